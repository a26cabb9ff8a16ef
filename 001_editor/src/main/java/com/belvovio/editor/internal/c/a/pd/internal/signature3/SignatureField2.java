/*
 * Writes a signature form field as a widget annotation on a page, then writes the signature
 * dictionary it owns directly after it. The constructor copies the rectangle and creates that
 * dictionary with the same write context. Callers fill in the dictionary through getDictionary
 * before writing. writeAnnotation ignores both destination maps and only delegates to write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.Destination2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public class SignatureField2 extends PdfElement implements PdfAnnotation {
    private SignatureDictionary dictionary;
    private Rectangle2 rectangle = Rectangle2.DEFAULT.copy();
    private PdfPage pageRef;

    SignatureField2(PdfWriteContext context, Rectangle2 rect, PdfPage pageRef) {
        super(context);

        // Copying keeps the stored rectangle independent of the caller's instance.
        rect.copyTo(rectangle);
        dictionary = new SignatureDictionary(context);
        this.pageRef = pageRef;
    }

    SignatureDictionary getDictionary() {
        return dictionary;
    }

    /**
     * The dests and names maps are not used; the output is the same as calling write.
     */
    public void writeAnnotation(
            PdfWriter pdfWriter,
            IGenericDictionary<String, Destination2> dests,
            IGenericDictionary<String, Destination2> names
    ) {
        write(pdfWriter);
    }

    @Override
    public void write(PdfWriter pdfWriter) {
        pdfWriter.beginObject(getObjectNumber());
        pdfWriter.registerObject(this);
        pdfWriter.beginDictionary();
        pdfWriter.writeRaw("/Type", "/Annot");
        pdfWriter.writeRaw("/Subtype", "/Widget");
        pdfWriter.writeRaw("/FT", "/Sig");
        pdfWriter.writeRaw("/DR", "<<>>");
        pdfWriter.writeInt("/F", 132);
        pdfWriter.writeRectangle("/Rect", rectangle.copy());
        // Refers to the dictionary by reference. The dictionary itself is written only after
        // endObject, so the two objects follow each other instead of nesting.
        pdfWriter.writeRaw("/V", dictionary.getReference());
        // pageRef must be non-null here, because the constructor stores it unchecked.
        pdfWriter.writeRaw("/P", pageRef.getReference());
        pdfWriter.writeString("/T", "AsposeDigitalSignature");
        pdfWriter.endDictionary();
        pdfWriter.endObject();
        // Writing the dictionary immediately after the field keeps its object next to the widget
        // in the stream.
        dictionary.write(pdfWriter);
    }
}
