package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class NumberParser {
    /// <summary>
    /// Returns "true" if the byte at the given position is a digit, or a minus sign followed by a digit
    /// </summary>
    /// <param name="content">Array of characters representing text</param>
    /// <param name="pos">Starting position</param>
    public static boolean isSignedDigitAt(byte[] content, int pos)
    {
        // Reads the byte unsigned.
        char c = (char)(content[pos] & 0xFF);
        switch (c)
        {
            case '-':
                // A minus sign in the last position returns false instead of reading past the end.
                if (pos + 1 <= content.length - 1)
                    return isDigit(content[pos + 1]);
                return false;
            default:
                return isDigit(content[pos]);
        }
    }
    
    /**
     * Both '.' and ',' become the current culture's decimal separator, so "1.5" and "1,5" parse
     * alike.
     */
    public static String normalizeDecimal(String content)
    {
        content = StringHelper.replace(content, ".", CultureInfo2.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());
        content = StringHelper.replace(content, ",", CultureInfo2.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());
        return content;
    }
    
    /// <summary>
    /// Parses text and returns "double" value according to the global settings
    /// </summary>
    /// <param name="content">Text representing "double" value</param>
    /// <returns>The parsed value</returns>
    public static double parseDouble(String content)
    {
        // Seeded with -Double.MAX_VALUE; the value returned is whatever the parser leaves in this
        // slot.
        double[] result = new double[] {-Double.MAX_VALUE};
        DoubleParser.tryParseWithStyles(normalizeDecimal(content.toString()), 167, CultureInfo2.getCurrentCulture(), result);
        return result[0];
    }
    
    /**
     * True when the single byte, decoded with the font text encoding, parses as a number.
     */
    private static boolean isDigit(byte c)
    {
        double[] result = new double[] { 0 };
        return DoubleParser.tryParse(TextEncodings.getASCII().getString(new byte[] { c }), result);
    }
}
