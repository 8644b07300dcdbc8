/*
 * Dialog base: inflates getLayoutId, sizes the window to getWidthRatio of the screen width, runs
 * initViews, and plays the show and dismiss animators when a subclass gives them.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.evravio.navigation.jdzndh.R

/**
 * Base for the app's dialogs, themed with DialogTheme2. onCreate sets the getLayoutId layout and
 * sizes the window to getWidthRatio of the screen width, with its height wrapping the content.
 * With the default 0.8, a screen 1080 pixels wide gives a window 864 pixels wide. Only then does
 * it call initViews, so subclasses can find their views there. show starts getShowAnimator once
 * the dialog is up. dismiss with a dismiss animator waits for that animation to end before the
 * real dismiss; without one it dismisses at once.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.DialogTheme2) {

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    open fun getWidthRatio(): Float = 0.8f

    open fun getShowAnimator(): AnimatorSet? = null

    open fun getDismissAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initViews()
    }

    override fun show() {
        super.show()
        getShowAnimator()?.start()
    }

    override fun dismiss() {
        val animator = getDismissAnimator()
        if (animator == null) {
            super.dismiss()
            return
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        animator.start()
    }
}
