package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextOrientation;

/**
 * Maps text-orientation values to and from their CSS keywords. tryParse keys on position in the
 * table, and toCssValue keys on the numeric value.
 */
@SuppressWarnings("Duplicates")
class TextOrientationConverter extends EnumConverter<TextOrientation>
{
    /**
     * tryParse's case labels are positions in this table, so inserting or reordering names shifts
     * every later mapping.
     */
    private static final KeywordTable orientationNames = new KeywordTable(
        "mixed",
        "upright",
        "sideways-right",
        "sideways-left",
        "sideways",
        "use-glyph-orientation");

    /**
     * A null value throws NullPointerException, and a numeric value outside 0 to 5 throws
     * ArgumentException.
     */
    @Override
    public String format(TextOrientation value)
    {
        switch (value.getValue())
        {
            case 0:
                return "mixed";
            case 1:
                return "upright";
            case 2:
                return "sideways-right";
            case 3:
                return "sideways-left";
            case 4:
                return "sideways";
            case 5:
                return "use-glyph-orientation";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * result must have at least one slot. On a miss it is left unchanged and false is returned.
     */
    @Override
    public boolean tryParse(String text, TextOrientation[] result)
    {
        switch (orientationNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = TextOrientation.MIXED;
                return true;
            case 1:
                result[0] = TextOrientation.UPRIGHT;
                return true;
            case 2:
                result[0] = TextOrientation.SIDEWAYS_RIGHT;
                return true;
            case 3:
                result[0] = TextOrientation.SIDEWAYS_LEFT;
                return true;
            case 4:
                result[0] = TextOrientation.SIDEWAYS;
                return true;
            case 5:
                result[0] = TextOrientation.USE_GLYPH_ORIENTATION;
                return true;
            default:
                return false;
        }
    }
}
