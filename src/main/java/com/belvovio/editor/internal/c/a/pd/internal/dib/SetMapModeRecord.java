/*
 * Holds one mutable 16-bit mapping mode value, and the setter stores any short without a range
 * check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Sets the mapping mode (META_SETMAPMODE).
 */
public class SetMapModeRecord extends ImageRecord {
    private short mapMode;

    public short getMapMode() {
        return mapMode;
    }

    public void setMapMode(short value) {
        mapMode = value;
    }
}
