/*
 * Collects strings in insertion order and writes them as one PDF array object, each string
 * followed by a space, as in [a b ]. NumberTree uses it as the kids array behind a key created by
 * addArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class StringArray extends PdfStream
{
    private List<String> strings = new List<String>();

    public final int getCount()
    {
        return strings.size();
    }

    public StringArray(PdfWriterContext context)
    {
        super(context);
    }

    /**
     * Returns the zero-based index of the string just added, so the first string gets 0.
     */
    public final int addString(String value)
    {
        strings.addItem(value);
        return strings.size() - 1;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.writeString("[");
        for (int i = 0; i < strings.size(); i++)
        {
            writer.writeString(strings.get_Item(i));
            writer.writeSpace();
        }
        writer.writeString("]");
        writer.endObject();
    }
}
