package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveSet;

/**
 * Converts horizontal alignment keywords, including leftwards and rightwards. Both directions list
 * the five names in one order.
 */
@SuppressWarnings("Duplicates")
class TextAlignConverter3 extends EnumConverter<KeywordFiveSet>
{
    /**
     * tryParse's case n maps position n here, so reordering silently remaps parsed text.
     */
    private static final KeywordTable alignNames = new KeywordTable(
        "left", "center", "right", "leftwards", "rightwards");

    /**
     * A null value throws NullPointerException, and a value outside 0 to 4 throws
     * ArgumentException.
     */
    @Override
    public String format(KeywordFiveSet value)
    {
        switch (value.getValue())
        {
            case 0:
                return "left";
            case 1:
                return "center";
            case 2:
                return "right";
            case 3:
                return "leftwards";
            case 4:
                return "rightwards";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * result must hold at least one element, and it is written only on a match.
     */
    @Override
    public boolean tryParse(String text, KeywordFiveSet[] result)
    {
        switch (alignNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = KeywordFiveSet.LEFT;
                return true;
            case 1:
                result[0] = KeywordFiveSet.CENTER;
                return true;
            case 2:
                result[0] = KeywordFiveSet.RIGHT;
                return true;
            case 3:
                result[0] = KeywordFiveSet.LEFTWARDS;
                return true;
            case 4:
                result[0] = KeywordFiveSet.RIGHTWARDS;
                return true;
            default:
                return false;
        }
    }
}
