/*
 * Defines the two thumbnail format codes, raw RGB as 0 and JPEG as 1, and registers them by name
 * with the base class-enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.y.b;

/**
 * Class-enum ThumbnailFormat.
 */
public final class ThumbnailFormat extends b {
    /**
     * Raw RGB format.
     */
    public final static int KRawRgb = 0;
    /**
     * Jpeg format.
     */
    public final static int KJpegRgb = 1;

    static {
        b.register(new b.e(
                ThumbnailFormat.class,
                Integer.class) {
            {
                addConstant("KRawRgb", KRawRgb);
                addConstant("KJpegRgb", KJpegRgb);
            }
        });
    }

    /**
     * Private, so only the constants are used.
     */
    private ThumbnailFormat() {
    }
}
