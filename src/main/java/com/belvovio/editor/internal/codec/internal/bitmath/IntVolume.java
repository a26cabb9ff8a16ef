package com.belvovio.editor.internal.codec.internal.bitmath;

/**
 * Class representing a 3D matrix of integers with padding for boundary conditions.
 */
public class IntVolume {
    /**
     * Backing array sized with the padding. Volume coordinates are shifted by the offsets before
     * indexing.
     */
    private final int[][][] data;
    private final int paddedWidth;
    private final int paddedHeight;
    private final int paddedDepth;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    /**
     * Unpadded sizes as passed in, reported by the getters. The padded sizes are kept separately.
     */
    private final int width;
    private final int height;
    private final int depth;

    /**
     * Initializes a new instance of the {@link IntVolume} class.
     *
     * @param width Volume width.
     * @param height Volume height.
     * @param depth Volume depth.
     */
    public IntVolume(int width, int height, int depth) {
        this(width, height, depth, 3, false);
    }

    /**
     * Initializes a new instance of the {@link IntVolume} class.
     *
     * @param width Volume width.
     * @param height Volume height.
     * @param depth Volume depth.
     * @param paddingScale Padding scale multiplier.
     */
    public IntVolume(int width, int height, int depth, int paddingScale) {
        this(width, height, depth, paddingScale, false);
    }

    /**
     * Initializes a new instance of the {@link IntVolume} class.
     *
     * @param width Volume width.
     * @param height Volume height.
     * @param depth Volume depth.
     * @param paddingScale Padding scale multiplier.
     * @param halfPadding Half padding flag.
     */
    public IntVolume(int width, int height, int depth, int paddingScale, boolean halfPadding) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        // Scaled size plus 6 spare cells per axis; with offset 3, that leaves three cells below
        // index 0. Width 2 and scale 3 give 12 cells for x in -3..8.
        this.paddedWidth = width * paddingScale + 6;
        this.paddedHeight = height * paddingScale + 6;
        this.paddedDepth = depth * paddingScale + 6;

        if (halfPadding) {
            // Origin at the centre of each padded axis; for example, 12 cells give offset 6.
            this.offsetX = this.paddedWidth / 2;
            this.offsetY = this.paddedHeight / 2;
            this.offsetZ = this.paddedDepth / 2;
        } else {
            this.offsetX = 3;
            this.offsetY = 3;
            this.offsetZ = 3;
        }

        this.data = new int[this.paddedWidth][this.paddedHeight][this.paddedDepth];
    }

    /**
     * Wraps the given array as is, with no copy, so writes through this volume reach whoever else
     * holds the array. IntHyperGrid.slice passes its own storage here.
     */
    IntVolume(int[][][] data, int offsetX, int offsetY, int offsetZ, int paddedWidth, int paddedHeight, int paddedDepth, int width, int height, int depth) {
        this.data = data;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.paddedWidth = paddedWidth;
        this.paddedHeight = paddedHeight;
        this.paddedDepth = paddedDepth;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    /**
     * Gets Volume width.
     *
     * @return Volume width.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Gets Volume height.
     *
     * @return Volume height.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Gets Volume depth.
     *
     * @return Volume depth.
     */
    public final int getDepth() {
        return this.depth;
    }

    /**
     * Gets Volume data.
     *
     * @return Volume data.
     */
    public final int[][][] getData() {
        // Returns the padded backing array itself. Index it with the offsets, not with raw volume
        // coordinates.
        return this.data;
    }

    /**
     * Gets the element with the specified Volume coordinates.
     *
     * @param x Volume coordinate X.
     * @param y Volume coordinate Y.
     * @param z Volume coordinate Z.
     * @return The element with the specified Volume coordinates.
     */
    public final int get(int x, int y, int z) {
        return this.data[x + this.offsetX][y + this.offsetY][z + this.offsetZ];
    }

    /**
     * Sets the element with the specified Volume coordinates.
     *
     * @param x Volume coordinate X.
     * @param y Volume coordinate Y.
     * @param z Volume coordinate Z.
     * @param value Value to set.
     */
    public final void set(int x, int y, int z, int value) {
        this.data[x + this.offsetX][y + this.offsetY][z + this.offsetZ] = value;
    }

    /**
     * Padded sizes, for callers that walk getData directly.
     */
    public int getPaddedWidth() {
        return this.paddedWidth;
    }

    public int getPaddedHeight() {
        return this.paddedHeight;
    }

    public int getPaddedDepth() {
        return this.paddedDepth;
    }
}
