/*
 * Tells whether a text is a plain number: digits with at most one decimal point.
 */
package unnamed

class NumberValidator {
    companion object {
        fun isNumber(s: String): Boolean = Regex("\\d+(\\.\\d*)?|\\.\\d+").matches(s)
    }
}
