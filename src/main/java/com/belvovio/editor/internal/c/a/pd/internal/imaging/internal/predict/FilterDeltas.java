package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The loop filter level adjustments: whether they are on, and the delta of each reference frame
 * (intra, last, golden, altref) and of each mode class (by mode number: 4x4 intra 4, zero 5, new vector 6, split 7).
 */
final class FilterDeltas {
    private boolean enabled;
    private final byte[] refDeltas = new byte[4];
    private final byte[] modeDeltas = new byte[8];

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    byte[] getRefDeltas() {
        return refDeltas;
    }

    byte[] getModeDeltas() {
        return modeDeltas;
    }
}
