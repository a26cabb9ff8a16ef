package com.belvovio.editor.internal.codec.internal.bitmath;

/**
 * 4D grid of integers with padding for boundary conditions.
 */
public class IntHyperGrid {
    /**
     * Padded 4D storage; every access adds the per-dimension offsets.
     */
    private final int[][][][] data;
    private final int paddedDim0;
    private final int dim1;
    private final int dim2;
    private final int dim3;
    private final int offsetDim0;
    /**
     * Not final: setSlice overwrites these offsets and padded sizes for the whole grid. They then
     * govern get and set at every index0, not just the replaced slice.
     */
    private int offsetDim1;
    private int paddedDim1;
    private int offsetDim2;
    private int paddedDim2;
    private int offsetDim3;
    private int paddedDim3;

    /**
     * Initializes a new instance of the {@link IntHyperGrid} class.
     *
     * @param dim0 Grid size by dimension 0.
     * @param dim1 Grid size by dimension 1.
     * @param dim2 Grid size by dimension 2.
     * @param dim3 Grid size by dimension 3.
     */
    public IntHyperGrid(int dim0, int dim1, int dim2, int dim3) {
        // Default padding scale 3 and offset 3: a dimension of 4 gets 18 cells for indexes -3..14.
        this(dim0, dim1, dim2, dim3, 3, false);
    }

    /**
     * Initializes a new instance of the {@link IntHyperGrid} class.
     *
     * @param dim0 Grid size by dimension 0.
     * @param dim1 Grid size by dimension 1.
     * @param dim2 Grid size by dimension 2.
     * @param dim3 Grid size by dimension 3.
     * @param paddingScale Padding scale multiplier.
     */
    public IntHyperGrid(int dim0, int dim1, int dim2, int dim3, int paddingScale) {
        this(dim0, dim1, dim2, dim3, paddingScale, false);
    }

    /**
     * Initializes a new instance of the {@link IntHyperGrid} class.
     *
     * @param dim0 Grid size by dimension 0.
     * @param dim1 Grid size by dimension 1.
     * @param dim2 Grid size by dimension 2.
     * @param dim3 Grid size by dimension 3.
     * @param paddingScale Padding scale multiplier.
     * @param halfPadding Half padding flag.
     */
    public IntHyperGrid(int dim0, int dim1, int dim2, int dim3, int paddingScale, boolean halfPadding) {
        this.dim1 = dim1;
        this.dim2 = dim2;
        this.dim3 = dim3;
        // dim0 is kept only in padded form; dims 1 to 3 are also kept unpadded for slice.
        this.paddedDim0 = dim0 * paddingScale + 6;
        this.paddedDim1 = dim1 * paddingScale + 6;
        this.paddedDim2 = dim2 * paddingScale + 6;
        this.paddedDim3 = dim3 * paddingScale + 6;

        if (halfPadding) {
            this.offsetDim0 = this.paddedDim0 / 2;
            this.offsetDim1 = this.paddedDim1 / 2;
            this.offsetDim2 = this.paddedDim2 / 2;
            this.offsetDim3 = this.paddedDim3 / 2;
        } else {
            this.offsetDim0 = 3;
            this.offsetDim1 = 3;
            this.offsetDim2 = 3;
            this.offsetDim3 = 3;
        }

        this.data = new int[this.paddedDim0][this.paddedDim1][this.paddedDim2][this.paddedDim3];
    }

    /**
     * Long sizes are narrowed to int, dropping the high bits of values outside int range. These
     * constructors always use the fixed offset of 3.
     */
    public IntHyperGrid(long dim0, long dim1, long dim2, long dim3) {
        this(dim0, dim1, dim2, dim3, 3);
    }

    public IntHyperGrid(long dim0, long dim1, long dim2, long dim3, int paddingScale) {
        this((int) dim0, (int) dim1, (int) dim2, (int) dim3, paddingScale);
    }

    public final int[][][][] getData() {
        return this.data;
    }

    /**
     * Gets the element with the specified coordinates across all four dimensions.
     *
     * @param index0 Grid coordinate by dimension 0.
     * @param index1 Grid coordinate by dimension 1.
     * @param index2 Grid coordinate by dimension 2.
     * @param index3 Grid coordinate by dimension 3.
     * @return The element with the specified coordinates across all four dimensions.
     */
    public final int get(int index0, int index1, int index2, int index3) {
        return this.data[index0 + this.offsetDim0][index1 + this.offsetDim1][index2 + this.offsetDim2][index3 + this.offsetDim3];
    }

    /**
     * Sets the element with the specified coordinates across all four dimensions.
     *
     * @param index0 Grid coordinate by dimension 0.
     * @param index1 Grid coordinate by dimension 1.
     * @param index2 Grid coordinate by dimension 2.
     * @param index3 Grid coordinate by dimension 3.
     * @param value New element value.
     */
    public final void set(int index0, int index1, int index2, int index3, int value) {
        this.data[index0 + this.offsetDim0][index1 + this.offsetDim1][index2 + this.offsetDim2][index3 + this.offsetDim3] = value;
    }

    /**
     * Gets a volume (slice) along the 0th dimension.
     *
     * @param index0 Grid coordinate by dimension 0.
     * @return A volume (slice) along the 0th dimension.
     */
    public final IntVolume slice(int index0) {
        // Returns a view, not a copy: it shares this slice's array, so writes through it change
        // this grid. The offsets and padded sizes are captured now, and a later setSlice does not
        // update an existing view.
        return new IntVolume(
                this.data[index0 + this.offsetDim0],
                this.offsetDim1,
                this.offsetDim2,
                this.offsetDim3,
                this.paddedDim1,
                this.paddedDim2,
                this.paddedDim3,
                this.dim1,
                this.dim2,
                this.dim3);
    }

    /**
     * Sets a volume (slice) along the 0th dimension.
     *
     * @param index0 Grid coordinate by dimension 0.
     * @param slice New slice data.
     * @param offsetDim1 New dim1 offset.
     * @param offsetDim2 New dim2 offset.
     * @param offsetDim3 New dim3 offset.
     * @param paddedDim1 New dim1 padding.
     * @param paddedDim2 New dim2 padding.
     * @param paddedDim3 New dim3 padding.
     */
    public final void setSlice(int index0, int[][][] slice, int offsetDim1, int offsetDim2, int offsetDim3, int paddedDim1, int paddedDim2, int paddedDim3) {
        // Stores the caller's array itself. Its shape must match the padded sizes and offsets
        // given here, since they then apply to the whole grid.
        this.data[index0 + this.offsetDim0] = slice;
        this.offsetDim1 = offsetDim1;
        this.offsetDim2 = offsetDim2;
        this.offsetDim3 = offsetDim3;
        this.paddedDim1 = paddedDim1;
        this.paddedDim2 = paddedDim2;
        this.paddedDim3 = paddedDim3;
    }
}
