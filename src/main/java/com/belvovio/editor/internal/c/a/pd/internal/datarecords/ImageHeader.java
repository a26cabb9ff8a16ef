/*
 * Describes image data as depth, planes, count, stride and a region rectangle; depth accepts only
 * 32 and planes only 1, while the rest are unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * ImageHeader
 */
public final class ImageHeader extends DataRecord {

    private int depth;
    private int planes;
    private int count;
    /**
     * Final, so setRegion passes this instance to value.CloneTo instead of replacing it, and
     * getRegion hands out this same object, which callers can change in place.
     */
    private final Rectangle2 region = new Rectangle2();
    private int stride;

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        // For example setDepth(24) throws ArgumentOutOfRangeException and leaves depth unchanged.
        if (value != 32) {
            throw new ArgumentOutOfRangeException("value");
        }
        depth = value;
    }

    public int getPlanes() {
        return planes;
    }

    public void setPlanes(int value) {
        if (value != 1) {
            throw new ArgumentOutOfRangeException("value");
        }
        planes = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int value) {
        stride = value;
    }

    public Rectangle2 getRegion() {
        return region;
    }

    public void setRegion(Rectangle2 value) {
        value.CloneTo(this.region);
    }
}
