package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;

/**
 * The class provides a buffer for deferred pixel manipulation.
 */
public class PixelBuffer implements IDisposable {
    /**
     * Copies the bitmap's locked pixels into an array. Changes reach the bitmap only through
     * commit, and dispose releases the lock.
     */
    private Bitmap2 image;
    private BitmapData2 lock;
    private LongHandle handle;
    private int byteCount;
    private byte[] pixels;

    public int getStride() {
        return lock.getStride();
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param image The target image.
     */
    public PixelBuffer(Bitmap2 image) {
        this.image = image;

        // The whole image is locked for the lifetime of this buffer.
        lock = image.lockRegion(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 3, 0x0026200A);
        handle = lock.getBuffer();
        // The size counts whole rows at stride bytes, including any row padding.
        byteCount = getStride() * image.getHeight7();
        pixels = new byte[byteCount];

        PointerMarshal.copyToArray(handle, pixels, 0, byteCount);
    }

    /**
     * Gets the pixels.
     *
     * @return The pixels.
     */
    public byte[] getPixels() {
        return pixels;
    }

    /**
     * Sets the pixels.
     *
     * @param value The pixels.
     */
    public void setPixels(byte[] value) {
        // commit copies byteCount bytes from this array, so a replacement must be at least that
        // long.
        pixels = value;
    }

    /**
     * Commits the changes and returns the image.
     *
     * @return The image.
     */
    public Bitmap2 commit() {
        // This needs the lock still held, so commit must come before dispose.
        PointerMarshal.copyToPointer(pixels, 0, handle, byteCount);

        return image;
    }

    /**
     * Disposes the buffer and releases all resources.
     */
    @Override
    public void dispose() {
        image.releaseRegion(lock);
    }

    public int getWidth() {
        return lock.getWidth();
    }

    public int getHeight() {
        return lock.getHeight();
    }
}
