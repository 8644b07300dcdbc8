/*
 * Dialog fragment base whose subclasses supply the layout, width ratio, animation and cancel
 * behaviour through abstract hooks, which the base applies across the lifecycle. onCreateView
 * removes the title bar and captures the display metrics. onViewCreated runs initViews and the
 * entry animation, and onStart makes the window background transparent and sets its width.
 * showDialog and showSafely add or reattach the fragment through transactions, while dismiss never
 * throws after state is saved and records failure in skipShow. After state is saved, reflection
 * tells the host's fragment controller that state is unsaved again, and the found method is cached
 * in fields.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    abstract fun styleResId(): Int
    abstract override fun isCancelable(): Boolean
    abstract fun setupDialog()
    abstract fun layoutResId(): Int
    abstract fun animationResId(): Int
    abstract fun initViews(view: View?, savedInstanceState: Bundle?)
    abstract fun isTouchOutsideCancelable(): Boolean
    abstract fun maxHeight(): Int
    abstract fun isFullScreen(): Boolean

    /**
     * The base stores this listener through setOnDialogListener but never calls it itself; onInput
     * accepts any number of strings.
     */
    interface Listener {
        fun onInput(vararg params: String)
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    abstract fun windowAnimations(): Int

    abstract fun gravity(): Int
    abstract fun defaultWidthRatio(): Float

    /**
     * Once noteStateNotSaved has filled both this and noteStateNotSavedMethod, later calls invoke
     * the cached method directly without walking the class hierarchy again.
     */
    var fragments: Any? = null
    var noteStateNotSavedMethod: Method? = null

    lateinit var rootView: View
    /**
     * Set only in onCreateView when the dialog is not full screen and has a dialog; onStart falls
     * back to the fragment's own display metrics while it is unset.
     */
    var displayMetrics: DisplayMetrics? = null

    var listener: BaseDialogFragment.Listener? = null

    fun setOnDialogListener(listener: BaseDialogFragment.Listener?) {
        this.listener = listener
    }

    /**
     * Guarded by lock; it becomes true when dismissAllowingStateLoss throws or after showSafely
     * adds the fragment, and while it is true showSafely adds nothing.
     */
    private var skipShow: Boolean = false
    private val lock = Any()
    /**
     * Simple class names at which noteStateNotSaved stops climbing the superclass chain.
     */
    val activityNames = arrayOf("Activity", "FragmentActivity")

    var dialogWidth: Int = 0
    var widthRatio = 1.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isFullScreen()) {
            if (dialog != null) {
                // The title bar is removed here, before the content view is set, because
                // requesting a window feature afterwards is not allowed.
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity!!.apply {
                    displayMetrics = resources.displayMetrics
                }
            }
        }
        // A layout id of 0 is rejected with a RuntimeException instead of inflating nothing.
        if (layoutResId() == 0) {
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(layoutResId(), container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass has saved state, so the host is marked as unsaved again.
        noteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            //背景透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            widthRatio = defaultWidthRatio()
            // Example: a screen 1080 px wide with a ratio of 0.8 gives a width of 864 px, and a
            // ratio of 0 leaves the width as WRAP_CONTENT.
            dialogWidth = if (widthRatio == 0.0f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ((displayMetrics ?: resources.displayMetrics).widthPixels * widthRatio).toInt()
            }
            //获取对话框当前的参数值
            val lp = attributes
            lp.width = dialogWidth
            // The attributes are assigned back so that the window applies the changed width.
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before rootView is assigned, so it has to work with the view argument; an
        // animation id of 0 skips the entry animation.
        initViews(view, savedInstanceState)
        rootView = view
        if (animationResId() != 0) {
            rootView.startAnimation(AnimationUtils.loadAnimation(activity, animationResId()))
        }
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        // Reset the base class's internal state flags by reflection before showing
        try {
            // Sets the first superclass field to false and the second to true; a missing field is
            // only logged, and the transaction below still commits.
            AppCompatDialogFragment::class.java.getDeclaredField("다다다리에퍼에리퍼").apply {
                isAccessible = true
                set(this@BaseDialogFragment, false)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            AppCompatDialogFragment::class.java.getDeclaredField("퍼에에퍼퍼리").apply {
                isAccessible = true
                set(this@BaseDialogFragment, true)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val transaction = manager.beginTransaction()
        // If a fragment is already registered under tag, it is reattached; otherwise this dialog
        // is added under that tag.
        manager.findFragmentByTag(tag)?.apply {
            transaction.attach(this)
        } ?: transaction.add(this, tag)
        transaction.commit()
    }

    @Throws(NoSuchFieldException::class)
    open fun declaredField(clazz: Class<*>, fieldName: String): Field {
        val field = clazz.getDeclaredField(fieldName)
        field.isAccessible = true
        return field
    }

    /**
     * Commits removal of the fragment registered under this dialog's tag, then passes control to
     * showSafely.
     */
    fun dismissAndShow(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.remove(fragment)
        }
        transaction.setPrimaryNavigationFragment(null)
        transaction.commit()
        showSafely(fragmentManager)
    }

    open fun noteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        try {
            if (noteStateNotSavedMethod != null && fragments != null) {
                noteStateNotSavedMethod!!.invoke(fragments)
                return
            }
            // Walk up the host activity's class hierarchy until an activity class name is reached
            var superClass: Class<*> = requireActivity().javaClass
            // Climbs from the host activity's class until the simple name matches either entry in
            // activityNames, then reads the host's mFragments declared on that class; any exception
            // is swallowed.
            do {
                superClass = superClass.superclass!!
            } while (activityNames[0] != superClass.simpleName && activityNames[1] != superClass.simpleName)
            val fragmentsField = declaredField(superClass, "mFragments")
            fragments = fragmentsField[requireActivity()]
            noteStateNotSavedMethod = if (fragments == null) {
                null
            } else {
                findMethod(fragments!!, "noteStateNotSaved")
            }
            if (noteStateNotSavedMethod != null) {
                noteStateNotSavedMethod!!.invoke(fragments)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Searches declared methods, private ones included, from the instance's class up to Any, and
     * returns the first match for these parameter types or null.
     */
    open fun findMethod(instance: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        // 如果自己的方法看不到私有方法， 就返回父类的方法来使用
        var clazz: Class<*> = instance.javaClass
        while (clazz != Any::class.java) {
            try {
                return clazz.getDeclaredMethod(methodName, *parameterTypes)
            } catch (e: Exception) {
                clazz = clazz.superclass!!
            }
        }
        return null
    }

    override fun dismiss() {
        synchronized(lock) {
            skipShow = try {
                // Always dismisses with state loss allowed, so the call works even after state is
                // saved; if it throws, skipShow is set to true.
                super.dismissAllowingStateLoss()
                false
            } catch (e: Exception) {
                true
            }
        }
    }

    fun showSafely(manager: FragmentManager) {
        // Inside lock, a removal of this fragment is committed first; then, unless skipShow is
        // set, the dialog is dismissed if still added and re-added under the fixed tag, and any
        // exception clears skipShow.
        setCancelable(isCancelable())
        synchronized(lock) {
            // remove this fragment from the manager
            manager.beginTransaction().remove(this).commit()
            if (!skipShow) {
                try {
                    if (isAdded) {
                        dismiss()
                    }
                    if (!isAdded) {
                        val fragTransaction = manager.beginTransaction()
                        fragTransaction.add(this, "BaseDialogFragment")
                        fragTransaction.commit()
                        skipShow = true
                    }
                } catch (e: Exception) {
                    skipShow = false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
