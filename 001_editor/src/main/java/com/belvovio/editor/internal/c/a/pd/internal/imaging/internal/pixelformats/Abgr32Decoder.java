package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;

import java.awt.image.DataBufferByte;

/** Decoder for ARGB formatted bytes that swizzles the color components into
 *  ABGR format.
 *
 */
public class Abgr32Decoder extends Argb32PixelReader {
    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public Abgr32Decoder(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer5()).getData();
        // The one-pass path converts width * height pixels from offset 0, so it assumes the source
        // has no row padding.
        if (left == 0 && top == 0 && width == getImage().getWidth()
                && height == getImage().getHeight()) {
            // Rect covers the whole image, so convert it in one pass.
            swizzleAbgr(src, dst, 0, 0, width * height);
        } else {
            // Rect does not cover the whole image, so we have to copy by row.
            int dstStride = (getImage().getWidth() * 4);
            int srcStride = (width * 4);
            int dstOff = left * 4;
            dstOff += top * dstStride;

            for (int srcOff = 0, y = 0; y < height; y++) {
                // The count is in pixels, not bytes: one row is width pixels, which is width * 4
                // bytes.
                swizzleAbgr(src, dst, srcOff, dstOff, width);
                dstOff += dstStride;
                srcOff += paddedStride + srcStride;
            }
        }
    }

    /**
     * For each 4-byte source pixel s0 s1 s2 s3, writes s3 s0 s1 s2, moving the last byte to the
     * front. For example, {10,20,30,40} becomes {40,10,20,30}. It reads and writes count * 4
     * bytes.
     */
    private void swizzleAbgr(byte[] src, byte[] dst, int soff, int doff,
            int count) {
        // A count of zero or less writes nothing.
        while (count-- > 0) {
            dst[doff++] = src[soff + 3];
            dst[doff++] = src[soff + 0];
            dst[doff++] = src[soff + 1];
            dst[doff++] = src[soff + 2];
            soff += 4;
        }
    }

    @Override
    protected PixelVisitor createCopyVisitor() {
        throw new InvalidOperationException(
            "This method must not be called!");
    }

}
