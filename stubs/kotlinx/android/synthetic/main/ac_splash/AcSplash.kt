/*
 * Stands in for the kotlin-android-extensions synthetic views of layout ac_splash (the compiler
 * plugin no longer runs): the views SplashActivity uses, looked up by id.
 */
package kotlinx.android.synthetic.main.ac_splash

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.evravio.navigation.jdzndh.R

val Activity.lot_ani: LottieAnimationView get() = findViewById(R.id.lot_ani)
