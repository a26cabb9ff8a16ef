package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

/**
 * An object representing a PDF stream object containing arbitrary text.
 */
public class TextStream extends PdfObject {
    private String content;
    
    /**
     * Intializes a new instance of the {@link TextStream} objects.
     * 
     * @param context Writing context of the current PDF document.
     * @param content Character sequence the stream should contain.
     */
    public TextStream(PdfWriterContext context, String content) {
        super(context);
        this.content = content;
    }
    
    /**
     *  Writes content of the object to the file represented by the given writer.
     *  
     *  @param writer Writer representing a PDF document file.
     */
    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        // The content is handed to writer.writeString as is, so it must already be valid PDF syntax,
        // such as the array string built by buildWidths.
        writer.beginObject(this);
        writer.writeString(this.content);
        writer.endObject();
    }
}
