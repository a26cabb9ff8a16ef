/*
 * Lets any PDF value return itself typed as the PdfNull base.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

public interface PdfSelf
{
    PdfNull self();
}
