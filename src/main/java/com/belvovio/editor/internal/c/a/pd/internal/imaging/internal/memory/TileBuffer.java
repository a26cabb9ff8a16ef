package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

/**
 * A width x height block of pixels held in one linear array (an array of T, or of the matching
 * primitive); an allocator may hand back a smaller block than requested, so callers read the size
 * from here.
 */
public class TileBuffer<T> {

    private final int width;

    private final int height;

    private final Object data;

    public TileBuffer(int width, int height, Object data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Object getData() {
        return this.data;
    }
}
