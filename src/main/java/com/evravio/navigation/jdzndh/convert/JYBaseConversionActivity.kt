/*
 * Runs a base conversion screen with two value fields, where one field takes input and the other
 * shows the converted result. Key presses build the currentValue string. updateCurrentValue writes
 * that string into the selected field, and updateDefault converts it with BaseConverter into the
 * opposite field, using the two base labels. The views' isSelected flags record which field is the
 * input, and after startup exactly one of them is set. Tapping a field resets the input and limits
 * the keypad to that field's base through toUpdateBtnStatus. Bases change through one shared
 * dialog, and pointCount limits the input to one decimal point.
 */
package com.evravio.navigation.jdzndh.convert

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity

import unnamed.BaseConverter
import unnamed.ButtonGroup
import unnamed.SelectBaseConvertDialog
import unnamed.StatusBarHelper

class JYBaseConversionActivity : BaseActivity() {
    /**
     * Letters entered by the LATTER buttons, indexed by button position, so button 0 enters "F"
     * and button 5 enters "A".
     */
    private val letterList = arrayListOf("F", "E", "D", "C", "B", "A")
    /**
     * Created on the first base tap in toShowDialog and reused after that.
     */
    private var selectBaseConvertDialog: SelectBaseConvertDialog? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_base_conversion
    }


    /**
     * Decimal point guard: 0 means the point key may still append "." and 1 means one has been
     * added; clear, erasing the point and every fresh start of the value set it back to 0.
     */
    private var pointCount = 0
    /**
     * Characters typed for the selected field. "0" also serves as the empty state, so the next key
     * replaces it instead of appending.
     */
    private var currentValue = "0"

    /**
     * Pushes currentValue into whichever field is selected, then reconverts into the other field.
     * An empty value, for example after erasing the last digit, is written back as "0". If neither
     * field is selected, nothing is shown.
     */
    private fun updateCurrentValue(){
        if(findViewById<TextView>(R.id.tv_top_value).isSelected){
            if(TextUtils.isEmpty(currentValue)){
                currentValue = "0"
            }
            findViewById<TextView>(R.id.tv_top_value).text = currentValue
            updateDefault()
        }
        if(findViewById<TextView>(R.id.tv_down_value).isSelected){
            if(TextUtils.isEmpty(currentValue)){
                currentValue = "0"
            }
            findViewById<TextView>(R.id.tv_down_value).text = currentValue
            updateDefault()
        }
    }

    /**
     * Example: starting from "0", pressing 5 then 3 gives "5" then "53", so the leading zero is
     * dropped rather than kept as "05".
     */
    private fun onDigitBtnClicked(value: String){
        if(currentValue == "0"){
            currentValue = ""
        }
        currentValue += value
        updateCurrentValue()
    }

    /**
     * 设置进位制选择的状态
     */
    private fun setDefaultStatus(){
        // Only the state is cleared here; both field texts keep their old values until the next
        // key press calls updateCurrentValue.
        currentValue = "0"
        pointCount = 0
        findViewById<TextView>(R.id.tv_top_value).isSelected = false
        findViewById<TextView>(R.id.tv_down_value).isSelected = false
    }

    /**
     * Maps a base label to its radix, and an unknown label yields 0. getToValue applies the same
     * mapping to the target label.
     */
    private fun getFromValue(fromRadix:String):Int{
        when (fromRadix) {
            "十进制" -> {
                return 10
            }
            "十六进制" -> {
                return 16
            }
            "二进制" -> {
                return 2
            }
            "八进制" -> {
                return 8
            }
        }
        return 0
    }

    /**
     * The selected field is the source. Its base label gives fromRadix, the other label gives
     * toRadix, and the result replaces the other field's text. Example: top hexadecimal "FF" with
     * a decimal bottom label calls BaseConverter.convert(16, 10, "FF").
     */
    private fun updateDefault(){
        if(findViewById<TextView>(R.id.tv_top_value).isSelected){ //顶部进制处于选择状态
            val fromRadix = getFromValue(findViewById<TextView>(R.id.tv_top_base).text.toString())
            val toRadix = getToValue(findViewById<TextView>(R.id.tv_down_base).text.toString())
            // When the radixes are equal or the text is a plain "0", the converter is skipped and
            // the text is copied unchanged.
            val value = if(fromRadix != toRadix && findViewById<TextView>(R.id.tv_top_value).text.toString() != "0"){
                BaseConverter.convert(fromRadix,toRadix,findViewById<TextView>(R.id.tv_top_value).text.toString())
            }else{
                findViewById<TextView>(R.id.tv_top_value).text.toString()
            }
            findViewById<TextView>(R.id.tv_down_value).text = value
        }
        if(findViewById<TextView>(R.id.tv_down_value).isSelected){ //底部进制处于选择状态
            val fromRadix = getFromValue(findViewById<TextView>(R.id.tv_down_base).text.toString())
            val toRadix = getToValue(findViewById<TextView>(R.id.tv_top_base).text.toString())
            val value = if(fromRadix != toRadix && findViewById<TextView>(R.id.tv_down_value).text.toString() != "0"){
                BaseConverter.convert(fromRadix,toRadix,findViewById<TextView>(R.id.tv_down_value).text.toString())
            }else{
                findViewById<TextView>(R.id.tv_down_value).text.toString()
            }
            findViewById<TextView>(R.id.tv_top_value).text = value
        }
    }

    /**
     * Both text colors are reset here; the caller then gives the accent color to the field that is
     * not selected.
     */
    private fun toConvertValue(from: String) {
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))

        toUpdateBtnStatus(from)
    }

    /**
     * The listener is set again on every call so that the captured type matches the label just
     * tapped, even though the dialog instance is shared.
     */
    private fun toShowDialog(type: String) {
        if (selectBaseConvertDialog == null) {
            selectBaseConvertDialog = SelectBaseConvertDialog(this)
        }

        selectBaseConvertDialog?.setOnBaseSelectedListener(object :
          SelectBaseConvertDialog.OnBaseSelectedListener {
            override fun onBaseSelected(base: String) {
                if (type == "top") {
                    findViewById<TextView>(R.id.tv_top_base).text = base
                    // Changing the base of the input side makes the typed digits meaningless, so
                    // both fields go back to "0" and the keypad is rebuilt for the new base.
                    // Changing the base of the output side only reconverts the current value
                    // through updateDefault.
                    if(findViewById<TextView>(R.id.tv_top_value).isSelected){
                        currentValue = "0"
                        pointCount = 0

                        findViewById<TextView>(R.id.tv_top_value).text = currentValue
                        findViewById<TextView>(R.id.tv_down_value).text = currentValue

                        toUpdateBtnStatus(base)

                    }
                    updateDefault()



                } else if (type == "down") {
                    findViewById<TextView>(R.id.tv_down_base).text = base
                    if(findViewById<TextView>(R.id.tv_down_value).isSelected){
                        currentValue = "0"
                        pointCount = 0

                        findViewById<TextView>(R.id.tv_top_value).text = currentValue
                        findViewById<TextView>(R.id.tv_down_value).text = currentValue

                        toUpdateBtnStatus(base)

                    }
                    updateDefault()

                }

            }
        })


        selectBaseConvertDialog?.show()

    }

    private fun getToValue(toRadix:String):Int{
        when (toRadix) {
            "十进制" -> {
                return 10
            }
            "十六进制" -> {
                return 16
            }
            "二进制" -> {
                return 2
            }
            "八进制" -> {
                return 8
            }
        }
        return 0
    }

    /**
     * Enables only the keys valid for the given base label and dims the rest to 0.3 alpha.
     * CALCULATOR index i enters digit i (see initData), so the label mapped to 2 keeps 0 and 1,
     * the label mapped to 8 drops 8 and 9, the label mapped to 10 drops all letters, and the label
     * mapped to 16 enables everything. An unknown label changes nothing.
     */
    private fun toUpdateBtnStatus(from: String) {
        when (from) {
            "二进制" -> {
                for (index in 0 until 10) {
                    val button = findViewById<TextView>(ButtonGroup.CALCULATOR.buttonIds[index])
                    if (index == 0 || index == 1) {
                        button.isEnabled = true
                        button.alpha = 1.0f
                    } else {
                        button.isEnabled = false
                        button.alpha = 0.3f
                    }
                }


                for (index in 0 until 6) {
                    val button = findViewById<TextView>(ButtonGroup.LATTER.buttonIds[index])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }


            }
            "八进制" -> {
                for (index in 0 until 10) {
                    val button = findViewById<TextView>(ButtonGroup.CALCULATOR.buttonIds[index])
                    if (index == 8 || index == 9) {
                        button.isEnabled = false
                        button.alpha = 0.3f
                    } else {
                        button.isEnabled = true
                        button.alpha = 1.0f
                    }
                }


                for (index in 0 until 6) {
                    val button = findViewById<TextView>(ButtonGroup.LATTER.buttonIds[index])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }

            }
            "十六进制" -> {
                for (index in 0 until 10) {
                    val button = findViewById<TextView>(ButtonGroup.CALCULATOR.buttonIds[index])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }


                for (index in 0 until 6) {
                    val button = findViewById<TextView>(ButtonGroup.LATTER.buttonIds[index])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }
            }
            "十进制" -> {
                for (index in 0 until 10) {
                    val button = findViewById<TextView>(ButtonGroup.CALCULATOR.buttonIds[index])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }


                for (index in 0 until 6) {
                    val button = findViewById<TextView>(ButtonGroup.LATTER.buttonIds[index])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }
            }
        }


    }

    /**
     * Start state: the top field is the input, and the keypad follows the top base label.
     */
    private  fun updateDefaultStatus(){
        findViewById<TextView>(R.id.tv_top_value).isSelected = true
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.colorAccent))
        toUpdateBtnStatus(findViewById<TextView>(R.id.tv_top_base).text.toString())
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "进制转换"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_top_base).setOnClickListener {
            toShowDialog("top")



        }

        findViewById<TextView>(R.id.tv_down_base).setOnClickListener {
            toShowDialog("down")


        }

        // A second tap on the selected field is ignored. Otherwise the state is cleared, the
        // keypad is set to this field's base, and this field becomes the input while the other
        // field takes the accent color.
        findViewById<TextView>(R.id.tv_top_value).setOnClickListener {
            if(findViewById<TextView>(R.id.tv_top_value).isSelected){
                return@setOnClickListener
            }
            // setDefaultStatus runs first so that both isSelected flags are false before this
            // field's flag is set, which keeps exactly one field selected.
            setDefaultStatus()
            toConvertValue(findViewById<TextView>(R.id.tv_top_base).text.toString())
            findViewById<TextView>(R.id.tv_top_value).isSelected = true
            findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.colorAccent))
        }

        findViewById<TextView>(R.id.tv_down_value).setOnClickListener {
            if(findViewById<TextView>(R.id.tv_down_value).isSelected){
                return@setOnClickListener
            }
            setDefaultStatus()

            // Keys are rebuilt from this field's own base label, because its text is what the user
            // will type next.
            toConvertValue(findViewById<TextView>(R.id.tv_down_base).text.toString())

            findViewById<TextView>(R.id.tv_down_value).isSelected = true
            findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.colorAccent))
        }

    }

    override fun initData() {
        updateDefaultStatus()
        // The button at index i enters the digit i as text, and the letter buttons below use
        // letterList the same way.
        for (i in 0 until 10){
            findViewById<TextView>(ButtonGroup.CALCULATOR.buttonIds[i]).setOnClickListener {
                onDigitBtnClicked(i.toString())
            }
        }

        for (i in 0 until 6){
            findViewById<TextView>(ButtonGroup.LATTER.buttonIds[i]).setOnClickListener {
                onDigitBtnClicked(letterList[i])
            }
        }

        // When the value is "0", only the display is refreshed. Otherwise the last character is
        // dropped: for example "1A" becomes "1", and "7" becomes empty, which is shown as "0".
        findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener {
            if(currentValue == "0"){
                pointCount = 0
                updateCurrentValue()
                return@setOnEraseListener
            }
            // This check runs before the character is removed, so only erasing the point itself
            // allows the point key again.
            if(currentValue.endsWith(".")){
                pointCount = 0
            }
            currentValue = currentValue.substring(0,currentValue.length - 1)
            updateCurrentValue()
        }

        // Clear resets both the value and the point guard, then redraws the selected field and its
        // conversion.
        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener {
            currentValue = "0"
            pointCount = 0
            updateCurrentValue()
        }

        // A point is appended only when pointCount is 0, so repeated taps add at most one. For
        // example, "12" becomes "12." and further taps leave it as it is.
        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener {
            if(pointCount == 0){
                currentValue += "."
                pointCount += 1
            }
            updateCurrentValue()
        }
    }
}
