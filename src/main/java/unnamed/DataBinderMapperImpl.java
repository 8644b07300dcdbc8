/*
 * Maps data-binding layout tags, layout ids and binding ids through static lookup tables that
 * every instance shares. Both binder lookups only check that a view of a registered layout carries
 * a tag, then return null. Dependency collection always returns a single LibraryBinderMapper. The
 * tables start empty, except for binding id 0.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray internalLayoutIdLookup = new SparseIntArray(0);

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, so callers cannot tell them apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpId = LayoutIdLookup.layoutIds.get(tag);
    return tmpId == null ? 0 : tmpId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so only layouts stored with a positive value
    // trigger the tag check.
    if(internalLayoutIdLookup.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all", so every other id returns null.
    return ViewIdNameLookup.idNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // A null or empty array returns null here, before views[0] would be read.
    if (views == null || views.length == 0)    return null;
    if(internalLayoutIdLookup.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new LibraryBinderMapper());
    return result;
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public static class ViewIdNameLookup {
    public static final SparseArray<String> idNames = new SparseArray<String>(1);
    static {
      idNames.put(0, "_all");
    }
  }
}
