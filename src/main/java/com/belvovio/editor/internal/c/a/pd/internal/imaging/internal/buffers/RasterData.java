/*
 * Holds a pixel byte array with width, height, stride and a tag string as public fields, and
 * offers shallow copy, clone and field-wise equality built on copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Stores raw pixel data together with its layout.
 */
public class RasterData extends CloneableBase {
    public byte[] pixels;
    public int width;
    public int height;
    public String tag;
    public int stride;

    public void copyTo(RasterData target) {
        // Only the array reference is copied, so the copy and the original share one pixels array,
        // and writes through either one show in both.
        target.pixels = pixels;
        target.width = width;
        target.height = height;
        target.tag = tag;
        target.stride = stride;
    }

    public RasterData copy() {
        RasterData tmp = new RasterData();
        copyTo(tmp);
        return tmp;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private boolean fieldsEqual(RasterData other) {
        // Two instances are equal only when all five fields match; pixels and tag each go through
        // TypeResolver.equalsOrBothNull.
        return TypeResolver.equalsOrBothNull(other.pixels, this.pixels)
                && other.width == this.width
                && other.height == this.height
                && TypeResolver.equalsOrBothNull(other.tag, this.tag)
                && other.stride == this.stride;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RasterData)) return false;
        RasterData that = ((RasterData) o);
        return fieldsEqual(that);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object object) {
        // The cast throws ClassCastException when the target is not a RasterData.
        copyTo(((RasterData) object));
    }
}
