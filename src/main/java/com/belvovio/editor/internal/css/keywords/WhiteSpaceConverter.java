package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveList;

/**
 * Converts white-space keywords. Numeric values and table positions both run normal, pre, nowrap,
 * pre-wrap, pre-line.
 */
@SuppressWarnings("Duplicates")
class WhiteSpaceConverter extends EnumConverter<KeywordFiveList>
{
    /**
     * These positions are the case labels in tryParse, so the two must be kept in step.
     */
    private static final KeywordTable whiteSpaceNames = new KeywordTable(
        "normal", "pre", "nowrap", "pre-wrap", "pre-line");

    /**
     * A null value throws NullPointerException, and a value outside 0 to 4 throws
     * ArgumentException.
     */
    @Override
    public String format(KeywordFiveList value)
    {
        switch (value.getValue())
        {
            case 0:
                return "normal";
            case 1:
                return "pre";
            case 2:
                return "nowrap";
            case 3:
                return "pre-wrap";
            case 4:
                return "pre-line";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * result[0] is set only when true is returned.
     */
    @Override
    public boolean tryParse(String text, KeywordFiveList[] result)
    {
        switch (whiteSpaceNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = KeywordFiveList.NORMAL;
                return true;
            case 1:
                result[0] = KeywordFiveList.PRE;
                return true;
            case 2:
                result[0] = KeywordFiveList.NOWRAP;
                return true;
            case 3:
                result[0] = KeywordFiveList.PRE_WRAP;
                return true;
            case 4:
                result[0] = KeywordFiveList.PRE_LINE;
                return true;
            default:
                return false;
        }
    }
}
