/*
 * Stands in for the data-binding runtime's androidx.databinding.DataBinderMapper (not served), the
 * base of the data-binding mappers: a mapper turns a layout tag into a layout id, a binding id into
 * its name, views of a known layout into their binding, and names the mappers it depends on.
 */
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

  public abstract int getLayoutId(String tag);

  public abstract String convertBrIdToString(int localId);

  public abstract List<DataBinderMapper> collectDependencies();
}
