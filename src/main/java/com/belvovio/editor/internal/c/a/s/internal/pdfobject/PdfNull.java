/*
 * Base PDF value with no content; getInstance returns a new instance on every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

public class PdfNull implements PdfSelf
{
    public static PdfNull getInstance()
    {
        return new PdfNull();
    }

    @Override
    public final PdfNull self()
    {
        return this;
    }
}
