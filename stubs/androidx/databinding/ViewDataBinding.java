/*
 * Stands in for the data-binding runtime's androidx.databinding.ViewDataBinding (not served): the
 * base of generated bindings, used here only as the mappers' return type.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
