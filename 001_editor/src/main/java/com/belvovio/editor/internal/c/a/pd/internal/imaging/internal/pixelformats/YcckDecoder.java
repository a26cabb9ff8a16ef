package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color.CmykColorSpace;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/** Decoder for YCCK format image bytes.
 *
 */
public class YcckDecoder extends PixelTranscoder {
    private final static int BYTES_PER_PIXEL = 4;
    private CmykColorSpace colorSpace;

    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public YcckDecoder(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
        // The bitmap's color space must be a CmykColorSpace. Any other color space fails here with
        // a ClassCastException.
        this.colorSpace = (CmykColorSpace) bmp.getImage()
            .getColorModel().getColorSpace();
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer()).getData();
        final BufferedImage image = getImage();
        if (left == 0 && top == 0 && width == image.getWidth()
                && height == image.getHeight() && paddedStride == 0) {
            // The pixel count is derived from the destination size: dst.length / 4.
            colorSpace.convertToCmyk(src, 0, dst, 0, dst.length / BYTES_PER_PIXEL);
        } else {
            // Rect does not cover the whole image or rows are padded,
            // so we have to copy by row.
            int dstStride = (image.getWidth() * 4);
            int srcStride = (width * 4);
            int dstOff = left * 4;
            // Offset of the region's top-left pixel in the raster, at 4 bytes per pixel.
            dstOff += top * dstStride;
            for (int srcOff = 0, y = 0; y < height; y++) {
                // srcStride / BYTES_PER_PIXEL is the region width in pixels, so each call converts
                // exactly one row.
                colorSpace.convertToCmyk(src, srcOff, dst, dstOff, srcStride / BYTES_PER_PIXEL);
                dstOff += dstStride;
                srcOff += paddedStride + srcStride;
            }
        }
    }

    @Override
    protected PixelVisitor needsConversion() {
        throw new InvalidOperationException(
            "This method must not be called!");
    }

    @Override
    protected void convertPixels() {
        // Only the direct copy path is supported. Both the per-pixel conversion and single-pixel
        // reads always throw.
        throw new InvalidOperationException(
            "Ycck unlocker can process only YCCK image");
    }

    @Override
    protected int readPixel(PixelStream pixels) {
        throw new InvalidOperationException(
            "Ycck unlocker can process only YCCK image");
    }
}
