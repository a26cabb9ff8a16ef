package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The segmentation of a frame: whether it is on, whether the frame updates the macroblock segment
 * map, the delta flag read with the segment values, and the quantizer and loop filter level of each
 * of the four segments.
 */
final class SegmentMap {
    private boolean enabled;
    private boolean updateMap;
    private boolean delta;
    private final byte[] quantizers = new byte[4];
    private final byte[] filterLevels = new byte[4];

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    boolean isUpdateMap() {
        return updateMap;
    }

    void setUpdateMap(boolean value) {
        updateMap = value;
    }

    boolean isDelta() {
        return delta;
    }

    void setDelta(boolean value) {
        delta = value;
    }

    byte[] getQuantizers() {
        return quantizers;
    }

    byte[] getFilterLevels() {
        return filterLevels;
    }
}
