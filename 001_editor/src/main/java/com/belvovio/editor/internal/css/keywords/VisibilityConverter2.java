/*
 * Converts Visibility values to and from their three CSS keywords. Formatting goes by numeric
 * code, and parsing goes by position in visibilityNames.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Visibility;

@SuppressWarnings("Duplicates")
class VisibilityConverter2 extends EnumConverter<Visibility>
{
    /**
     * This table is alphabetical, unlike the codes in toCssValue. For example, "collapse" is at
     * position 0 here but is code 2 there.
     */
    private static final KeywordTable visibilityNames = new KeywordTable(
        "collapse", "hidden", "visible");

    @Override
    public String toCssValue(Visibility value)
    {
        switch (value.getValue())
        {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "collapse";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Visibility[] result)
    {
        // Only positions 0 to 2 succeed and write result[0]. Anything else returns false without
        // touching the array.
        switch (visibilityNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = Visibility.COLLAPSE;
                return true;
            case 1:
                result[0] = Visibility.HIDDEN;
                return true;
            case 2:
                result[0] = Visibility.VISIBLE;
                return true;
            default:
                return false;
        }
    }
}
