package com.belvovio.editor.internal.codec.internal.bitmath;

import java.util.BitSet;

/**
 * 3D grid for bit values with padding for boundary conditions.
 */
public class BitCube {
    /**
     * Indexed [x][y]; each BitSet holds the z bits for that column.
     */
    private final BitSet[][] cells;
    private final int paddedWidth;
    private final int paddedHeight;
    private final int paddedDepth;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    /**
     * Initializes a new instance of the {@link BitCube} class.
     *
     * @param width Width.
     * @param height Height.
     * @param depth Depth.
     * @param paddingScale Padding scale multiplier.
     */
    public BitCube(int width, int height, int depth, int paddingScale) {
        this(width, height, depth, paddingScale, false);
    }

    /**
     * Initializes a new instance of the {@link BitCube} class.
     *
     * @param width Width.
     * @param height Height.
     * @param depth Depth.
     * @param paddingScale Padding scale multiplier.
     * @param halfPadding Half padding flag.
     */
    public BitCube(int width, int height, int depth, int paddingScale, boolean halfPadding) {
        // Each axis holds its scaled size plus 6 spare cells. With offset 3, width 10 and scale 1
        // give 16 cells for x in -3..12.
        this.paddedWidth = width * paddingScale + 6;
        this.paddedHeight = height * paddingScale + 6;
        this.paddedDepth = depth * paddingScale + 6;

        if (halfPadding) {
            // Centres the origin: 16 cells give offset 8, so x runs -8..7.
            this.offsetX = this.paddedWidth / 2;
            this.offsetY = this.paddedHeight / 2;
            this.offsetZ = this.paddedDepth / 2;
        } else {
            this.offsetX = 3;
            this.offsetY = 3;
            this.offsetZ = 3;
        }

        this.cells = new BitSet[this.paddedWidth][this.paddedHeight];
        for (int x = 0; x < this.paddedWidth; x++) {
            for (int y = 0; y < this.paddedHeight; y++) {
                this.cells[x][y] = new BitSet(this.paddedDepth);
            }
        }
    }

    public final boolean getBit(int x, int y, int z) {
        // A z past the BitSet's length reads false, and set grows the set instead of throwing. A
        // negative shifted z throws.
        return this.cells[x + this.offsetX][y + this.offsetY].get(z + this.offsetZ);
    }

    public final void setBit(int x, int y, int z, boolean value) {
        this.cells[x + this.offsetX][y + this.offsetY].set(z + this.offsetZ, value);
    }
}
