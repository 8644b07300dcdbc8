/*
 * The text field of the add-note dialog: a plain EditText.
 */
package com.evravio.navigation.jdzndh.dustbin

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
