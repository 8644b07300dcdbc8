/*
 * Converts fractional numbers between decimal and another base as strings of the form "0.digits".
 * fractionToBase multiplies the fraction by the base repeatedly, and baseToDecimal sums each digit
 * times a negative power of the base. Both methods are static and keep no state. Output of
 * fractionToBase can be fed back to baseToDecimal with the same base to approximate the input.
 */
package unnamed;

public class NumberBaseConverter {
//    将10进制数转换为N进制数
    public static String  fractionToBase(String str, int base){
        System.out.println(" str_before= "+str);
        int conversionLength = -1;


            // Double.valueOf throws NumberFormatException if str is not a parsable number, so the
            // method fails before producing any digits.
            Double num = Double.valueOf(str);

            // These are the maximum digit counts: 40 for base 2, 30 for base 8, 25 for base 10 and
            // 20 for any other base, including 16.
            if (base == 2){
                conversionLength = 40;
            }else if (base == 8){
                conversionLength = 30;
            }else if (base == 10){
                conversionLength = 25;

            }else {
                conversionLength = 20;
            }

            String result = "0." ;
            if (base == 16) {
                for (int i = 0; i < conversionLength; i++) {
                    // Each step shifts one digit left of the point: the floor is the next digit
                    // and the remainder carries on. For example, 0.625 in base 2 gives 1.25 → 1
                    // (rem 0.25), 0.5 → 0 (rem 0.5), 1.0 → 1 (rem 0), yielding "0.101".
                    Double middle = num * base;

                    int num_current = (int) Math.floor(middle);

                    num = middle - num_current;

                    if (num_current == 10) {
                        result = result + "A";
                    } else if (num_current == 11) {
                        result = result + "B";
                    } else if (num_current == 12) {
                        result = result + "C";
                    } else if (num_current == 13) {
                        result = result + "D";
                    } else if (num_current == 14) {
                        result = result + "E";
                    } else if (num_current == 15) {
                        result = result + "F";
                    } else {
                        result = result + num_current;
                    }


                    // An exact remainder of 0 ends the loop early, because the i++ then pushes i
                    // past the limit, so terminating fractions get no trailing zeros.
                    if (num == 0){
                        i = conversionLength;
                    }

                }

            }else{
                for (int i =0;i<conversionLength;i++){
                    System.out.println("+ i + ");
                    Double middle = num * base;
                    System.out.println("middle = "+middle);

                    int num_current = (int) Math.floor(middle);
                    System.out.println("num_current = "+num_current);
                    num = middle - num_current;
                    System.out.println("middle = "+num);
                    // Outside base 16 the digit's decimal value is appended as text, so digits 10
                    // and above take more than one character.
                    result = result + num_current;

                    if (num == 0){
                        i = conversionLength;
                    }

                }

            }


        return result;
    }

    public static String baseToDecimal(String str, int base) {

        double sum =0;

//        将2/8/16进制数转换为10进制数
//        从"0."之后开始, 第i位的权重为 base^(1-i)
            if (base == 16) { // 16进制数

                // Indexes 0 and 1 are skipped on the assumption that they hold "0.", so any
                // integer part in str is ignored.
                for (int i = 2; i < str.length(); i++) {
                    String char_tmp = str.substring(i,i+1);

                    double num_current = 0.0;
                    double weight_current = 0.0;
                    if (char_tmp.equals("A")) {
                        num_current = 10.0;
                        weight_current = Math.pow(base, 2 - i - 1);

                    } else if (char_tmp.equals("B")) {
                        num_current = 11.0;
                        weight_current = Math.pow(base, 2 - i - 1);

                    } else if (char_tmp.equals("C")) {
                        num_current = 12.0;
                        weight_current = Math.pow(base, 2 - i - 1);

                    } else if (char_tmp.equals("D")) {
                        num_current = 13.0;
                        weight_current = Math.pow(base, 2 - i - 1);

                    } else if (char_tmp.equals("E")) {
                        num_current = 14.0;
                        weight_current = Math.pow(base, 2 - i - 1);

                    } else if (char_tmp.equals("F")) {
                        num_current = 15.0;
                        weight_current = Math.pow(base, 2 - i - 1);
                    }

                    else {
                        // Only uppercase A–F are recognised; any other non-numeric character,
                        // including a lowercase hex letter, makes Double.valueOf throw
                        // NumberFormatException.
                        num_current = Double.valueOf(char_tmp);
                        weight_current = Math.pow(base, 2 - i - 1);
                    }
                    sum = sum + weight_current*num_current;

                }

                // The sum is returned through double-to-string conversion, e.g. "0.101" in base 2
                // gives 0.5 + 0 + 0.125 = "0.625".
                return sum+"";

            }else {
                for (int i = 2; i < str.length(); i++) {
                    String char_tmp = str.substring(i, i+1);

                    double num_current = 0.0;
                    double weight_current = 0.0;

                    num_current = Double.valueOf(char_tmp);
                    weight_current = Math.pow(base, 2 - i - 1);

                    sum = sum + weight_current*num_current;

                }

                return sum+"";

            }


    }

}
