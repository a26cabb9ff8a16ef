/*
 * PDF boolean value. getTrue, getFalse and parse each build a new instance on every call, so
 * compare values with getValue, not by identity.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;

public class PdfBoolean extends PdfNull
{
    private boolean value;

    private PdfBoolean(boolean value)
    {
        this.setValue(value);
    }

    public static PdfBoolean getTrue()
    {
        return new PdfBoolean(true);
    }

    public static PdfBoolean getFalse()
    {
        return new PdfBoolean(false);
    }

    public final boolean getValue()
    {
        return value;
    }
    private void setValue(boolean value)
    {
        this.value = value;
    }

    /**
     * Returns null when BooleanUtils.tryParse rejects the text, otherwise a new object holding the
     * parsed value.
     */
    public static PdfBoolean parse(String value)
    {
        int i = 0;
        boolean outRefValue[] = new boolean[1];
        boolean result = BooleanUtils.tryParse(value, outRefValue);
        boolean l_value = outRefValue[0];
        if (result)
        {
            return l_value ? getTrue() : getFalse();
        }
        else
        {
            return null;
        }
    }

    @Override
    public String toString()
    {
        return BooleanUtils.format(this.getValue());
    }
}
