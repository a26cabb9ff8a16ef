/*
 * Writes a /FontFile2 stream whose dictionary holds a /Length1 reference to a separate object that
 * carries the stream's byte length.
 */
package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.PredictorOperand;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class FontFile2Stream extends NamedPdfObject {
    private PredictorOperand lengthEntry;
    
    public FontFile2Stream(PdfWriterContext context) {
        super(context);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        // lengthEntry is created here, so writeDictionaryEntries must not run before writeTo. Its
        // value is read before super.writeTo, so the stream has to be filled by then.
        this.lengthEntry = new PredictorOperand(this.getDocument());
        this.lengthEntry.setValue((int) this.getStream().getLength());
        
        super.writeTo(writer);
        
        this.lengthEntry.writeTo(writer);
    }
    
    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter writer) {
        writer.writeEntry("/Length1", this.lengthEntry.getReference());
    }

    @Override
    public String getFileKey() {
        return "/FontFile2";
    }
}
