/*
 * CharSequence extensions that delegate to TextUtils trimmed-length and digits-only checks.
 */
package unnamed

import android.text.TextUtils

fun CharSequence.trimmedLength(): Int {
    return TextUtils.getTrimmedLength(this)
}

fun CharSequence.isDigitsOnly(): Boolean {
    return TextUtils.isDigitsOnly(this)
}
