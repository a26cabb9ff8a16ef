package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;

import java.awt.image.DataBufferByte;

/**
 * Copies 32-bit image bytes into the locked buffer, reordering the color
 * components.
 * 
 */
public class Argb32Writer extends RawRowWriter {
    /**
     * Constructor.
     */
    public Argb32Writer(Bitmap2 bmp, LockedRegion rect) {
        // Copies from the image raster into the locked buffer, the reverse direction of the
        // decoders. Padding is added on the destination side.
        super(bmp, rect);
    }

    @Override
    protected void fillRow(byte[] dst) {
        byte[] src = ((DataBufferByte) getDataBuffer5()).getData();
        // The one-pass path writes width * height pixels contiguously and inserts no row padding.
        if (left == 0 && top == 0 && width == getImage().getWidth()
                && height == getImage().getHeight()) {
            // Rect covers the whole image, so convert it in one pass.
            swizzleArgb(src, dst, 0, 0, width * height);
        } else {
            // Rect does not cover the whole image,
            // so we have to copy by row using stride.
            int srcStride = (getImage().getWidth() * 4);
            int dstStride = (width * 4);
            int srcOff = left * 4;
            srcOff += top * srcStride;
            for (int dstOff = 0, y = 0; y < height; y++) {
                swizzleArgb(src, dst, srcOff, dstOff, width);
                srcOff += srcStride;
                // Destination rows are separated by paddedStride filler bytes after width * 4
                // pixel bytes.
                dstOff += paddedStride + dstStride;
            }
        }
    }

    /**
     * For each source pixel s0 s1 s2 s3, writes s1 s2 s3 s0, moving the first byte to the end. For
     * example, {40,10,20,30} becomes {10,20,30,40}, the reverse of Abgr32Decoder's reordering.
     */
    private void swizzleArgb(byte[] src, byte[] dst, int soff, int doff,
            int count) {
        while (count-- > 0) {
            dst[doff++] = src[soff + 1];
            dst[doff++] = src[soff + 2];
            dst[doff++] = src[soff + 3];
            dst[doff++] = src[soff + 0];
            soff += 4;
        }
    }

    @Override
    protected PixelVisitor createVisitor() {
        throw new InvalidOperationException(
            "This method must not be called!");
    }

}
