/*
 * Static short helpers mirroring the double ones: parsing delegates to Int16Parser and formatting
 * to NumberFormatter. tryParse converts any exception into false, with zero stored in element 0 of
 * the caller's array.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.lib.mail.core.internal.numbers.Int16Parser;
import com.belvovio.editor.internal.lib.mail.core.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class ImagePlacement2
{
    public static short parseInt16(String s, int style, IFormatProvider provider)
    {
        return Int16Parser.parse(s, style, provider);
    }
    
    public static String formatDefault(short d)
    {
        // A null format string is passed, leaving the default pattern to NumberFormatter.
        return NumberFormatter.format(null, d, NumberFormatInfo.getCurrentReadOnly());
    }
    
    public static String format(short d, String fmt)
    {
        return NumberFormatter.format(fmt, d, NumberFormatInfo.getCurrentReadOnly());
    }
    
    public static String format(short d, String fmt, IFormatProvider iFormatPrv)
    {
        // Unlike the two overloads above, the provider goes straight to NumberFormatter rather
        // than through NumberFormatInfo.
        return NumberFormatter.format(fmt, d, iFormatPrv);
    }
    
    public static boolean tryParse(String val, int style, IFormatProvider provider, short[] d)
    {
        try
        {
            d[0] = parseInt16(val, style, provider);
            return true;
        }
        catch(Exception ex)
        {
            d[0] = 0;
            return false;
        }
    }
    
    public static boolean tryParse(String val, short[] d)
    {
        return tryParse(val, 7, NumberFormatInfo.getCurrentReadOnly(), d);
    }
}
