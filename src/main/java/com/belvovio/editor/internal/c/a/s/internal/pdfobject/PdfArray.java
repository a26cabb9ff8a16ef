/*
 * Presents a list of stream objects as one stream. Dictionary lookups and the filter come from the
 * first item, and the decoded data is each item's decoded data in order, each followed by a
 * newline.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.function.ChainedStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PdfArray extends FilteredContentStream
{
    private final PdfArray2 items;

    /**
     * First resolved item, or null when the list is empty; the overrides below delegate to it.
     */
    private FilteredContentStream first;

    public PdfArray(PdfArray2 items)
    {
        // The base gets an empty dictionary and stream, which the overrides below bypass.
        super(new PdfDictionary(), new MemoryStream2());

        this.items = items;
        if (items.size() > 0)
        {
            first = (FilteredContentStream)items.getResolved(0);
        }
    }

    @Override
    public PdfNull getRaw(CosName getValueCosName)
    {
        return first.getRaw(getValueCosName);
    }

    @Override
    public PdfNull resolve(CosName getValueCosName)
    {
        return first.resolve(getValueCosName);
    }

    @Override
    public PdfNull getFilter()
    {
        return first.getFilter();
    }

    @Override
    public SeekableStream getDecodedData()
    {
        List<SeekableStream> streams = new List<SeekableStream>();
        // One newline byte, appended after every item including the last, so two items yield
        // data1, newline, data2, newline.
        byte[] newLine = TextEncodings.getEncoding("ISO-8859-1").getBytes("\n");
        for (int i = 0; i < items.size(); i++)
        {
            streams.addItem(((FilteredContentStream)items.getResolved(i)).getDecodedData());
            streams.addItem(new MemoryStream2(newLine));
        }
        return new ChainedStream(streams);
    }
}
