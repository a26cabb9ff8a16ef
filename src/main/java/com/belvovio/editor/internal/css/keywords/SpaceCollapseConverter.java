/*
 * Converts WhiteSpace2 values to and from the three space-collapse keywords. Both format and
 * tryParse use the order collapse, preserve, preserve-breaks.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WhiteSpace2;

@SuppressWarnings("Duplicates")
class SpaceCollapseConverter extends EnumConverter<WhiteSpace2>
{
    /**
     * An entry's position here must match the case labels in tryParse. It also equals the getValue
     * codes that format uses.
     */
    private static final KeywordTable collapseNames = new KeywordTable(
        "collapse", "preserve", "preserve-breaks");

    @Override
    public String format(WhiteSpace2 value)
    {
        // Any code outside 0 to 2 throws ArgumentException naming "value" instead of returning a
        // keyword.
        switch (value.getValue())
        {
            case 0:
                return "collapse";
            case 1:
                return "preserve";
            case 2:
                return "preserve-breaks";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, WhiteSpace2[] result)
    {
        // Normalized text found at position 2, which is "preserve-breaks", yields PRESERVE_BREAKS.
        // Unmatched text returns false and leaves result[0] as it was.
        switch (collapseNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = WhiteSpace2.COLLAPSE;
                return true;
            case 1:
                result[0] = WhiteSpace2.PRESERVE;
                return true;
            case 2:
                result[0] = WhiteSpace2.PRESERVE_BREAKS;
                return true;
            default:
                return false;
        }
    }
}
