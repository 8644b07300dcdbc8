/*
 * The keypad's erase key: a click calls the listener given to setOnEraseListener.
 */
package com.evravio.navigation.jdzndh.convert

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CalcEraseButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setOnEraseListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
