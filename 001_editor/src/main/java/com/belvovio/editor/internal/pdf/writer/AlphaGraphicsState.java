/*
 * Writes a PDF extended graphics state dictionary that carries a stroke opacity (/CA) and a fill
 * opacity (/ca), both starting at 1. Equality and hashing look only at these two alpha values, so
 * two states with equal alphas count as the same key in a hashed collection.
 */
package com.belvovio.editor.internal.pdf.writer;

class AlphaGraphicsState extends PdfObject {

    private float strokeAlpha = 1f;
    private float fillAlpha = 1f;

    AlphaGraphicsState(DocumentContext context) {
        super(context);
    }

    @Override
    public void writeTo(PdfWriter2 writer) {
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeValue("/Type", "/ExtGState");

        // When the document context is compressed, both entries are written as the literal 1.0 and
        // the stored alphas are not emitted at all.
        if (context.isCompressed()) {
            writer.writeValue("/CA", "1.0");
            writer.writeValue("/ca", "1.0");
        } else {
            // The uncompressed branch is the only place where the values from setStrokeAlpha and
            // setFillAlpha reach the output.
            writer.writeFloat("/CA", this.strokeAlpha);
            writer.writeFloat("/ca", this.fillAlpha);
        }

        writer.endDictionary();
        writer.endObject();
    }

    private boolean sameAlphas(AlphaGraphicsState other) {
        return other != null && this.strokeAlpha == other.strokeAlpha && this.fillAlpha == other.fillAlpha;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlphaGraphicsState)) {
            return false;
        }
        return this.sameAlphas((AlphaGraphicsState) obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.fillAlpha) ^ Float.floatToIntBits(this.strokeAlpha);
    }

    @Override
    int getType() {
        return 3;
    }

    void setStrokeAlpha(float value) {
        this.strokeAlpha = value;
    }

    void setFillAlpha(float value) {
        this.fillAlpha = value;
    }
}
