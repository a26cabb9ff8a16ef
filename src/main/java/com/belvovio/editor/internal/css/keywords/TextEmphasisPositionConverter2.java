/*
 * Maps RubyPosition values to and from five keywords. format reads the numeric code from getValue,
 * and tryParse looks up the normalized text in positionNames. Both sides use the same order, so a
 * value round-trips through its keyword.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RubyPosition;

@SuppressWarnings("Duplicates")
class TextEmphasisPositionConverter2 extends EnumConverter<RubyPosition>
{
    /**
     * The order of this table matters, because an entry's position is the switch label in
     * tryParse. It lines up with the codes in format; for example, "left" is 3 in both.
     */
    private static final KeywordTable positionNames = new KeywordTable(
        "auto", "alphabetic", "below", "left", "right");

    @Override
    public String format(RubyPosition value)
    {
        // Only codes 0 to 4 are accepted. Any other code throws ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "auto";
            case 1:
                return "alphabetic";
            case 2:
                return "below";
            case 3:
                return "left";
            case 4:
                return "right";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, RubyPosition[] result)
    {
        // A hit stores the matching constant in result[0] and returns true. A miss returns false
        // and writes nothing, so callers must check the return value before reading the array.
        switch (positionNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = RubyPosition.AUTO;
                return true;
            case 1:
                result[0] = RubyPosition.ALPHABETIC;
                return true;
            case 2:
                result[0] = RubyPosition.BELOW;
                return true;
            case 3:
                result[0] = RubyPosition.LEFT;
                return true;
            case 4:
                result[0] = RubyPosition.RIGHT;
                return true;
            default:
                return false;
        }
    }
}
