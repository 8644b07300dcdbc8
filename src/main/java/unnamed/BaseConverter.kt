/*
 * Converts a number written in base 2, 8, 10 or 16 into another of these bases. The integer part
 * is converted exactly; the fraction part goes through NumberBaseConverter, first to decimal and
 * then to the target base. Hexadecimal letters are upper case.
 */
package unnamed

import java.math.BigInteger

object BaseConverter {
    fun convert(fromRadix: Int, toRadix: Int, value: String): String {
        val point = value.indexOf('.')
        val intPart = if (point < 0) value else value.substring(0, point)
        val fraction = if (point < 0) "" else value.substring(point + 1)
        val integer = BigInteger(intPart.ifEmpty { "0" }, fromRadix).toString(toRadix).uppercase()
        if (fraction.isEmpty()) return integer
        val decimal = if (fromRadix == 10) "0.$fraction" else NumberBaseConverter.baseToDecimal("0.$fraction", fromRadix)
        val converted = if (toRadix == 10) decimal else NumberBaseConverter.fractionToBase(decimal, toRadix)
        return integer + converted.substring(converted.indexOf('.'))
    }
}
