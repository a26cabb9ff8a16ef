/*
 * Holds the stroke (/CA) and fill (/ca) alpha of one ExtGState resource and writes it as a PDF
 * dictionary object; ContentStreamWriter refers to it through "gs". Both alphas start at 1, fully
 * opaque. When the context has transparency disabled, both are written as 1.0 whatever was set.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class TransparencyState extends PdfObject {
    /**
     * The default of 1 leaves a channel opaque when only the other alpha is set.
     */
    private float strokeAlpha = 1;
    private float fillAlpha = 1;

    public TransparencyState(PdfWriterContext document) {
        super(document);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writer.beginObject(this);

        writer.beginDictionary();

        writer.writeEntry("/Type", "/ExtGState");

        // The set alphas are ignored here, so resources stay valid but render opaque.
        if (context.isTransparencyDisabled()) {
            writer.writeEntry("/CA", "1.0");
            writer.writeEntry("/ca", "1.0");
        } else {
            writer.writeNameReal("/CA", strokeAlpha);
            writer.writeNameReal("/ca", fillAlpha);
        }

        writer.endDictionary();

        writer.endObject();
    }

    @Override
    public int getResourceType() {
        return 3;
    }

    public final void setStrokeAlpha(float value) {
        strokeAlpha = value;
    }

    public final void setFillAlpha(float value) {
        fillAlpha = value;
    }
}
