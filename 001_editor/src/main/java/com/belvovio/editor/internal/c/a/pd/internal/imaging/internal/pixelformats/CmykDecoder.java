/*
 * Moves four-byte CMYK pixels from the source bytes into the image's byte buffer without changing
 * them. A single pixel is turned into opaque ARGB through a CMYK color space only when readPixel
 * reads it. copyDirect does the bulk copy, and the per-pixel copy visitor is not supported and
 * throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/** Copies CMYK pixel data directly into the image raster; single pixels
 *  are converted to RGB when read.
 */
public class CmykDecoder extends PixelTranscoder {
    private final static int BYTES_PER_PIXEL = 32 / 8;
    /**
     * readPixel uses this color space for its CMYK to RGB step.
     */
    private ColorSpace colorSpace = CmykColorSpace.getInstance();

    public CmykDecoder(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer5()).getData();
        final BufferedImage image = getImage();
        // One arraycopy is enough only when the region is the whole image and the source rows have
        // no padding, because then the source and destination layouts match byte for byte.
        if (left == 0 && top == 0 && width == image.getWidth()
                && height == image.getHeight() && paddedStride == 0) {
            System.arraycopy(src, 0, dst, 0, dst.length);
        } else {
            // Rect does not cover the whole image or rows are padded,
            // so we have to copy by row.
            int dstStride = (image.getWidth() * 4);
            // A destination row spans the full image width at four bytes per pixel, while a source
            // row holds only the region plus paddedStride. For example, image width 10 with left
            // 2, top 1 and width 3 gives dstStride 40, srcStride 12 and a first dstOff of 8 + 40 =
            // 48.
            int srcStride = (width * 4);
            int dstOff = left * 4;
            dstOff += top * dstStride;
            for (int srcOff = 0, y = 0; y < height; y++) {
                System.arraycopy(src, srcOff, dst, dstOff, srcStride);
                dstOff += dstStride;
                srcOff += paddedStride + srcStride;
            }
        }
    }

    @Override
    protected PixelVisitor createCopyVisitor() {
        throw new InvalidOperationException(
            "This method must not be called!");
    }

    @Override
    protected int readPixel(PixelStream pixels) {
        // Each byte is scaled to the range 0..1 in the order cyan, magenta, yellow, black, which
        // gives the four components that toRGB takes.
        float c = (pixels.readByte() & 0xff) / 255f;
        float m = (pixels.readByte() & 0xff) / 255f;
        float y = (pixels.readByte() & 0xff) / 255f;
        float k = (pixels.readByte() & 0xff) / 255f;

        float[] rgb = colorSpace.toRGB(new float[] { c, m, y, k });
        // Alpha is always 0xff. Each RGB component is scaled by 255 and truncated, so 0.5 becomes
        // 127.
        return (0xff << 24) | (((int) (rgb[0] * 255)) << 16)
                | (((int) (rgb[1] * 255)) << 8) | ((int) (rgb[2] * 255));
    }

}
