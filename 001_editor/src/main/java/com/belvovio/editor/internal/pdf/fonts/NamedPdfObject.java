package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

/**
 * Represents an object that has a name that is used in PDF reference.
 */
public abstract class NamedPdfObject extends PdfStream {
    /**
     * Constructor
     */
    protected NamedPdfObject(PdfWriterContext context) {
        // Subclasses must also supply a name through getFontName.
        super(context);
    }

    /**
     * Gets the name of this object.
     */
    public abstract String getFontName();
}
