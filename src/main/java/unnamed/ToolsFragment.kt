/*
 * The tools tab: three entries that open the BMI calculator, the base conversion screen and the
 * paper-ball bin.
 */
package unnamed

import android.view.View
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.convert.BMICalculatorActivity
import com.evravio.navigation.jdzndh.convert.JYBaseConversionActivity
import com.evravio.navigation.jdzndh.dustbin.DustbinActivity

class ToolsFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_tools

    override fun onViewCreatedInit() {
        entry(R.id.ll_bmi, BMICalculatorActivity::class.java)
        entry(R.id.ll_base_conversion, JYBaseConversionActivity::class.java)
        entry(R.id.ll_dustbin, DustbinActivity::class.java)
    }

    private fun entry(id: Int, cls: Class<*>) {
        requireView().findViewById<View>(id).onClick { requireContext().startActivity(cls) }
    }
}
