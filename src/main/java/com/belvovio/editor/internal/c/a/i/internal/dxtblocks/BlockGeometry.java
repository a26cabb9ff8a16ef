package com.belvovio.editor.internal.c.a.i.internal.dxtblocks;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;

/**
 * The 4x4 pixel blocks of the DXT formats: how many cover a side, and where the 16 pixels of a
 * block lie (row by row, the order of the block's index bits).
 */
public final class BlockGeometry {
    private BlockGeometry() {
    }

    /** The blocks that cover size pixels: 10 pixels need 3 blocks. */
    public static int getBlockCount(int size) {
        return (size + 3) / 4;
    }

    /** The pixel of the block (blockX, blockY) at index 0..15 of that block. */
    public static IntPoint getPixelPosition(int blockX, int blockY, int index) {
        return new IntPoint(blockX * 4 + (index & 3), blockY * 4 + (index >> 2));
    }

    /** The offset of the pixel in a row-major buffer of the given width. */
    public static int getPixelIndex(IntPoint position, int width) {
        return position.getY() * width + position.getX();
    }
}
