/*
 * Converts the keywords visible, hidden and collapse to the constants 0 to 2, and back again.
 * tryIndexOf looks the normalized token up in keywords and writes the constant to element 0 of the
 * caller's array. nameAt returns the name for a constant. Unmatched input throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableVisibility extends KeywordConverterBase
{
    public static final int VISIBLE = 0;

    public static final int HIDDEN = 1;

    public static final int COLLAPSE = 2;

    /**
     * The list is in reverse constant order: case 0, "collapse", yields COLLAPSE = 2, and case 2,
     * "visible", yields VISIBLE = 0.
     */
    private static final NameIndex keywords = new NameIndex(
        "collapse",
        "hidden",
        "visible");

    public TableVisibility()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = COLLAPSE;
                return true;
            case 1:
                keyword[0] = HIDDEN;
                return true;
            case 2:
                keyword[0] = VISIBLE;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        switch (keyword)
        {
            case VISIBLE:
                return "visible";
            case HIDDEN:
                return "hidden";
            case COLLAPSE:
                return "collapse";
            default:
                throw new ArgumentException("value");
        }
    }
}
