/*
 * Represents a PDF form XObject, holding a bounding box, a content byte stream and an optional
 * matrix. The dictionary entries mark it as a type 1 form, write its /BBox, write /Matrix when one
 * is present, and then write the writer context's shared resources. writeTo hands the content
 * bytes to the base object before the base writes the object, so setContent must be called first.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.c.a.s.internal.drawing6.PdfMatrix;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class FormXObject extends PdfDictionaryObject {
    /**
     * A private instance that setBBox copies into, so later changes to a caller's rectangle do not
     * reach the written /BBox.
     */
    private RectangleF2 bbox = RectangleF2.empty.copyRect();
    private MemoryStream2 content;
    /**
     * Written as /Matrix only when it is non-null; otherwise the entry is left out.
     */
    private PdfMatrix matrix;

    public FormXObject(PdfWriterContext context) {
        super(context);
    }

    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter dictionary) {
        super.writeDictionaryEntries(dictionary);
        dictionary.writeNameValue("/Type", "/XObject");
        dictionary.writeNameValue("/Subtype", "/Form");
        dictionary.writeNameInt("/FormType", 1);
        dictionary.writeNameMatrix("/BBox", bbox.copyRect());
        if (matrix != null) {
            dictionary.writeNameMatrix("/Matrix", matrix);
        }

        // Writes the shared resources of the context, so fonts registered while the content was
        // built through the same context can be listed here.
        context.getResources().writeResources(dictionary, "/Resources");
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        // Only the first getLength() bytes of the backing buffer are passed on. A null content
        // would fail at this point.
        writeBytes(content.getBuffer(), 0, (int) content.getLength());
        super.writeTo(writer);
    }

    public final RectangleF2 getBBox() {
        return bbox;
    }

    public final void setBBox(RectangleF2 value) {
        // Copies into the existing bbox instead of keeping the caller's object.
        value.copyTo(bbox);
    }

    public final MemoryStream2 getContent() {
        return content;
    }

    public final void setContent(MemoryStream2 value) {
        content = value;
    }
}
