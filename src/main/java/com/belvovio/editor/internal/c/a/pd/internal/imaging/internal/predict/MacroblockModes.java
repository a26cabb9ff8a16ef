package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The loop filter parameters of one macroblock: the filter level, the interior limit, and whether
 * the inner edges are filtered too.
 */
final class MacroblockModes {
    private byte yMode;
    private byte uvMode;
    private byte skip;

    /** The filter level. */
    byte getYMode() {
        return yMode;
    }

    void setYMode(byte value) {
        yMode = value;
    }

    /** The interior limit. */
    byte getUvMode() {
        return uvMode;
    }

    void setUvMode(byte value) {
        uvMode = value;
    }

    /** 1 when the inner edges are filtered. */
    byte getSkip() {
        return skip;
    }

    void setSkip(byte value) {
        skip = value;
    }
}
