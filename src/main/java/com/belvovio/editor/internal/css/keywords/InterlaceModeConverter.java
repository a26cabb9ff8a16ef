package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Toggle;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Maps image interlace modes to keywords. The table lists interlace first, while numeric value 0
 * prints progressive, so the two directions use different orders.
 */
@SuppressWarnings("Duplicates")
class InterlaceModeConverter extends EnumConverter<Toggle>
{
    /**
     * Both directions share these constants, so the spelling is the same when parsing and
     * printing.
     */
    private static final String PROGRESSIVE_NAME = "progressive";
    private static final String INTERLACE_NAME = "interlace";

    /**
     * This order decides parsing: position 0 gives INTERLACE and position 1 gives PROGRESSIVE.
     */
    private static final KeywordTable modeNames = new KeywordTable(
        INTERLACE_NAME, PROGRESSIVE_NAME);

    @Override
    public String format(Toggle value)
    {
        switch (value.getValue())
        {
            case 0:
                return PROGRESSIVE_NAME;
            case 1:
                return INTERLACE_NAME;
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * When nothing matches, returns false and leaves result[0] unset.
     */
    @Override
    public boolean tryParse(String text, Toggle[] result)
    {
        switch (modeNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = Toggle.ON;
                return true;
            case 1:
                result[0] = Toggle.OFF;
                return true;
            default:
                return false;
        }
    }
}
