/*
 * Maps RTF control words for underline styles, character background patterns and accent marks to
 * integer codes and back. The static initializer fills two KeywordMap tables and one KeywordTable.
 * Name and code lookups read those tables, while accent codes are translated by hand-written
 * switches over the table's index. formatCombine writes a control word with its numeric argument
 * taken from a ToggleProperties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * RTF style identifier tables
 */
final class RtfStyleKeywords
{
    private static KeywordMap underlineKeywords = new KeywordMap();
    private static KeywordMap charBackKeywords = new KeywordMap();
    /**
     * Order matters: accentCode maps positions 0 to 3 in this table to codes 3, 2, 1 and 4.
     */
    private static final KeywordTable accentKeywords;

    static
    {
        underlineKeywords.put("\\ulnone", 0);
        underlineKeywords.put("\\ul", 1);
        underlineKeywords.put("\\ulw", 2);
        underlineKeywords.put("\\uld", 4);
        underlineKeywords.put("\\uldash", 7);
        underlineKeywords.put("\\uldashd", 9);
        underlineKeywords.put("\\uldashdd", 10);
        underlineKeywords.put("\\uldb", 3);
        underlineKeywords.put("\\ulhwave", 27);
        underlineKeywords.put("\\ulldash", 39);
        underlineKeywords.put("\\ulth", 6);
        underlineKeywords.put("\\ulthd", 20);
        underlineKeywords.put("\\ulthdash", 23);
        underlineKeywords.put("\\ulthdashd", 25);
        underlineKeywords.put("\\ulthdashdd", 26);
        underlineKeywords.put("\\ulthldash", 55);
        underlineKeywords.put("\\ululdbwave", 43);
        underlineKeywords.put("\\ulwave", 11);
        charBackKeywords.put("\\chbghoriz", 20);
        charBackKeywords.put("\\chbgvert", 21);
        charBackKeywords.put("\\chbgfdiag", 22);
        charBackKeywords.put("\\chbgbdiag", 23);
        charBackKeywords.put("\\chbgcross", 24);
        charBackKeywords.put("\\chbgdcross", 25);
        charBackKeywords.put("\\chbgdkhoriz", 14);
        charBackKeywords.put("\\chbgdkvert", 15);
        charBackKeywords.put("\\chbgdkfdiag", 16);
        charBackKeywords.put("\\chbgdkbdiag", 17);
        charBackKeywords.put("\\chbgdkcross", 18);
        charBackKeywords.put("\\chbgdkdcross", 19);
        accentKeywords = new KeywordTable("\\acccircle", "\\acccomma", "\\accdot", "\\accunderdot");
    }

    static int matchUnderline(String keyword, Object value, boolean reverse)
    {
        int code;
        if ((code = underlineKeywords.get(keyword)) != Integer.MIN_VALUE && !reverse)
        {
            if (code != 1 && (value == null || (Integer)value != code))
            {
                code = Integer.MIN_VALUE;
            }
            else
            {
                code = 0;
            }
        }
        return code;
    }

    static String underlineName(int code)
    {
        return underlineKeywords.nameOf(code);
    }

    static int charBackCode(String keyword)
    {
        return charBackKeywords.get(keyword);
    }

    static String charBackName(int code)
    {
        return charBackKeywords.nameOf(code);
    }

    /**
     * Inverse of accentCode; codes outside 1 to 4 give an empty string.
     */
    static String accentName(int code)
    {
        switch (code)
        {
            case 1:
                return "\\accdot";
            case 2:
                return "\\acccomma";
            case 3:
                return "\\acccircle";
            case 4:
                return "\\accunderdot";
            default:
                return "";
        }
    }

    /**
     * Hidden combines produce \horzvert with 1 when deleted and 0 otherwise. All others produce
     * \twoinone followed by the level, which fills the {0} placeholder.
     */
    static String formatCombine(ToggleProperties combine)
    {
        if (combine.isHidden())
        {
            return StringFormatter.format("\\horzvert{0}", combine.isDeleted() ? 1 : 0);
        }
        return StringFormatter.format("\\twoinone{0}", combine.getLevel());
    }

    /**
     * Converts a position in accentKeywords to a code, and any index other than 0 to 3 yields 0.
     * Example: \acccomma sits at index 1 and maps to 2, which accentName turns back into
     * \acccomma.
     */
    static int accentCode(String keyword)
    {
        switch (accentKeywords.indexOf(keyword))
        {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

}
