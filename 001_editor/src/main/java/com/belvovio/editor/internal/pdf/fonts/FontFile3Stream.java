/*
 * Writes a /FontFile3 stream whose /Subtype comes from the constructor; FontDescriptor passes
 * /CIDFontType0C for font types 0 and 1.
 */
package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class FontFile3Stream extends NamedPdfObject {
    private final String subtype;
    
    public FontFile3Stream(PdfWriterContext context, String subtype) {
        super(context);
        this.subtype = subtype;
    }

    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter writer) {
        // The subtype is written as given, so it must already be a PDF name with its leading
        // slash.
        writer.writeEntry("/Subtype", this.subtype);
    }

    @Override
    public String getFileKey() {
        return "/FontFile3";
    }
}
