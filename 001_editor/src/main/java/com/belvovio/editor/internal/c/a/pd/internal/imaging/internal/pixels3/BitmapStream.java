/*
 * Locks the whole bitmap when constructed, copies the locked pixel memory into a managed byte
 * array, lets callers read or replace that array, and writes it back with commitPixels. The lock
 * is held until dispose unlocks it, so commitPixels has to run before dispose, and dispose has to
 * run once the stream is finished with.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

public class BitmapStream implements Disposable {
    private Int64Holder data;
    private int size;
    private byte[] buffer;
    private LockedBitmap surface;
    private Bitmap2 source;

    public int getWidth() {
        return surface.getStride();
    }

    public BitmapStream(Bitmap2 source) {
        this.source = source;
        // lock mode 3 = read/write, pixel format 2498570 = 32bpp ARGB
        surface = this.source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 3, 2498570);
        data = surface.getBuffer();
        // The byte count is stride times height, so any row padding is included; for example,
        // stride 400 and height 300 give 120000 bytes.
        size = getWidth() * source.getHeight();
        buffer = new byte[size];
        Marshal2.copyToManaged(data, buffer, 0, size);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] value) {
        buffer = value;
    }

    public Bitmap2 commitPixels() {
        // Copies size bytes, starting at index 0 of buffer, back into the locked memory, so an
        // array passed to setBuffer is read for that many bytes. The returned source bitmap is
        // still locked.
        Marshal2.copyToNative(buffer, 0, data, size);
        return source;
    }

    @Override
    public void dispose() {
        source.unlockBits(surface);
    }

    public int getHeight() {
        return surface.getWidth();
    }

    public int getStride() {
        return surface.getHeight();
    }
}
