package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.core.FilteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * A direct PDF stream: a dictionary with its data. The data's dictionary (where Filter and Length
 * are written) is this stream itself unless the data was set with another one.
 */
public class ObjectListener extends PdfDictionaryObject implements ContentStream {
    private final FilteredStream data;

    /**
     * An empty stream without filter.
     */
    public ObjectListener(DocumentContext context) {
        super(context);
        this.data = new FilteredStream(FilterFactory.createFilter(FilterType.NONE), this, new MemoryStream2());
    }

    public ObjectListener(DocumentContext context, FilteredStream data) {
        super(context);
        this.data = data;
    }

    @Override
    public FilteredStream getData() {
        return data;
    }

    @Override
    public int getType() {
        return PdfObjectType.STREAM;
    }

    /**
     * A stream is also its dictionary.
     */
    @Override
    public boolean isDictionary() {
        return true;
    }

    @Override
    public ContentStream asStream() {
        return this;
    }
}
