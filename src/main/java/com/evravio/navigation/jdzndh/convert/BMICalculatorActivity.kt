/*
 * Works out body-mass index from a height in centimetres and a weight in kilograms. A tap on bt_js
 * checks both inputs for presence, numeric form and range, hides the keyboard, and then runs
 * showData. showData shows the BMI to two decimals, a standard weight, and a category with its
 * risk level and remark. Reset hides the result panel and clears both fields.
 */
package com.evravio.navigation.jdzndh.convert

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_bmi.*
import unnamed.ClickHelper
import unnamed.NumberValidator
import unnamed.StatusBarHelper
import unnamed.Toaster

class BMICalculatorActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_bmi
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTopPadding(this,rl_top)
        StatusBarHelper.setLightMode(this@BMICalculatorActivity,true)
        iv_back.setOnClickListener { finish() }
        // Reset hides the previous result and empties both inputs, so no stale values stay on
        // screen.
        ClickHelper.setOnClick(tv_reset, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                con_result.visibility = View.GONE
                et_height.setText("")
                et_weight.setText("")
            }
        })
        ClickHelper.setOnClick(bt_js, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                val height = et_height.text.toString()
                val weight = et_weight.text.toString()
                if (height.isEmpty() || weight.isEmpty()) {
                    Toaster.show("条件不足！")
                    return
                }
                if (!NumberValidator.isNumber(height) || !NumberValidator.isNumber(weight)) {
                    Toaster.show("输入的数字不合法！")
                    return
                }
                // Height must be 50 to 300, in centimetres, since showData divides it by 100.
                // Weight may be 0, which gives a BMI of 0.00 and the "偏瘦" branch.
                if (height.toDouble() < 50 || height.toDouble() > 300) {
                    Toaster.show("请输入正常的身高！")
                    return
                }
                if (weight.toDouble() < 0 || weight.toDouble() > 300) {
                    Toaster.show("请输入正常的体重！")
                    return
                }
                // The keyboard is closed before the result panel appears.
                hideSoft()
                showData()
            }
        })
    }

    private fun hideSoft() {
        // The decor view's window token identifies which window's soft input to close.
        val v: View = window.peekDecorView()
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 显示计算出的结果
     */
    private fun showData() {
        con_result.visibility = View.VISIBLE
        // Centimetres to metres. For example, 170 gives 1.7.
        val height = et_height.text.toString().toDouble() / 100
        val weight = et_weight.text.toString()
        // BMI = weight / height², rounded half-up to 2 places. With 65 kg and 1.7 m: 65 / 2.89 =
        // 22.49.
        val result: BigDecimal = BigDecimal(weight).divide(BigDecimal(height).multiply(BigDecimal(height)), 2, BigDecimal.ROUND_HALF_UP)
        tv_bmi_value.text = result.toString()
        // Standard weight is (height − 100) × 0.9. For 170 cm that is 63.00.
        tv_bz_weight.text = String.format("%.2f",(et_height.text.toString().toDouble() - 100) * 0.9)
        // Categories are tested on the rounded BMI, so a raw value of 22.996 becomes 23.00 and
        // falls in "过重" rather than "正常".
        if (result.toDouble() < 18.5) { // 偏瘦	低	你的体型适合当模特
            tv_zk.text = "偏瘦"
            tv_jb.text = "低"
            tv_hs.text = "你的体型适合当模特"
        } else if (18.5 <= result.toDouble() && result.toDouble() < 23.0) { // 正常 低 哇，你的体型好标准
            tv_zk.text = "正常"
            tv_jb.text = "低"
            tv_hs.text = "哇，你的体型好标准"
        } else if (23 <= result.toDouble() && result.toDouble() < 30.0) { // 过重	略高	您的体型在大唐是标准身材哦
            tv_zk.text = "过重"
            tv_jb.text = "略高"
            tv_hs.text = "您的体型在大唐是标准身材哦"
        } else { //  肥胖	高	额～自己开心就好！o(π--π)o
            tv_zk.text = "肥胖"
            tv_jb.text = "高"
            tv_hs.text = "额～自己开心就好！o(π--π)o"
        }
    }

    override fun initData() {}
}
