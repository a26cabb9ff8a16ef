/*
 * Writes an 8-bit DeviceGray image XObject for use as a soft mask. Its samples come from a
 * delegate that fills the inherited stream just before the base class serializes it, and its
 * filter choice depends on the text-compression setting.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class SoftMaskImageObject extends StreamObject {
    private final Extent2D maskSpace = new Extent2D();
    private final TypedDelegate<Stream> maskStream;

    public SoftMaskImageObject(Extent2D bounds, TypedDelegate<Stream> renderer, DocumentContext context) {
        super(context);

        bounds.copyTo(maskSpace);
        maskStream = renderer;
    }

    /**
     * Serializes the object using the specified {@link PdfWriter2}.
     *
     * @param pdfWriter The object to serialize this instance using.
     */
    @Override
    public void writeTo(PdfWriter2 pdfWriter) {
        // The delegate must run before super.writeTo, because the base class rewinds the stream
        // and copies its contents into the output.
        maskStream.invoke(getStream());
        super.writeTo(pdfWriter);
    }

    @Override
    void writeDictionaryEntries(PdfWriter2 pdfWriter) {
        pdfWriter.writeEntry("/Type", "/XObject");
        pdfWriter.writeEntry("/Subtype", "/Image");
        pdfWriter.writeEntry("/Width", maskSpace.getWidth());
        pdfWriter.writeEntry("/Height", maskSpace.getHeight());
        pdfWriter.writeEntry("/ColorSpace", "/DeviceGray");
        pdfWriter.writeEntry("/BitsPerComponent", 8);
    }

    @Override
    StreamFilter createFilter() {
        // Settings 0 and 2 both get an LZW predictor configured for one 8-bit component per pixel,
        // with columns equal to the mask width. Every other value defers to
        // StreamObject.createFilter, which returns Flate for 1, CCITT for 3 and throws for unknown
        // values.
        switch (context.getSettings().getTextCompression()) {
            case 0:
            case 2:
                LzwPredictorFilter flateFilter = new LzwPredictorFilter();
                flateFilter.setBitsPerComponent(8);
                flateFilter.setColumns(maskSpace.getWidth());
                flateFilter.setColors(1);
                flateFilter.setEarlyChange(true);

                return flateFilter;

            default:
                return super.createFilter();
        }
    }
}
