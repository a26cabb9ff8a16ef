package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;

import java.awt.image.DataBufferByte;

/**
 * Copies 4-byte pixels into the raster with no reordering. Per-pixel reads come from
 * Argb32PixelReader.
 */
public class Raw32Decoder extends Argb32PixelReader {
    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public Raw32Decoder(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer5()).getData();
        // This check does not test paddedStride. The single-block path copies src.length bytes, so
        // it relies on src holding no row padding.
        if (left == 0 && top == 0 && width == getImage().getWidth()
                && height == getImage().getHeight()) {
            System.arraycopy(src, 0, dst, 0, src.length);
        } else {
            // Rect does not cover the whole image, so we have to copy by row.
            int dstStride = (getImage().getWidth() * 4);
            int srcStride = (width * 4);
            int dstOff = left * 4;
            // First destination byte is left * 4 + top * imageWidth * 4. For example, left 1, top
            // 2 and width 10 give 4 + 80 = 84.
            dstOff += top * dstStride;
            for (int srcOff = 0, y = 0; y < height; y++) {
                System.arraycopy(src, srcOff, dst, dstOff, srcStride);
                dstOff += dstStride;
                // Skips the filler bytes at the end of each source row.
                srcOff += paddedStride + srcStride;
            }
        }
    }

    @Override
    protected PixelVisitor createCopyVisitor() {
        throw new InvalidOperationException(
            "This method must not be called!");
    }

}
