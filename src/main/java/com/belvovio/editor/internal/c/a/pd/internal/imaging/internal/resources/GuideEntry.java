package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

/**
 * One guide of the grid and guides resource (kind 1032): its position and its orientation byte, stored as
 * a 4-byte position times 32 followed by the orientation byte.
 */
public final class GuideEntry {
    private int position;
    private byte orientation;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public byte getOrientation() {
        return this.orientation;
    }

    public void setOrientation(byte orientation) {
        this.orientation = orientation;
    }
}
