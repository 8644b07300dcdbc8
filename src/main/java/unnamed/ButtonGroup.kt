/*
 * The keypad's key groups: CALCULATOR holds the keys 0 to 9 in order, LATTER the letter keys in
 * the order F, E, D, C, B, A.
 */
package unnamed

import com.evravio.navigation.jdzndh.R

enum class ButtonGroup(val buttonIds: IntArray) {
    CALCULATOR(intArrayOf(R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
        R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9)),
    LATTER(intArrayOf(R.id.calc_btn_f, R.id.calc_btn_e, R.id.calc_btn_d, R.id.calc_btn_c, R.id.calc_btn_b, R.id.calc_btn_a))
}
