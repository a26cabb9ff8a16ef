/*
 * Copies three-byte pixels from the source bytes into the image's byte buffer without reordering
 * them. readPixel turns a single pixel into opaque ARGB. The copy path uses only array copies, and
 * the copy visitor is not supported and throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Copies 24-bit pixel data into the image raster. No palette transcoding is
 * needed.
 */
public class Rgb24Decoder extends PixelTranscoder {

    private static final int BYTES_PER_PIXEL = 24 / 8;

    public Rgb24Decoder(Bitmap2 bmp, LockedRegion rect, LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected void copyDirect() {
        byte[] src = getSourceBytes();
        byte[] dst = ((DataBufferByte) getDataBuffer5()).getData();
        final BufferedImage image = getImage();
        // The whole buffer can be copied in one call only when the region is the full image and
        // paddedStride is zero, so that the rows line up exactly.
        if (left == 0 && top == 0 && width == image.getWidth()
                && height == image.getHeight() && paddedStride == 0) {
            System.arraycopy(src, 0, dst, 0, dst.length);
        } else {
            // Rect does not cover the whole image or rows are padded,
            // so we have to copy by row.
            int dstStride = (image.getWidth() * 3);
            // Worked example: image width 5 with left 1, top 2 and width 2 gives dstStride 15,
            // srcStride 6 and a starting dstOff of 3 + 30 = 33. The source offset then advances 6
            // + paddedStride per row.
            int srcStride = (width * 3);
            int dstOff = left * 3;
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
        // Bytes are read as blue, green, red. Alpha is fixed at 0xff because these pixels carry
        // none, so the bytes 0x10, 0x20, 0x30 give 0xFF302010.
        int b = pixels.readByte() & 0xff;
        int g = pixels.readByte() & 0xff;
        int r = pixels.readByte() & 0xff;
        return (0xff << 24) | (r << 16) | (g << 8) | b;
    }

}
