/*
 * Page base for the helper fragments: inflates getLayoutId, runs onViewCreatedInit once the view
 * exists, and calls the onStartSkip hook each time the page starts.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun onViewCreatedInit()

    open fun onStartSkip() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedInit()
    }

    override fun onStart() {
        super.onStart()
        onStartSkip()
    }
}
