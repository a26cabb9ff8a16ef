package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TimingFunction;

/**
 * Converts the six timing-function keywords, from linear to cubic-bezier. Numeric values and table
 * positions run in the same order.
 */
@SuppressWarnings("Duplicates")
class TimingFunctionConverter extends EnumConverter<TimingFunction>
{
    /**
     * tryParse's cases index this table, so reordering the names remaps parsed values.
     */
    private static final KeywordTable timingNames = new KeywordTable(
        "linear",
        "ease",
        "ease-in",
        "ease-out",
        "ease-in-out",
        "cubic-bezier");

    /**
     * A value outside 0 to 5 throws ArgumentException, and a null value throws
     * NullPointerException.
     */
    @Override
    public String format(TimingFunction value)
    {
        switch (value.getValue())
        {
            case 0:
                return "linear";
            case 1:
                return "ease";
            case 2:
                return "ease-in";
            case 3:
                return "ease-out";
            case 4:
                return "ease-in-out";
            case 5:
                return "cubic-bezier";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Returns false without writing result[0] when the normalized text is not in the table. A
     * zero-length result array throws on a match.
     */
    @Override
    public boolean tryParse(String text, TimingFunction[] result)
    {
        switch (timingNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = TimingFunction.LINEAR;
                return true;
            case 1:
                result[0] = TimingFunction.EASE;
                return true;
            case 2:
                result[0] = TimingFunction.EASE_IN;
                return true;
            case 3:
                result[0] = TimingFunction.EASE_OUT;
                return true;
            case 4:
                result[0] = TimingFunction.EASE_IN_OUT;
                return true;
            case 5:
                result[0] = TimingFunction.CUBIC_BEZIER;
                return true;
            default:
                return false;
        }
    }
}
