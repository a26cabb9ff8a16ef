/*
 * Writes one rendered page to a stream as a BMP. The page's region is described by a BitmapHeader
 * built from the BMP options: size from the source rectangle, compression, bit depth, optional
 * resolution and, for paletted depths, the pixel-data offset. The header, palette and page are
 * then passed to BmpImage2.writePixels. The output goes through a StreamContainer2 that is flushed
 * under its sync root and closed in every case. Bad depth, palette or compression settings throw
 * before any pixels are written, and the single-image path is not available.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ExportStates.ExportPageState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ResolutionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BmpOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BmpExporter extends VectorRenderBase
{
    @Override
    protected String getFormatName()
    {
        return "Bmp"; //$NON-NLS-1$
    }

    @Override
    protected boolean shouldStop()
    {
        return true;
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 options)
    {
        return false;
    }

    /**
     * Not implemented.
     * 
     * @param image the image
     * @param stream the stream
     * @param optionsBase the options
     * @param sourceRect the source rectangle
     */
    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase,
            Rectangle2 sourceRect)
    {
        // Always throws, so a single-image BMP export fails at once.
        throw new NotImplementedException();
    }

    /**
     * Renders to BMP.
     * 
     * @param state The export state.
     * @param page A {@code RasterImage} that represents the image to export.
     * @param stream The original Stream.
     * @param options The export options.
     * @param rectangle The source rectangle.
     */
    @Override
    protected void renderCore(ExportPageState state, RasterImage4 page, Stream2 stream,
            ImageOptionsBase2 options, Rectangle2 rectangle)
    {
        BmpOptions bmpOptions = TypeHelper.cast(options, BmpOptions.class);
        // Depths of 8 bits or fewer need a palette. The check runs before the container or header
        // exists, so a failure leaves the stream untouched.
        if (bmpOptions.getBitsPerPixel() <= 8 && bmpOptions.getPalette() == null)
            throw new ArgumentException("You should specify palette for images with 8 bits per pixel or less.", "optionsBase"); //$NON-NLS-1$ //$NON-NLS-2$

        // Every write goes through this container, and the finally block closes it even when a
        // later check or write throws.
        final StreamContainer2 container = new StreamContainer2(stream);
        try
        {
            BitmapHeader bitmapHeader = new BitmapHeader();
            // Resets the header first, so fields not set below keep their reset values, for
            // example the resolution when no resolution settings are given.
            bitmapHeader.reset();
            bitmapHeader.setHeight(rectangle.getHeight());
            bitmapHeader.setWidth(rectangle.getWidth());
            bitmapHeader.setCompression(bmpOptions.getCompression());
            // Only the low 16 bits of the depth are stored in the header.
            bitmapHeader.setBitsPerPixel(bmpOptions.getBitsPerPixel() & 0xFFFF);
            // This runs after setCompression, so the header checks read the value just stored.
            // Compression 0 always passes, and a nonzero value passes only when the header reports
            // RGB or RLE4.
            if (bmpOptions.getCompression() != 0L && !bitmapHeader.isRgbCompression()
                    && !bitmapHeader.isRle4Compression())
                throw new NotImplementedException("Compression other than RGB && RLE4 and DXT and 8 for 4 and 8 bit images are not supported."); //$NON-NLS-1$

            // The horizontal and vertical DPI are each converted with dpiToPixelsPerMeter, rounded
            // with roundToEven and cast to int.
            if (bmpOptions.getResolutionSettings() != null)
            {
                bitmapHeader
                        .setXPixelsPerMeter(TypeHelper
                                .toInt(ExtendedMath.roundToEven(ResolutionConverter
                                        .dpiToPixelsPerMeter(bmpOptions.getResolutionSettings()
                                                .getHorizontalResolution()))));
                bitmapHeader.setYPixelsPerMeter(TypeHelper
                        .toInt(ExtendedMath.roundToEven(ResolutionConverter
                                .dpiToPixelsPerMeter(bmpOptions.getResolutionSettings()
                                        .getVerticalResolution()))));
            }

            // For 1, 4 and 8 bpp the data offset is the palette size plus both headers: 256
            // entries give 256*4+14+40 = 1078. Because & binds looser than +, the 32-bit mask
            // applies to the whole sum. For 16, 24 and 32 bpp the offset is left alone, and image
            // size and colours used are set to 0. Any other depth, such as 2, throws here even
            // when a palette was given.
            switch (bmpOptions.getBitsPerPixel())
            {
            case 1:
            case 4:
            case 8:
                // file header (14) + info header (40) + 4 bytes per palette entry
                bitmapHeader.setDataOffset(bmpOptions.getPalette().getEntriesCount() * 4L
                        + 14L + 40L & 0xFFFFFFFFL);
                break;
            case 16:
            case 24:
            case 32:
                bitmapHeader.setImageSize(0L);
                bitmapHeader.setColorsUsed(0L);
                break;
            default:
                throw new ArgumentOutOfRangeException("optionsBase", "You have specified wrong bits per pixel value."); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Passes a clone of the rectangle, so writePixels gets its own rectangle object.
            BmpImage2.writePixels(page, container, bitmapHeader, bmpOptions.getPalette(),
                    rectangle.Clone());
            // The flush holds the container's sync root, so it cannot overlap other code that
            // locks the same object.
            synchronized (container.getSyncRoot())
            {
                container.flush();
            }
        }
        finally
        {
            container.close();
        }

    }
}
