/*
 * Walks the DXT1 block grid of bounds row by row, left to right, and hands every block the same
 * ByteStream over rawData, so each visit starts where the previous block's eight bytes ended. The
 * two public methods reject null arrays and then differ only in which per-block routine their
 * visitor runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxtblocks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.dxt1.ByteStream;

public final class Dxt1Blocks {
    public static void decodeAll(int[] pixels, byte[] rawData, Rectangle bounds) {
        if (pixels == null)
            throw new ArgumentNullException("pixels");
        if (rawData == null)
            throw new ArgumentNullException("rawData");

        iterateBlocks(pixels, rawData, bounds, new BlockVisitor() {
            @Override
            public void visitBlock(ByteStream data, int x, int y, Rectangle bounds, int[] pixels) {
                Dxt1BlockEncoder.encodeBlock(data, x, y, bounds, pixels);
            }
        });
    }

    public static void encodeAll(int[] pixels, byte[] rawData, Rectangle bounds) {
        if (pixels == null)
            throw new ArgumentNullException("pixels");
        if (rawData == null)
            throw new ArgumentNullException("rawData");

        iterateBlocks(pixels, rawData, bounds, new BlockVisitor() {
            @Override
            public void visitBlock(ByteStream data, int x, int y, Rectangle bounds, int[] pixels) {
                Dxt1BlockDecoder.decodeBlock(data, x, y, bounds, pixels);
            }
        });
    }

    /**
     * Block counts come from the width and height of bounds, so a grid 2 blocks wide and 3 high
     * makes six visits in the order (0,0), (1,0), (0,1), (1,1), (0,2), (1,2).
     */
    private static void iterateBlocks(int[] pixels, byte[] rawData, Rectangle bounds, BlockVisitor visitor) {
        int blockCountX = BlockGeometry.getBlockCount(bounds.getWidth());
        int blockCountY = BlockGeometry.getBlockCount(bounds.getHeight());
        // One stream is created per call and shared by all visits, since a new stream for each
        // block would restart at byte zero every time.
        ByteStream data = new ByteStream(rawData);
        for (int y = 0; y < blockCountY; ++y) {
            for (int x = 0; x < blockCountX; x++) {
                visitor.visitBlock(data, x, y, bounds, pixels);
            }
        }
    }

    private interface BlockVisitor {
        void visitBlock(ByteStream data, int x, int y, Rectangle bounds, int[] pixels);
    }
}
