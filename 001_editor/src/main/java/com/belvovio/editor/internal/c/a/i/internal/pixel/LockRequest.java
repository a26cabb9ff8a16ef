package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;

/**
 * Reads the pixels of a bitmap region into a new buffer (the request that BitmapLocker runs when
 * a region is locked). The write-back counterpart is {@link PixelLoader}.
 */
public interface LockRequest {
    /**
     * Copies the locked region into a new buffer in the requested pixel format.
     *
     * @param skipRead true to return an empty buffer of the right size without reading pixels
     *                 (a write-only lock).
     * @return The locked data.
     */
    BitmapData2 toImage(boolean skipRead);

    /**
     * Same as {@link #toImage(boolean)}.
     */
    default BitmapData2 execute(boolean skipRead) {
        return toImage(skipRead);
    }
}
