/*
 * Stands in for the kotlin-android-extensions synthetic views of ac_mine (fragment form).
 */
package kotlinx.android.synthetic.main.ac_mine

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evravio.navigation.jdzndh.R

val Fragment.rl_top: RelativeLayout get() = requireView().findViewById(R.id.rl_top)
val Fragment.ll_wf_beian: TextView get() = requireView().findViewById(R.id.ll_wf_beian)
val Fragment.rv_service: RecyclerView get() = requireView().findViewById(R.id.rv_service)
