package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;

/**
 * Geometry of the 4x4 pixel blocks of DXT (S3TC) compression. Pixels of a block are numbered 0 to
 * 15 row by row; a block at (blockX, blockY) covers pixels from (4 * blockX, 4 * blockY).
 */
public final class Block2 {
    /** Width and height of a block, in pixels. */
    public static final int SIZE = 4;

    private Block2() {
    }

    /** How many blocks cover the given number of pixels (a partial block counts whole). */
    public static int getBlockCount(int pixels) {
        return (pixels + SIZE - 1) / SIZE;
    }

    /** The image coordinates of pixel n (0..15) of the block at (blockX, blockY). */
    public static IntPoint getBlockPoint(int blockX, int blockY, int n) {
        return new IntPoint(blockX * SIZE + n % SIZE, blockY * SIZE + n / SIZE);
    }

    /** The index of a pixel in a row-major pixel array of the given width. */
    public static int getPixelIndex(IntPoint point, int width) {
        return point.getY() * width + point.getX();
    }
}
