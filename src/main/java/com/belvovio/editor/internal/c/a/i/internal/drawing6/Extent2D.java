package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * A width and a height in whole units (image size in pixels, window and viewport extents of a
 * metafile). A mutable value: copy() and copyTo give independent copies.
 */
public final class Extent2D {
    /** The empty extent (0 x 0); use copy() before changing it. */
    public static final Extent2D EMPTY = new Extent2D();

    private int width;
    private int height;

    public Extent2D() {
    }

    public Extent2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Extent2D copyOf(Extent2D source) {
        return source.copy();
    }

    public static Extent2D fromSizeF(Extent2D source) {
        return source.copy();
    }

    public static SizeF2 toSizeF(Extent2D extent) {
        return new SizeF2(extent.width, extent.height);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /** The width. */
    public int b() {
        return width;
    }

    /** The height. */
    public int c() {
        return height;
    }

    public Extent2D copy() {
        return new Extent2D(width, height);
    }

    public void copyTo(Extent2D target) {
        target.width = width;
        target.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Extent2D && ((Extent2D) obj).width == width && ((Extent2D) obj).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return "{Width=" + width + ", Height=" + height + "}";
    }
}
