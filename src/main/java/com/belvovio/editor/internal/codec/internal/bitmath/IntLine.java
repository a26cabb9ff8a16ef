package com.belvovio.editor.internal.codec.internal.bitmath;

import java.util.Arrays;

/**
 * Line of integers with padding for boundary conditions.
 */
public class IntLine {
    private final int[] values;
    private final int offset;

    /**
     * Initializes a new instance of the {@link IntLine} class.
     *
     * @param dimension Dimension.
     */
    public IntLine(int dimension) {
        // Defaults to padding scale 3 and offset 3, so dimension 4 gives 18 slots for indexes
        // -3..14.
        this(dimension, 3, false);
    }

    /**
     * Initializes a new instance of the {@link IntLine} class.
     *
     * @param dimension Dimension.
     * @param paddingScale Padding scale multiplier.
     */
    public IntLine(int dimension, int paddingScale) {
        this(dimension, paddingScale, false);
    }

    /**
     * Initializes a new instance of the {@link IntLine} class.
     *
     * @param dimension Dimension.
     * @param paddingScale Padding scale multiplier.
     * @param halfPadding Half padding flag.
     */
    public IntLine(int dimension, int paddingScale, boolean halfPadding) {
        // Scaled length plus 6 spare slots. The fixed offset of 3 leaves three slots before index
        // 0.
        int paddedDimension = dimension * paddingScale + 6;

        if (halfPadding) {
            // Puts index 0 at the middle of the array, so negative and positive indexes get about
            // equal room.
            this.offset = paddedDimension / 2;
        } else {
            this.offset = 3;
        }

        this.values = new int[paddedDimension];
    }

    public final void fill(int value) {
        Arrays.fill(this.values, value);
    }

    /**
     * Gets a value at a specified index.
     *
     * @param index Index.
     * @return The value at a specified index.
     */
    public final int get(int index) {
        return this.values[index + this.offset];
    }

    /**
     * Sets a value at a specified index.
     *
     * @param index Index.
     * @param value New value.
     */
    public final void set(int index, int value) {
        this.values[index + this.offset] = value;
    }

    public final int getAt(long index) {
        // The offset is added in long arithmetic, and the sum is cast to int for the array index.
        return this.values[(int) (index + this.offset)];
    }

    public final void setAt(long index, int value) {
        this.values[(int) (index + this.offset)] = value;
    }
}
