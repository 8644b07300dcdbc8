/*
 * Stands in for the kotlin-android-extensions synthetic views of layout ac_main (the compiler
 * plugin no longer runs): the tab views MainActivity uses, looked up by id.
 */
package kotlinx.android.synthetic.main.ac_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evravio.navigation.jdzndh.R

val Activity.ll_one: LinearLayout get() = findViewById(R.id.ll_one)
val Activity.tv_one: TextView get() = findViewById(R.id.tv_one)
val Activity.iv_one: ImageView get() = findViewById(R.id.iv_one)
val Activity.ll_two: LinearLayout get() = findViewById(R.id.ll_two)
val Activity.tv_two: TextView get() = findViewById(R.id.tv_two)
val Activity.iv_two: ImageView get() = findViewById(R.id.iv_two)
val Activity.ll_three: LinearLayout get() = findViewById(R.id.ll_three)
val Activity.tv_three: TextView get() = findViewById(R.id.tv_three)
val Activity.iv_three: ImageView get() = findViewById(R.id.iv_three)
