/*
 * Represents a form XObject stream used as a widget appearance. Callers set a bounding box and a
 * memory stream of content, and write copies the stream bytes into the PDF stream before the base
 * class writes it. Its dictionary adds the form type entries, the box, an optional matrix and the
 * AcroForm's font resources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStream;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class FormXObject extends PdfStream {

    private MemoryStream2 contents;

    private Rectangle2 bbox = Rectangle2.EMPTY.copy();

    private Matrix2 matrix;

    public FormXObject(PdfWriteContext context) {
        super(context);
    }

    @Override
    public void writeDictionary(PdfWriter writer) {
        super.writeDictionary(writer);
        writer.writeEntry("/Type", "/XObject");
        writer.writeEntry("/Subtype", "/Form");
        writer.writeEntry("/FormType", 1);
        writer.writeEntry("/BBox", this.bbox.copy());
        // The /Matrix entry is left out when no matrix was set.
        if (this.matrix != null)
            writer.writeEntry("/Matrix", this.matrix);

        // Resources come from the document's AcroForm, so any font registered by a widget before
        // this point is available to this stream.
        document.getAcroForm().writeFonts(writer, "/Resources");
    }

    @Override
    public void write(PdfWriter writer) {
        // Only getLength bytes of the buffer are used, since the backing buffer can be larger than
        // the written content. contents must be set before write is called.
        setData(this.contents.getBuffer(), 0, (int) this.contents.getLength());
        super.write(writer);
    }

    public Rectangle2 getBBox() {
        return this.bbox;
    }

    public void setBBox(Rectangle2 value) {
        value.copyFrom(this.bbox);
    }

    public Matrix2 getMatrix() {
        return this.matrix;
    }

    public void setMatrix(Matrix2 value) {
        this.matrix = value;
    }

    public MemoryStream2 getContents() {
        return this.contents;
    }

    public void setContents(MemoryStream2 value) {
        this.contents = value;
    }
}
