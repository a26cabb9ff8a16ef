package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DeltaMode;

/**
 * Converts word-break keywords normal, break-all and keep-all, in the same order in both
 * directions.
 */
@SuppressWarnings("Duplicates")
class WordBreakConverter extends EnumConverter<DeltaMode>
{
    /**
     * tryParse's cases are positions in this list, so reordering remaps parsed text.
     */
    private static final KeywordTable breakNames = new KeywordTable(
        "normal", "break-all", "keep-all");

    /**
     * A value outside 0 to 2 throws ArgumentException.
     */
    @Override
    public String format(DeltaMode value)
    {
        switch (value.getValue())
        {
            case 0:
                return "normal";
            case 1:
                return "break-all";
            case 2:
                return "keep-all";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * When false is returned, result[0] is left untouched.
     */
    @Override
    public boolean tryParse(String text, DeltaMode[] result)
    {
        switch (breakNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = DeltaMode.NORMAL;
                return true;
            case 1:
                result[0] = DeltaMode.BREAK_ALL;
                return true;
            case 2:
                result[0] = DeltaMode.KEEP_ALL;
                return true;
            default:
                return false;
        }
    }
}
