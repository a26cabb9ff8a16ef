/*
 * Writes a PDF form XObject whose dictionary holds the fixed type entries, the bounding box, an
 * optional matrix and the resources, and whose body is the bytes of an in-memory stream. The
 * stream, and the matrix if wanted, are set through the setters before the object is written.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class FormXObject extends ImageBase {
    private final RectangleF2 bounds;
    private MemoryStream stream;
    private Matrix2 matrix;

    public FormXObject(DocumentContext context) {
        super(context);
        // Each instance gets its own copy of the empty rectangle, since getBounds hands out this
        // object and callers may change it in place.
        this.bounds = RectangleF2.EMPTY.copy();
    }

    @Override
    void writeDictionary(PdfWriter2 writer) {
        super.writeDictionary(writer);
        writer.writeNameEntry("/Type", "/XObject");
        writer.writeNameEntry("/Subtype", "/Form");
        writer.writeEntry("/FormType", 1);
        writer.writeEntry("/BBox", bounds);
        if (this.matrix != null) {
            writer.writeEntry("/Matrix", this.matrix);
        }

        resources.getDictionary().writeTo(writer, "/Resources");
    }

    @Override
    public void writeContent(PdfWriter2 writer) {
        // The stream must be set before this runs; passing getLength limits the write to the
        // counted bytes rather than the whole backing array.
        writeBytes(this.stream.getBuffer(), 0, (int) this.stream.getLength());
        super.writeContent(writer);
    }

    RectangleF2 getBounds() {
        return this.bounds;
    }

    void intersectBounds(RectangleF2 rect) {
        rect.intersect(this.bounds);
    }

    Matrix2 getMatrix() {
        return this.matrix;
    }

    void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    MemoryStream getStream() {
        return this.stream;
    }

    void setStream(MemoryStream stream) {
        this.stream = stream;
    }
}
