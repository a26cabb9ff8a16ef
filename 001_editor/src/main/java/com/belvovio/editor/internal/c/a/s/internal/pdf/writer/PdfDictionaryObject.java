/*
 * A PdfStream whose only change is reporting resource type 4.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

public class PdfDictionaryObject extends PdfStream
{
    public PdfDictionaryObject(PdfWriterContext content)
    {
        super(content);
    }
    
    @Override
    public int getResourceType()
    {
        return 4;
    }
}
