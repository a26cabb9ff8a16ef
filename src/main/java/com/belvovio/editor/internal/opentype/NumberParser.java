/*
 * Helpers for spotting and parsing numbers in raw bytes and strings: isNumericAt checks for a
 * digit, optionally after a minus sign, and parseNumber parses a string after locale adjustment.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NumberParser {
    public static boolean isNumericAt(byte[] matrix, int index) {
        // Leading minus
        if (TypeHelper.toChar(Byte.valueOf(matrix[index]), 6) == '-') {
            // Test for a digit after it
            if ((index + 1) <= ((int) matrix.length - 1)) {
                return isDigit(matrix[index + 1]);
            } else {
                return false;
            }

        } else {
            return isDigit(matrix[index]);
        }

    }

    /**
     * A byte counts as a digit when its one-character string, in the default encoding, parses as a
     * double.
     */
    private static boolean isDigit(byte val) {
        String text = TextEncodings.getDefault().getString(new byte[]{val});
        double[] parsed = new double[]{0.0};
        return DoubleUtils.tryParse(text, parsed);
    }

    /**
     * Converts string with number to locale-specific string
     */
    public static String toLocalNumber(String number) {
        // Both '.' and ',' become the current decimal separator. With '.' as the separator, '1,5'
        // becomes '1.5' and '1,000.5' becomes '1.000.5'.
        return StringHelper.replace(StringHelper.replace(number, ".", BindingContext.getCurrent().getNumberFormat().getDecimalSeparator()), ",", BindingContext.getCurrent().getNumberFormat().getDecimalSeparator());
    }

    /**
     * Parses string into a double.
     * \param number The string to be parsed
     * \return Returns parsed double value.
     */
    public static double parseNumber(String number) {
        // The slot starts at the most negative double, and the value tryParse leaves there is
        // returned whatever tryParse reports.
        double[] xTempNumber = new double[]{-1.7976931348623157E308};
        DoubleUtils.tryParse(toLocalNumber(number.toString()), 167, BindingContext.getCurrent(), xTempNumber);
        return xTempNumber[0];
    }
}
