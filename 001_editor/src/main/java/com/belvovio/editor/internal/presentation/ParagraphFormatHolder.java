/*
 * Holds a paragraph format reference and a Guid2 value on top of MetricsBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class ParagraphFormatHolder extends MetricsBase
{
    private IParagraphFormat paragraphFormat;
    private Guid2 extraFormat;

    ParagraphFormatHolder()
    {
        // The Guid2 is created at construction, so getExtraFormat gives a non-null value until it
        // is replaced.
        this.extraFormat = new Guid2();
    }

    public final IParagraphFormat getParagraphFormat()
    {
        return this.paragraphFormat;
    }

    public final void setParagraphFormat(IParagraphFormat value)
    {
        this.paragraphFormat = value;
    }

    public final Guid2 getExtraFormat()
    {
        return this.extraFormat;
    }

    public final void copyExtraFormatTo(Guid2 target)
    {
        target.copyTo(this.extraFormat);
    }
}
