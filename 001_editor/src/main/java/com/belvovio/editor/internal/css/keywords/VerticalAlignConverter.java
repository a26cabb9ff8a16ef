/*
 * Converts between VerticalAlign values and their eight CSS keywords. toCssValue picks a keyword
 * from the numeric code returned by getValue. tryParse goes the other way through the alignNames
 * table. The two directions use different orders, so each has to be updated on its own when a
 * keyword is added.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;

@SuppressWarnings("Duplicates")
class VerticalAlignConverter extends EnumConverter<VerticalAlign>
{
    /**
     * This list sets the lookup order for tryParse only. An entry's position is the case label
     * that selects its value, so reordering the list changes what each keyword parses to.
     */
    private static final KeywordTable alignNames = new KeywordTable(
        "baseline",
        "middle",
        "sub",
        "super",
        "text-top",
        "text-bottom",
        "top",
        "bottom");

    @Override
    public String toCssValue(VerticalAlign value)
    {
        // Each code from 0 to 7 gives one keyword, and any other code throws ArgumentException.
        // For example, code 5 returns "middle", although "middle" sits at position 1 in
        // alignNames.
        switch (value.getValue())
        {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            case 3:
                return "top";
            case 4:
                return "text-top";
            case 5:
                return "middle";
            case 6:
                return "bottom";
            case 7:
                return "text-bottom";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, VerticalAlign[] result)
    {
        // The text is normalized before lookup. A match writes the value into result[0] and
        // returns true. Any other index leaves result untouched and returns false, so the caller
        // must pass an array with at least one slot.
        switch (alignNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = VerticalAlign.BASELINE;
                return true;
            case 1:
                result[0] = VerticalAlign.MIDDLE;
                return true;
            case 2:
                result[0] = VerticalAlign.SUB;
                return true;
            case 3:
                result[0] = VerticalAlign.SUPER;
                return true;
            case 4:
                result[0] = VerticalAlign.TEXT_TOP;
                return true;
            case 5:
                result[0] = VerticalAlign.TEXT_BOTTOM;
                return true;
            case 6:
                result[0] = VerticalAlign.TOP;
                return true;
            case 7:
                result[0] = VerticalAlign.BOTTOM;
                return true;
            default:
                return false;
        }
    }
}
