package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriple;

/**
 * Converts unicode-bidi values normal, embed and bidi-override. Numeric values and table positions
 * share one order.
 */
@SuppressWarnings("Duplicates")
class UnicodeBidiConverter extends EnumConverter<KeywordTriple>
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
    public String format(KeywordTriple value)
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
    public boolean tryParse(String text, KeywordTriple[] result)
    {
        switch (bidiNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = KeywordTriple.NORMAL;
                return true;
            case 1:
                result[0] = KeywordTriple.EMBED;
                return true;
            case 2:
                result[0] = KeywordTriple.BIDI_OVERRIDE;
                return true;
            default:
                return false;
        }
    }
}
