/*
 * Stands in for the data-binding runtime's androidx.databinding.DataBindingComponent (not served):
 * the component a binding gets its binding adapters from; nothing here calls its members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
