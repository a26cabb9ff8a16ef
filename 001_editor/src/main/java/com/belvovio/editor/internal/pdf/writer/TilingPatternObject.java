/*
 * Builds a tiling pattern whose single cell is an image taken from a texture brush or from an 8 x
 * 8 hatch mask. Both constructors pass the raw bytes through convertData, which may re-encode them
 * through a raster image using the pattern settings' bitmap. On writeTo the bytes and the cell
 * rectangle go to the inherited shading content, and then the base writes the object. That base
 * call invokes writeDictionaryEntries for paint type 1, tiling type 3, the cell box, the steps,
 * inline resources and the matrix.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.HatchMasks;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class TilingPatternObject extends BrushPattern {
    private byte[] data;
    private final int width;
    private final int height;
    private boolean compressed;
    private Matrix2 matrix3;
    private final int stepX;
    private final int stepY;
    private final static int PAINT_TYPE = 1;
    //3 = faster tiling
    private final static int TILING_TYPE = 3;

    TilingPatternObject(DocumentContext context, TextureBrush2 brush) {
        super(context);
        RasterImage2 raster = new RasterImage2(brush);

        try {
            // Pixel format 4 takes the brush's image bytes as they are; any other format is first
            // saved to memory with save format 5.
            if (raster.getPixelFormat() == 4) {
                data = brush.getImageData();
            } else {
                MemoryStream ms = new MemoryStream();
                raster.saveToStream(ms, 5);

                data = StreamUtil2.toByteArray(ms);
            }

            data = convertData(data);

            width = raster.getWidth();
            height = raster.getHeight();
            compressed = true;
            matrix3 = brush.getTransform();

            // Wrap mode 4 caps each cell dimension at the first page's size and then doubles it,
            // e.g. a 300-wide image on a 200-wide page gives an XStep of 400. Other modes step by
            // the image size.
            if (brush.getWrapMode() == 4) {
                // the step is twice the image size, limited by the page size
                PdfPage pptPage = context.getDocumentInfo().getFirstPage();

                stepX = TypeHelper.toInt(MathUtils.min(pptPage.getWidth(), (float) width) * 2.0F);
                stepY = TypeHelper.toInt(MathUtils.min(pptPage.getHeight(), (float) height) * 2.0F);
            } else {
                stepX = width;
                stepY = height;
            }
        } finally {
            // The raster is disposed in finally, so it is released even when reading or converting
            // fails.
            raster.dispose();
        }
    }

    /**
     * Hatch patterns leave matrix3 null and compressed false, so getMatrix returns null and the
     * content is passed on as not compressed.
     */
    TilingPatternObject(DocumentContext context, HatchBrush2 brush) {
        super(context);

        // getting image
        byte[] hatchMask = HatchMasks.getMask(brush);
        data = convertData(hatchMask);

        // hatch images are 8 x 8 pixels
        width = 8;
        stepX = 8;
        height = 8;
        stepY = 8;
    }

    /**
     * Writes the pattern dictionary
     *
     * @param pdfWriter PDF writer
     */
    @Override
    void writeDictionaryEntries(PdfWriter2 pdfWriter) {
        super.writeDictionaryEntries(pdfWriter);

        pdfWriter.writeEntry("/PaintType", PAINT_TYPE);

        pdfWriter.writeEntry("/TilingType", TILING_TYPE);

        // BBox covers exactly one cell from the origin, while XStep and YStep may be larger,
        // leaving gaps between tiles.
        RectangleF2 bounds = new RectangleF2(0.0F, 0.0F, width, height);
        pdfWriter.writeEntry("/BBox", bounds);
        pdfWriter.writeEntry("/XStep", stepX);
        pdfWriter.writeEntry("/YStep", stepY);

        // writing pattern resources
        pdfWriter.writeLine("/Resources");
        pdfWriter.beginDictionary();
        // Resources are written inline as a nested dictionary, not as a reference.
        resources.writeTo(pdfWriter);
        pdfWriter.endDictionary();

        writeMatrix(pdfWriter);
    }

    /**
     * Serializes the object using the specified {@link PdfWriter2}.
     *
     * @param pdfWriter The object to serialize this instance using.
     */
    @Override
    public void writeTo(PdfWriter2 pdfWriter) {
        // Content must be set before super.writeTo so the cell data exists when the base
        // serializes the pattern.
        shading.setContent(data, null, new RectangleF2(0.0F, 0.0F, width, height), null, compressed, null);

        super.writeTo(pdfWriter);
    }

    /**
     * Gets the tiling pattern type.
     *
     * @return Pattern type
     */
    @Override
    protected int getPatternType() {
        // Returns 1, the PDF pattern type for tiling patterns.
        return 1;
    }

    /**
     * Gets specific to shading pattern type matrix
     *
     * @return Matrix
     */
    @Override
    protected Matrix2 getMatrix() {
        return this.matrix3;
    }

    private byte[] convertData(byte[] data) {
        // Re-encoding happens when the settings are transparent or have no bitmap; in every other
        // case the input bytes are returned unchanged.
        if (getPattern().getSettings().isTransparent() || getPattern().getSettings().getBitmap() == null) {
            RasterImage2 raster = new RasterImage2(data);

            try {
                raster.setImage(getPattern().getSettings().getBitmap());

                MemoryStream ms = new MemoryStream();
                try {
                    // The raster's pixel format picks save format 4 or 5; the memory stream and
                    // the raster are each released in their own finally block.
                    if (raster.getPixelFormat() == 4) {
                        raster.saveToStream(ms, 4);
                    } else {
                        raster.saveToStream(ms, 5);
                    }

                    data = ms.toArray();
                } finally {
                    ms.dispose();
                }
            } finally {
                raster.dispose();
            }
        }

        return data;
    }
}
