/*
 * Static helpers that tell whether a byte position starts a number and that parse number text
 * using the current culture's decimal separator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Helpers for recognising and parsing numbers.
 * 
 * NumberParser is a helper class.
 *  
 */
class NumberParser {
    /**
     * A minus sign counts as a number start only when a digit-like byte follows it, so a minus in
     * the last byte of the array returns false.
     */
    public static boolean isNumberStart(byte[] data, int offset) {
        // Maybe -60 is a negative number, check the next byte
        if (((char) (data[offset] & 0xFF)) == '-') {
            if ((offset + 1) <= (data.length - 1)) {
                return isNumericByte(data[offset + 1]);
            } else
                return false;
        }
        // Or is it a byte representation of a digit?
        else return isNumericByte(data[offset]);
    }
    
    /**
     * Decodes the one byte with the default text encoding and reports whether that one-character
     * string parses as a double.
     */
    private static boolean isNumericByte(byte element) {
        String s = TextEncoding.getDefault().getString(new byte[] {element});         
        return DoubleHelper.tryParseDouble(s, new double[] {0.0});
    }
    
    /**
     * Both '.' and ',' are replaced by the culture's separator, so under a comma culture "1.5" and
     * "1,5" both become "1,5".
     */
    public static String normalizeDecimalSeparator(String number) {
        return StringUtil.replace(StringUtil.replace(number, ".", CultureInfo2.getCurrentCulture().getNumberFormat().getDecimalSeparator())
          , "," , CultureInfo2.getCurrentCulture().getNumberFormat().getDecimalSeparator());
    }

    /**
     * If parsing fails, the result stays at the most negative double, which callers can test for.
     */
    public static double parseDouble(String value) {
        double[] temp = new double[] {- 1.7976931348623157E308};
        DoubleHelper.tryParseDouble(normalizeDecimalSeparator(value.toString()), 167, CultureInfo2.getCurrentCulture(), temp);
        return temp[0]; 
    }
}
