/*
 * UI tests of the tools tab and its three tools: the BMI calculator, the base-conversion keypad
 * and a note bin. Helpers build an activity through its full lifecycle, tap views in argument
 * order and read texts, and the dialog helpers work on the latest dialog shown. Note-bin tests
 * read the stored count through SpHelper and the notes through DustbinRepository, and open the
 * activity twice to check that notes persist. BaseConverter is also checked directly.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.activity.MainActivity
import com.evravio.navigation.jdzndh.convert.BMICalculatorActivity
import com.evravio.navigation.jdzndh.convert.JYBaseConversionActivity
import com.evravio.navigation.jdzndh.dustbin.DustbinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    private fun <T : Activity> open(cls: Class<T>) = Robolectric.buildActivity(cls).setup().get()
    /**
     * Taps run in argument order, so one call can type a whole key sequence.
     */
    private fun Activity.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * Throws a null error if no dialog was shown.
     */
    private fun tapDialog(id: Int) = dialog().findViewById<View>(id).performClick()

    @Test
    fun toolsTabOpensEachTool() {
        val main = open(MainActivity::class.java)
        main.tap(R.id.ll_two)
        // Idling lets the tab switch finish before the tool entries are tapped.
        shadowOf(Looper.getMainLooper()).idle()
        listOf(R.id.ll_bmi to BMICalculatorActivity::class.java, R.id.ll_base_conversion to JYBaseConversionActivity::class.java,
            R.id.ll_dustbin to DustbinActivity::class.java).forEach { (id, cls) ->
            main.tap(id)
            // nextStartedActivity removes each intent, so every tap is checked on its own.
            assertEquals(cls.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    private fun Activity.bmi(height: String, weight: String) {
        findViewById<EditText>(R.id.et_height).setText(height)
        findViewById<EditText>(R.id.et_weight).setText(weight)
        tap(R.id.bt_js)
    }

    @Test
    fun bmiShowsValueStandardWeightCategoryAndResets() {
        val a = open(BMICalculatorActivity::class.java)
        // 65 / (1.70 * 1.70) = 65 / 2.89 = 22.491, shown as 22.49; the standard weight is shown
        // with two decimals.
        a.bmi("170", "65")
        assertEquals(listOf("22.49", "63.00", "正常", "低"), listOf(R.id.tv_bmi_value, R.id.tv_bz_weight, R.id.tv_zk, R.id.tv_jb).map { a.text(it) })
        a.tap(R.id.tv_reset)
        // Reset hides the result group and empties both input fields.
        assertEquals(View.GONE, a.findViewById<View>(R.id.con_result).visibility)
        assertEquals("", a.text(R.id.et_height) + a.text(R.id.et_weight))
    }

    @Test
    fun bmiValidationAndCategoryBounds() {
        val a = open(BMICalculatorActivity::class.java)
        // Checks an empty field, a non-number, a value with two points, a 20 cm height and a 301
        // kg weight; each gives its own toast and the result stays hidden.
        listOf(arrayOf("", "65", "条件不足！"), arrayOf("abc", "65", "输入的数字不合法！"), arrayOf("1.7.0", "65", "输入的数字不合法！"),
            arrayOf("20", "65", "请输入正常的身高！"), arrayOf("170", "301", "请输入正常的体重！")).forEach {
            a.bmi(it[0], it[1])
            assertEquals(it[2], ShadowToast.getTextOfLatestToast())
        }
        assertEquals(View.GONE, a.findViewById<View>(R.id.con_result).visibility)
        // at 100 cm the BMI equals the weight; the category follows the rounded value
        mapOf("18.49" to "偏瘦", "18.5" to "正常", "22.995" to "过重", "29.99" to "过重", "30" to "肥胖").forEach { (w, zk) ->
            a.bmi("100", w)
            // The weight is the assertion message, so a failure names the case.
            assertEquals(w, zk, a.text(R.id.tv_zk))
        }
        a.bmi("170", "95")
        // 95 / 2.89 = 32.872, shown as 32.87.
        assertEquals("32.87", a.text(R.id.tv_bmi_value))
    }

    @Test
    fun conversionConvertsTypedValueIntoOtherBase() {
        val a = open(JYBaseConversionActivity::class.java)
        // The second point key is ignored; decimal 0.625 is 0.5 + 0.125, which is binary 0.101.
        a.tap(R.id.calc_btn_0, R.id.calc_btn_decimal, R.id.calc_btn_decimal, R.id.calc_btn_6, R.id.calc_btn_2, R.id.calc_btn_5)
        assertEquals("0.625 0.101", a.text(R.id.tv_top_value) + " " + a.text(R.id.tv_down_value))
        a.tap(R.id.calc_btn_erase)
        // Erase drops the last character and the lower value is converted again.
        assertEquals("0.62", a.text(R.id.tv_top_value))
        a.tap(R.id.calc_btn_clear, R.id.calc_btn_2, R.id.calc_btn_5, R.id.calc_btn_5)
        // After clear, 255 is 11111111 in binary.
        assertEquals("11111111", a.text(R.id.tv_down_value))
        a.tap(R.id.tv_down_base)
        tapDialog(R.id.tv_base_16)
        assertFalse(dialog().isShowing)
        // Picking a base closes the dialog, and 255 becomes FF.
        assertEquals("十六进制 FF", a.text(R.id.tv_down_base) + " " + a.text(R.id.tv_down_value))
        // the input side turns binary: keypad limited, value restarts
        a.tap(R.id.tv_top_base)
        tapDialog(R.id.tv_base_2)
        assertFalse(a.findViewById<View>(R.id.calc_btn_2).isEnabled || a.findViewById<View>(R.id.calc_btn_a).isEnabled)
        a.tap(R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_1)
        // Binary 1011 is 11, shown as B.
        assertEquals("B", a.text(R.id.tv_down_value))
        // tapping the lower field makes it the input, with a hexadecimal keypad
        a.tap(R.id.tv_down_value)
        assertTrue(a.findViewById<View>(R.id.calc_btn_f).isEnabled)
        a.tap(R.id.calc_btn_f, R.id.calc_btn_a)
        // Hexadecimal FA is 250, which is binary 11111010.
        assertEquals("11111010", a.text(R.id.tv_top_value))
    }

    @Test
    fun pointKeyFollowsThePointInTheInput() {
        val a = open(JYBaseConversionActivity::class.java)
        // 1.5 erased leaves "1.", so the point key does nothing; erase then point puts the point
        // back, again giving "1.".
        a.tap(R.id.calc_btn_1, R.id.calc_btn_decimal, R.id.calc_btn_5, R.id.calc_btn_erase, R.id.calc_btn_decimal)
        assertEquals("1.", a.text(R.id.tv_top_value))
        a.tap(R.id.calc_btn_erase, R.id.calc_btn_decimal)
        assertEquals("1.", a.text(R.id.tv_top_value))
        // the other field and a new base each start a fresh value that may take its own point
        a.tap(R.id.tv_down_value, R.id.calc_btn_decimal, R.id.calc_btn_1)
        // A point typed first on an empty value gives "0.".
        assertEquals("0.1", a.text(R.id.tv_down_value))
        a.tap(R.id.tv_down_base)
        tapDialog(R.id.tv_base_16)
        a.tap(R.id.calc_btn_decimal, R.id.calc_btn_8)
        assertEquals("0.8", a.text(R.id.tv_down_value))
    }

    @Test
    fun baseConverterIntegerFractionAndLetters() {
        assertEquals("11111111", BaseConverter.convert(10, 2, "255"))
        assertEquals("377", BaseConverter.convert(10, 8, "255"))
        assertEquals("FF", BaseConverter.convert(10, 16, "255"))
        assertEquals("171", BaseConverter.convert(16, 10, "AB"))
        assertEquals("0.101", BaseConverter.convert(10, 2, "0.625"))
        assertEquals("0.625", BaseConverter.convert(2, 10, "0.101"))
        // A.8 in hex is 10.5, which is 1010.1 in binary; 22.5 in octal is 18.625, and 0.625 * 16 =
        // 10 gives 12.A.
        assertEquals("1010.1", BaseConverter.convert(16, 2, "A.8"))
        assertEquals("12.A", BaseConverter.convert(8, 16, "22.5"))
    }

    /**
     * Opens the add dialog, types the note, then confirms or cancels it.
     */
    private fun DustbinActivity.add(note: String, sure: Boolean = true) {
        tap(R.id.iv_add)
        dialog().findViewById<EditText>(R.id.edt_content).setText(note)
        tapDialog(if (sure) R.id.tv_sure else R.id.tv_cancel)
    }

    private fun DustbinActivity.notes() = findViewById<RecyclerView>(R.id.rv_dustbin).adapter!!.itemCount

    private fun DustbinActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun binAddsNotesKeepsThemAndClears() {
        // The first activity adds two notes, and the second one has to read them back from
        // storage, in order, with the count stored under "dustbinCount".
        open(DustbinActivity::class.java).run { add("hello"); add("world") }
        val a = open(DustbinActivity::class.java)
        assertEquals(2, SpHelper.getInt("dustbinCount"))
        assertEquals(listOf("hello", "world"), DustbinRepository.getDustbinList().map { it.content })
        assertEquals(2, a.notes())
        assertTrue(a.shown(R.id.img2) && !a.shown(R.id.img3) && a.shown(R.id.tv_clear))
        a.tap(R.id.iv_center)
        // Confirming clears both the count and the list, and a ClearResultDialog is left showing.
        tapDialog(R.id.tv_confirm)
        assertEquals(0, SpHelper.getInt("dustbinCount"))
        assertEquals(0, a.notes())
        assertFalse(a.shown(R.id.img1) || a.shown(R.id.rv_dustbin))
        assertTrue(dialog() is ClearResultDialog && dialog().isShowing)
    }

    @Test
    fun binCapDraftBlankAndClearRules() {
        val a = open(DustbinActivity::class.java)
        a.tap(R.id.iv_center)
        // With no notes, tapping the centre shows no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog())
        a.add("draft", sure = false)
        a.tap(R.id.iv_add)
        assertEquals("draft", dialog().findViewById<EditText>(R.id.edt_content).text.toString())
        // The cancelled text comes back as a draft, and the counter reads its 5 characters against
        // the 1000 cap.
        assertEquals("5/1000", dialog().findViewById<TextView>(R.id.tv_count).text)
        dialog().findViewById<EditText>(R.id.edt_content).setText("   ")
        tapDialog(R.id.tv_sure)
        // A blank note is refused: the dialog stays open and nothing is stored.
        assertTrue(dialog().isShowing)
        assertEquals(0, SpHelper.getInt("dustbinCount"))
        dialog().dismiss()
        // The count is preset to the 1000 cap, so the add is refused with a toast and the count
        // does not change.
        SpHelper.putInt("dustbinCount", 1000)
        a.add("full")
        assertEquals("最多支持丢入1000个纸团", ShadowToast.getTextOfLatestToast())
        assertEquals(1000, SpHelper.getInt("dustbinCount"))
        a.tap(R.id.iv_center)
        tapDialog(R.id.tv_cancel)
        // Cancelling the clear dialog keeps all 1000.
        assertEquals(1000, SpHelper.getInt("dustbinCount"))
    }
}
