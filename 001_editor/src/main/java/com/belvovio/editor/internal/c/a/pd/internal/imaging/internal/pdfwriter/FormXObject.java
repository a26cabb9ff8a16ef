/*
 * Writes a PDF Form XObject. writeDictionary emits the type entries, the bounding box, an optional
 * matrix and the context's resources. writeContent emits the bytes held in contentStream before
 * the base class's content step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Represents the PDF XObject object that's actually a Form XObject.
 */
class FormXObject extends PdfObject {
    /**
     * The field is final, so callers change the box through getBBox instead of replacing it.
     */
    private final RectangleF2 bbox = RectangleF2.EMPTY.copy();
    private Matrix2 matrix;
    private MemoryStream2 contentStream;

    public FormXObject(ContentContext context) {
        super(context);
    }

    @Override
    void writeDictionary(PdfObjectWriter writer) {
        super.writeDictionary(writer);

        writer.writeNameAndValue("/Type", "/XObject");
        writer.writeNameAndValue("/Subtype", "/Form");

        writer.writeIntEntry("/FormType", 1);

        writer.writeRectangleEntry("/BBox", bbox);

        if (matrix != null) {
            writer.writeMatrixEntry("/Matrix", matrix);
        }

        context.getResources().writeEntry(writer, "/Resources");
    }

    @Override
    public void writeContent(PdfObjectWriter writer) {
        // contentStream must be set before this runs, and only the first getLength bytes of its
        // buffer are written.
        writeBytes(contentStream.getBuffer(), 0, (int)contentStream.getLength());
        super.writeContent(writer);
    }

    RectangleF2 getBBox() {
        return bbox;
    }

    void applyBBox(RectangleF2 rect) {
        // Merges bbox into the caller's rectangle through its union method; nothing here changes
        // this object's own bbox.
        rect.union(bbox);
    }

    Matrix2 getMatrix() {
        return matrix;
    }

    void setMatrix(Matrix2 matrix) {
        this.matrix = matrix;
    }

    MemoryStream2 getContentStream() {
        return contentStream;
    }

    void setContentStream(MemoryStream2 contentStream) {
        this.contentStream = contentStream;
    }
}
