package com.belvovio.editor.internal.imaging.avif.codec.internal.planes;

/**
 * A plane of int samples, addressed by row then column (the film grain templates and the decoded
 * luma and chroma planes).
 */
public class BlockContext {
    private final int[] data;
    private final int width;

    public BlockContext(int height, int width) {
        this.width = width;
        this.data = new int[height * width];
    }

    public final int get(int y, int x) {
        return this.data[y * this.width + x];
    }

    public final void set(int y, int x, int value) {
        this.data[y * this.width + x] = value;
    }
}
