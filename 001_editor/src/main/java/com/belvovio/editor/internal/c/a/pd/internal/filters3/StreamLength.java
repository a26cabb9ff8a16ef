/*
 * Holds an integer length as a document object. writeTo emits it as its own indirect object whose
 * body is the single integer token formatted by ValueConverter.formatIntCurrent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;

/**
 * Stream lentgth
 */
public class StreamLength extends Annotation2 {
    /**
     * Stays 0 until setLength is called; writeTo writes whatever value it holds at that moment.
     */
    private int length;

    public StreamLength(DocumentContext pdf) {
        super(pdf);
    }

    /**
     * Gets stream length
     *
     * @return Length
     */
    public int getLength() {
        return length;
    }

    /**
     * Sets stram lentgth
     *
     * @param value Length
     */
    public void setLength(int value) {
        length = value;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.beginObject(this);
        writer.writeToken(ValueConverter.formatIntCurrent(length));
        writer.endObject();
    }
}
