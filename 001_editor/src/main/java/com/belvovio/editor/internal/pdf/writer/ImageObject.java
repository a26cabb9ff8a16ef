/*
 * Writes an 8-bit RGB image XObject whose pixel data comes from a delegate, and can pair it with a
 * grayscale soft-mask XObject. The constructor copies the bounds and builds the mask object only
 * when a mask delegate is given and the document context is not compressed. On writeTo the
 * delegate first fills the inherited stream, then the base class emits dictionary and data, and
 * the mask follows as its own object, which the image dictionary points to through /SMask.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ImageObject extends ImageBase {
    private final Extent2D glyphColorSpace = new Extent2D();
    private final TypedDelegate<Stream> imageStream;
    private final SoftMaskImageObject softMask;

    ImageObject(Extent2D bounds, TypedDelegate<Stream> content, TypedDelegate<Stream> mask, DocumentContext context) {
        super(context);

        bounds.copyTo(glyphColorSpace);
        imageStream = content;

        // soft masks are only made for uncompressed documents
        boolean makeMask = !context.isCompressed();

        if (mask != null && makeMask) {
            softMask = new SoftMaskImageObject(bounds, mask, context);
        } else {
            softMask = null;
        }
    }

    /**
     * Serializes the object using the specified {@link PdfWriter2}.
     *
     * @param pdfWriter The object to serialize this instance using.
     */
    @Override
    public void writeTo(PdfWriter2 pdfWriter) {
        // fill the stream with the image data first
        imageStream.invoke(getStream());

        // now serialize the image
        super.writeTo(pdfWriter);

        // The mask is written after the image has been closed, so the two objects never nest; the
        // image only holds a reference to it.
        if (softMask != null) {
            softMask.writeTo(pdfWriter);
        }
    }

    @Override
    StreamFilter createFilter() {
        // Returns a new FlateFilterOutput for every image, whatever the compression setting or
        // data size.
        return new FlateFilterOutput();
    }

    @Override
    void writeDictionaryEntries(PdfWriter2 pdfWriter) {
        pdfWriter.writeEntry("/Type", "/XObject");
        pdfWriter.writeEntry("/Subtype", "/Image");
        pdfWriter.writeEntry("/Width", glyphColorSpace.getWidth());
        pdfWriter.writeEntry("/Height", glyphColorSpace.getHeight());

        // The color space name is prefixed with a slash to form a PDF name, e.g. a name X is
        // written as /X.
        String colorSpace = ColorSpace3.getRgb().getName();

        pdfWriter.writeEntry("/ColorSpace", StringHelper.format("/{0}", new Object[]{colorSpace}));
        pdfWriter.writeEntry("/BitsPerComponent", 8);

        // The reference exists because the mask object was built in the constructor, before any
        // writing starts.
        if (softMask != null) {
            pdfWriter.writeEntry("/SMask", softMask.getReference());
        }
    }
}
