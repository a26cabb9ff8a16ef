/*
 * Writes an embedded TrueType font program as a /FontFile2 stream. A separate object follows it,
 * holding the stream's length, which the /Length1 entry refers to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.filters3.StreamLength;

public class FontFile2Stream extends FontFileStream {
    private StreamLength fontSubset;

    public FontFile2Stream(DocumentContext context) {
        super(context);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // fontSubset is only assigned here, so writeExtraEntries, which reads its reference, works
        // only after writeTo has started on this object.
        fontSubset = new StreamLength(getFontData());
        fontSubset.setLength((int) getStream().getLength());
        super.writeTo(writer);
        fontSubset.writeTo(writer);
    }

    @Override
    public void writeExtraEntries(PdfWriter writer) {
        writer.writeNameEntry("/Length1", fontSubset.getReference());
    }

    @Override
    public String getFontFileKey() {
        return "/FontFile2";
    }
}
