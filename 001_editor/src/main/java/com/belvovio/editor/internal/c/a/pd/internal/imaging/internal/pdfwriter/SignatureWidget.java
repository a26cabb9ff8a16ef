/*
 * Writes a signature form field as a widget annotation object, followed by the signature
 * dictionary it points to. The widget links to that dictionary through /V and to its page through
 * /P.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

class SignatureWidget extends PdfResource implements PdfAnnotation
{
    private final SignatureDictionary dictionary;
    /**
     * Copied from the constructor argument, so later changes to the caller's rectangle do not move
     * the widget.
     */
    private final RectangleF2 rect = RectangleF2.EMPTY.Clone();
    private final PdfPage page;

    SignatureWidget(ContentContext context, RectangleF2 rect, PdfPage page)
    {
        super(context);
        rect.CopyTo(this.rect);
        this.dictionary = new SignatureDictionary(context);
        this.page = page;
    }

    SignatureDictionary getDictionary()
    {
        return this.dictionary;
    }

    @Override
    public void write(PdfObjectWriter writer, IIterable layerIds, IIterable widgetIds)
    {
        // The layer and widget id lists are ignored, so the output is the same either way.
        this.write(writer);
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        writer.applyFilter(this.getSoftMask());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameEntry("/Type", "/Annot");
        writer.writeNameEntry("/Subtype", "/Widget");
        writer.writeNameEntry("/FT", "/Sig");
        writer.writeNameEntry("/DR", "<<>>");
        writer.writeEntry("/F", 132);
        writer.writeEntry("/Rect", this.rect.Clone());
        writer.writeNameEntry("/V", this.dictionary.getReference());
        writer.writeNameEntry("/P", this.page.getReference());
        writer.writeStringEntry("/T", "ExampleDigitalSignature");
        writer.endDictionary();
        writer.endObject();
        // Written after endObject, so the dictionary becomes its own indirect object instead of
        // being nested in the widget.
        this.dictionary.write(writer);
    }
}
