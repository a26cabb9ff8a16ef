package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata.PixelLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Pixel buffers of the interpreter's images. They hold 3 bytes per pixel in the byte order of a
 * locked 24bpp RGB bitmap (blue, green, red), each row padded to a multiple of 4 bytes.
 */
public final class BitmapUtils {

    /**
     * 24bpp RGB.
     */
    private static final int PIXEL_FORMAT = 137224;

    private BitmapUtils() {
    }

    /**
     * The layout of a buffer of width x height pixels of bytesPerPixel bytes, each row padded to a
     * multiple of 4 bytes.
     */
    public static PixelLayout computePixelLayout(int width, int height, int bytesPerPixel) {
        int rowStride = LockedBitmap.computeStride(width, bytesPerPixel * 8);
        return new PixelLayout(width * bytesPerPixel, rowStride, rowStride * height);
    }

    /**
     * A bitmap of the given size whose pixels are the bytes of a buffer laid out as
     * computePixelLayout(width, height, 3) gives.
     */
    public static Bitmap2 createBitmapFromPixels(int width, int height, byte[] pixels) {
        Bitmap2 bitmap = new Bitmap2(width, height, PIXEL_FORMAT);
        // lock mode 2 = write only
        LockedBitmap locked = bitmap.lockBits(new Rectangle2(0, 0, width, height), 2, PIXEL_FORMAT);
        try {
            Marshal2.copyToNative(pixels, 0, locked.getBuffer(), Math.min(pixels.length, locked.getStride() * height));
        } finally {
            bitmap.unlockBits(locked);
        }
        return bitmap;
    }

    /**
     * The bitmap encoded as PNG.
     */
    public static byte[] saveToBytes(Bitmap2 bitmap) {
        MemoryStream2 stream = new MemoryStream2();
        try {
            bitmap.saveToSource(stream, ImageFormat2.getPng());
            return stream.toArray();
        } finally {
            stream.dispose();
        }
    }

    /**
     * The pixels of the bitmap, 3 bytes per pixel row after row, without the row padding.
     */
    public static byte[] getRawPixelBytes(Bitmap2 bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // lock mode 1 = read only
        LockedBitmap locked = bitmap.lockBits(new Rectangle2(0, 0, width, height), 1, PIXEL_FORMAT);
        try {
            int stride = locked.getStride();
            byte[] buffer = new byte[stride * height];
            Marshal2.copyToManaged(locked.getBuffer(), buffer, 0, buffer.length);

            int rowLength = width * 3;
            byte[] pixels = new byte[rowLength * height];
            for (int row = 0; row < height; row++) {
                System.arraycopy(buffer, row * stride, pixels, row * rowLength, rowLength);
            }
            return pixels;
        } finally {
            bitmap.unlockBits(locked);
        }
    }
}
