package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.vendor.html.engine.internal.kinds.UnicodeBidi;

/**
 * Converts unicode-bidi values normal, embed and bidi-override. Numeric values and table positions
 * share one order.
 */
@SuppressWarnings("Duplicates")
class UnicodeBidiConverter extends EnumConverter<UnicodeBidi>
{
    /**
     * These positions must match tryParse's case labels.
     */
    private static final KeywordTable bidiNames = new KeywordTable(
        "normal", "embed", "bidi-override");

    /**
     * A value outside 0 to 2 throws ArgumentException, and a null value throws
     * NullPointerException.
     */
    @Override
    public String toCssValue(UnicodeBidi value)
    {
        switch (value.getValue())
        {
            case 0:
                return "normal";
            case 1:
                return "embed";
            case 2:
                return "bidi-override";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * result[0] is written only when true is returned.
     */
    @Override
    public boolean tryParse(String text, UnicodeBidi[] result)
    {
        switch (bidiNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = UnicodeBidi.NORMAL;
                return true;
            case 1:
                result[0] = UnicodeBidi.EMBED;
                return true;
            case 2:
                result[0] = UnicodeBidi.BIDI_OVERRIDE;
                return true;
            default:
                return false;
        }
    }
}
