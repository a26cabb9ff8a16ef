/*
 * Holds two animation settings on top of the PNG options: a play count that starts at -1 and a
 * per-frame delay that starts at DEFAULT_DELAY. Neither setter checks its value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public class ApngOptions2 extends PngOptions2 {
    public static final long DEFAULT_DELAY = 10;
    private int playCount = -1;
    private long delay = DEFAULT_DELAY;

    public final int getPlayCount() {
        return playCount;
    }

    public final void setPlayCount(int value) {
        playCount = value;
    }

    public final long getDelay() {
        return delay;
    }

    public final void setDelay(long value) {
        delay = value;
    }
}
