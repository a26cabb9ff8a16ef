package com.belvovio.editor.internal.c.a.i.internal.bitmaplock;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * One bitmap lock request: the locked region, the pixel format the caller asked for and the lock
 * mode (read, write or both). The pixel converters pick their conversion by the format.
 */
public class DecoderOptions {
    private final Rectangle2 region;
    private final int pixelFormat;
    private final int lockMode;

    public DecoderOptions(Rectangle2 region, int pixelFormat, int lockMode) {
        this.region = region;
        this.pixelFormat = pixelFormat;
        this.lockMode = lockMode;
    }

    public Rectangle2 getRegion() {
        return region;
    }

    /** The requested PixelFormat value. */
    public int getPixelFormat() {
        return pixelFormat;
    }

    /** The requested PixelFormat value, whose bits carry the format flags. */
    public int getFormatFlags() {
        return pixelFormat;
    }

    /** The ImageLockMode value. */
    public int getLockMode() {
        return lockMode;
    }
}
