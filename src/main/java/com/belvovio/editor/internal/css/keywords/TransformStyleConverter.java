package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TransformStyle;

/**
 * Two-way mapping for transform-style between flat and preserve-3d.
 */
class TransformStyleConverter extends EnumConverter<TransformStyle>
{
    /**
     * Position 0 parses to FLAT and position 1 to PRESERVE_3D, so this order must match tryParse.
     */
    private static final KeywordTable styleNames = new KeywordTable(
        "flat", "preserve-3d");

    /**
     * Any value other than 0 or 1 throws ArgumentException.
     */
    @Override
    public String format(TransformStyle value)
    {
        switch (value.getValue())
        {
            case 0:
                return "flat";
            case 1:
                return "preserve-3d";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * When false is returned, result[0] stays as it was.
     */
    @Override
    public boolean tryParse(String text, TransformStyle[] result)
    {
        switch (styleNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = TransformStyle.FLAT;
                return true;
            case 1:
                result[0] = TransformStyle.PRESERVE_3D;
                return true;
            default:
                return false;
        }
    }
}
