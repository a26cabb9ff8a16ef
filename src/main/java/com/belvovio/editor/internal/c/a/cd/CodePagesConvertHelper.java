/*
 * Turns a numeric code page index from 1 to 14 into a charset name string.
 */
package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats.CadException;

public class CodePagesConvertHelper
{

    public static String getCode(int codePage)
    {
        switch (codePage)
        {
            case 1:
                return "iso-8859-111";
            case 2:
                return "shift_jis";
            case 3:
                return "gb2312";
            case 4:
                return "ks_c_5601-1987";
            case 5:
                return "big5";
            case 6:
                return "windows-1250";
            case 7:
                return "windows-1251";
            case 8:
                return "windows-1252";
            case 9:
                return "windows-1253";
            case 10:
                return "windows-1254";
            case 11:
                return "windows-1255";
            case 12:
                return "windows-1256";
            case 13:
                return "windows-1257";
            case 14:
                return "windows-1258";
            default:
                // Any index outside 1 to 14, including 0 or a negative number, ends in
                // CadException; for example getCode(7) returns windows-1251, while getCode(15)
                // throws.
                throw new CadException("Unknown code page");
        }
    }
}
