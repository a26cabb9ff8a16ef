/*
 * Builds a colored PDF tiling pattern resource from either a texture brush image or a hatch pen's
 * 8×8 bitmap. Both constructors pass the image bytes through applyDecodeFilters. writeAttributes
 * then emits the pattern dictionary with its resources, and writeContent turns the stored bytes
 * into the pattern's stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.HatchPatternCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class TilingPattern extends PatternResource
{
    private byte[] contentBytes;
    private final int width;
    private final int height;
    private boolean isColored;
    private Matrix2 matrix;
    private final int xStep;
    private final int yStep;

    /**
     * The raster is disposed in finally, even if reading or re-encoding throws.
     */
    TilingPattern(ContentContext context, TextureBrush2 textureBrush)
    {
        super(context);

        RasterImage2 raster = new RasterImage2(textureBrush);
        try
        {
            // Pixel format 4 uses the brush's own bytes; any other format is re-saved as format 5
            // into memory.
            if (raster.getPixelFormat() == 4)
            {
                contentBytes = textureBrush.getImageBytes();
            }
            else
            {
                MemoryStream2 dstStream = new MemoryStream2();
                raster.saveTo(dstStream, 5);
                contentBytes = AttributeFilter.readAll(dstStream);
            }
            contentBytes = applyDecodeFilters(contentBytes);

            width = raster.getWidth();
            height = raster.getHeight();
            isColored = true;
            matrix = textureBrush.getMatrix();
            // For colour type 4, each step is twice the larger of the page and image sizes. A
            // 612-wide page and a 100-wide image give an XStep of 1224; otherwise the step equals
            // the image size.
            if (textureBrush.getColorType() == 4)
            {
                PdfPage page = context.getDocument().getPage();

                xStep = TypeHelper.castToInt(ExtendedMath.max(page.getWidth(), (float) width) * 2.0F);
                yStep = TypeHelper.castToInt(ExtendedMath.max(page.getHeight(), (float) height) * 2.0F);
            }
            else
            {
                xStep = width;
                yStep = height;
            }
        }
finally
        {
            raster.dispose();
        }
    }

    /**
     * Hatch patterns are a fixed 8×8 tile. isColored stays false and matrix stays null, so
     * getMatrix returns null for them.
     */
    TilingPattern(ContentContext context, GradientPen pen)
    {
        super(context);
        contentBytes = applyDecodeFilters(HatchPatternCache.getPattern(pen));
        xStep = width = 8;
        yStep = height = 8;
    }

    @Override
    void writeAttributes(PdfObjectWriter writer)
    {
        super.writeAttributes(writer);
        writer.writeEntry("/PaintType", PAINT_TYPE_COLORED);
        writer.writeEntry("/TilingType", TILING_TYPE_FAST);
        writer.writeEntry("/BBox", new RectangleF2(0, 0, width, height));
        writer.writeEntry("/XStep", xStep);
        writer.writeEntry("/YStep", yStep);

        // Writes the resource visitor's dictionary before the base class's writeResources output.
        writer.writeName("/Resources");
        writer.beginDictionary();
        resourceVisitor.writeContent(writer);
        writer.endDictionary();
        writeResources(writer);
    }

    @Override
    public void writeContent(PdfObjectWriter writer)
    {
        // The stream is created from the filtered bytes only when content is written, with a
        // bounding box the size of the tile.
        stream.createStream(contentBytes, null, new RectangleF2(0, 0, width, height), null, isColored, null);
        super.writeContent(writer);
    }

    private static final int PAINT_TYPE_COLORED = 1;
    private static final int TILING_TYPE_FAST = 3;

    @Override
    protected int getPaintType()
    {
        return PAINT_TYPE_COLORED;
    }

    @Override
    protected Matrix2 getMatrix()
    {
        return matrix;
    }

    /**
     * Applies only when fonts are embedded or no colour mode is set. It decodes the bytes,
     * recolours transparent pixels with the colour mode, and re-saves them in format 4 or 5 to
     * keep the pixel format. Otherwise the bytes are returned unchanged; both the image and the
     * stream are disposed in finally.
     */
    private byte[] applyDecodeFilters(byte[] mask)
    {
        if (getContext().getOptions().getEmbedFonts() || getContext().getOptions().getColorMode() == null)
        {
            RasterImage2 img = new RasterImage2(mask);
            try
            {
                img.recolorTransparent(getContext().getOptions().getColorMode());
                MemoryStream2 stream = new MemoryStream2();
                try
                {
                    if (img.getPixelFormat() == 4)
                    {
                        img.saveTo(stream, 4);
                    }
                    else
                    {
                        img.saveTo(stream, 5);
                    }
                    mask = stream.toArray();
                }
finally
                {
                    stream.dispose();
                }
            }
finally
            {
                img.dispose();
            }
        }
        return mask;
    }
}
