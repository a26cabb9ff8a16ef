package com.belvovio.editor.internal.codec.internal.bitmath;

/**
 * 2D matrix of integers with padding for boundary conditions.
 */
public class IntPlane {
    private final int[] data;
    private final int paddedWidth;
    private final int paddedHeight;
    private final int offsetX;
    private final int offsetY;

    /**
     * Initializes a new instance of the {@link IntPlane} class.
     *
     * @param width Width.
     * @param height Height.
     */
    public IntPlane(int width, int height) {
        // Defaults to padding scale 3 and offset 3 on both axes.
        this(width, height, 3, false);
    }

    /**
     * Initializes a new instance of the {@link IntPlane} class.
     *
     * @param width Width.
     * @param height Height.
     * @param paddingScale Padding scale.
     */
    public IntPlane(int width, int height, int paddingScale) {
        this(width, height, paddingScale, false);
    }

    /**
     * Initializes a new instance of the {@link IntPlane} class.
     *
     * @param width Width.
     * @param height Height.
     * @param paddingScale Padding scale.
     * @param halfOffset Half offset.
     */
    public IntPlane(int width, int height, int paddingScale, boolean halfOffset) {
        this.paddedWidth = width * paddingScale + 6;
        this.paddedHeight = height * paddingScale + 6;
        if (halfOffset) {
            this.offsetX = this.paddedWidth / 2;
            this.offsetY = this.paddedHeight / 2;
        } else {
            this.offsetX = 3;
            this.offsetY = 3;
        }

        // One flat array, x-major: element (x, y) lies at (x + offsetX) * paddedHeight + (y +
        // offsetY).
        this.data = new int[this.paddedWidth * this.paddedHeight];
    }

    public final int get(int x, int y) {
        // Only the flat index is bounds-checked, so y must stay within the padded height. Beyond
        // it, the access lands in a neighbouring x column.
        return this.data[(x + this.offsetX) * this.paddedHeight + y + this.offsetY];
    }

    public final void set(int x, int y, int value) {
        this.data[(x + this.offsetX) * this.paddedHeight + y + this.offsetY] = value;
    }
}
