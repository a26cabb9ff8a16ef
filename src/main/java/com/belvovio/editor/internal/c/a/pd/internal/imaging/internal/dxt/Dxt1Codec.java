/*
 * Runs a DXT1 encode or decode over a whole image by walking its blocks and handing each one to
 * the per-block encoder or decoder. Both directions share processBlocks, so blocks are visited in
 * the same order: by increasing blockY, then blockX. A single ByteCursor makes each block's bytes
 * follow the previous block's in rawData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.ByteCursor;

public final class Dxt1Codec {
    public static void encode(int[] pixels, byte[] rawData, Rectangle2 bounds) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else if (rawData == null) {
            throw new ArgumentNullException("rawData");
        } else {
            processBlocks(pixels, rawData, bounds, new BlockProcessor() {
                @Override
                public void processBlock(ByteCursor byteCursor, int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
                    Dxt1BlockEncoder.encode(byteCursor, blockX, blockY, bounds, pixels);
                }
            });
        }
    }

    public static void decode(int[] pixels, byte[] rawData, Rectangle2 bounds) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else if (rawData == null) {
            throw new ArgumentNullException("rawData");
        } else {
            processBlocks(pixels, rawData, bounds, new BlockProcessor() {
                @Override
                public void processBlock(ByteCursor byteCursor, int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
                    Dxt1BlockDecoder.decode(byteCursor, blockX, blockY, bounds, pixels);
                }
            });
        }
    }

    // Visits the blocks row by row, sharing one cursor over the raw data.
    private static void processBlocks(int[] pixels, byte[] rawData, Rectangle2 bounds, BlockProcessor blockProcessor) {
        // Example: if the width gives 3 block columns, block (1, 2) is visited at position 2 * 3 +
        // 1 = 7, so when decoding, its eight bytes start at offset 56.
        int blockCount = Block2.getBlockCount(bounds.getWidth());
        int blockCount2 = Block2.getBlockCount(bounds.getHeight());
        ByteCursor byteCursor = new ByteCursor(rawData);
        for (int blockY = 0; blockY < blockCount2; blockY++) {
            for (int blockX = 0; blockX < blockCount; blockX++) {
                blockProcessor.processBlock(byteCursor, blockX, blockY, bounds, pixels);
            }
        }
    }

    /**
     * Per-block callback that lets encode and decode reuse the same traversal and cursor handling.
     */
    private interface BlockProcessor {
        void processBlock(ByteCursor byteCursor, int blockX, int blockY, Rectangle2 bounds, int[] pixels);
    }
}
