/*
 * The dialog fragment base that BaseDialogFragment extends: androidx's AppCompatDialogFragment.
 */
package unnamed

typealias CompatDialogFragment = androidx.appcompat.app.AppCompatDialogFragment
