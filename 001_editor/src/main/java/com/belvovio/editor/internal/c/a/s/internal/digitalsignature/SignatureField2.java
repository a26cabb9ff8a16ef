/*
 * Writes a signature form field as a widget annotation, followed by the signature dictionary that
 * the field creates and owns. writeTo emits the annotation with /V pointing at the dictionary's
 * reference and /P at the owning page. It ends that object before writing the dictionary as a
 * separate object. writeDestinations ignores both destination maps and simply delegates to
 * writeTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.digitalsignature;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDestination;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDestinationWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class SignatureField2 extends PdfObject implements PdfDestinationWriter {
    private final RectangleF2 rectangle = RectangleF2.empty.copyRect();
    private final SignatureDictionary signatureDictionary;
    private final PageWriter page;

    public SignatureField2(PdfWriterContext writerContext, RectangleF2 rectangle, PageWriter page) {
        super(writerContext);
        rectangle.copyTo(this.rectangle);
        this.signatureDictionary = new SignatureDictionary(writerContext);
        this.page = page;
    }

    /**
     * Exposes the owned dictionary so callers can set its filter, reason and other entries before
     * writeTo serializes it.
     */
    public final SignatureDictionary getSignatureDictionary() {
        return signatureDictionary;
    }

    @Override
    public final void writeDestinations(PdfDictionaryWriter dictionaryWriter,
                                        IGenericDictionary<String, PdfDestination> nameDestinations,
                                        IGenericDictionary<String, PdfDestination> xmpDestinations) {

        this.writeTo(dictionaryWriter);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writer.setEncryptor(createEncoder());
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Widget");
        writer.writeEntry("/FT", "/Sig");
        writer.writeEntry("/DR", "<<>>");
        // annotation flags
        writer.writeEntry("/F", 132);

        writer.writeEntry("/Rect", rectangle.copyRect());
        writer.writeEntry("/V", this.signatureDictionary.getReference());
        writer.writeEntry("/P", page.getReference());
        // Every field written by this class gets the same fixed /T name, whatever its rectangle or
        // page.
        writer.writeTextEntry("/T", "SampleDigitalSignature");
        writer.endDictionary();
        writer.endObject();

        // This runs after endObject, so the dictionary is written as its own indirect object
        // rather than nested inside the annotation.
        this.signatureDictionary.writeTo(writer);
    }
}
