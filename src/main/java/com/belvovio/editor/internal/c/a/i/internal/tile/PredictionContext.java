/*
 * Ties a FrameContext to two int tables, contexts and counts, and decides through isValidBlock
 * whether a block's candidate vector is acceptable. The check needs frame and counts set; when the
 * frame has quantisation it also reads the block's neighbour tile bounds, the NoiseTable size
 * tables and header flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.quantizer.NoiseTable;

public class PredictionContext {
    private FrameContext frame;
    private int[][] contexts;
    private int[][] counts;
    public Token fallback;

    public final int[][] getContexts() {
        return contexts;
    }

    public final void setContexts(int[][] array) {
        contexts = array;
    }

    public final int[][] getCounts() {
        return counts;
    }

    public final void setCounts(int[][] array) {
        counts = array;
    }

    public final FrameContext getFrame() {
        return frame;
    }

    public final void setFrame(FrameContext value) {
        frame = value;
    }

    public final boolean isValidBlock(long extent, BlockState block, SequenceHeader header) {
        // extent is read as unsigned 32-bit, so rows 0 to extent are checked; extent 0 checks only
        // row 0, and each component must stay below 16384 in magnitude.
        long limit = (extent & 0xFFFFFFFFL) + 1L;
        for (int i = 0; i < (limit & 0xFFFFFFFFL); i++) {
            for (int j = 0; j < 2; j++) {
                if (MathUtils.abs(counts[i][j]) >= 16384) return false;
            }
        }

        if (!frame.hasQuant) return true;

        int h = NoiseTable.getBlockHeights()[(int) block.mvY];
        int w = NoiseTable.getBlockWidths()[(int) block.mvY];

        // only vectors with the low three bits clear are accepted
        if ((counts[0][0] & 7) > 0 || (counts[0][1] & 7) > 0) return false;

        // The check above leaves the low three bits clear, so the shift loses nothing: 24 gives 3
        // and -16 gives -2.
        int dx = counts[0][0] >> 3;
        int dy = counts[0][1] >> 3;
        int x = (int) (((block.mvX & 0xFFFFFFFFL) * 4) & 0xFFFFFFFFL) + dx;
        int y = (int) (((block.bestCost & 0xFFFFFFFFL) * 4) & 0xFFFFFFFFL) + dy;
        int x2 = x + w;
        int y2 = y + h;

        // With skipCost nonzero, a side under 8 moves back by 4 when its header flag is nonzero;
        // x2 and y2 keep their earlier values.
        if ((block.skipCost & 0xFFFFFFFFL) > 0) {
            if (h < 8 && (header.frameHeader.level & 0xFFFFFFFFL) > 0) y -= 4;
            if (w < 8 && (header.frameHeader.profile & 0xFFFFFFFFL) > 0) x -= 4;
        }

        // Tile bounds are scaled by 4 and ends are exclusive: end column 10 allows x2 up to 40.
        if (x < block.neighbour.tile.getStartCol() * 4
                || y < block.neighbour.tile.getStartRow() * 4
                || x2 > block.neighbour.tile.getEndCol() * 4
                || y2 > block.neighbour.tile.getEndRow() * 4) {
            return false;
        }

        int step = header.hasExtension ? 15 : 12;
        step = NoiseTable.getBlockWidths()[step];

        int sx1 = (int) ((((block.mvX & 0xFFFFFFFFL) * 4) & 0xFFFFFFFFL) / step);
        int sy1 = (int) ((((block.bestCost & 0xFFFFFFFFL) * 4) & 0xFFFFFFFFL) >> 6);
        int sx2 = (x2 - 1) / step;
        int sy2 = y2 - 1 >> 6;

        int cols = (block.neighbour.tile.getEndRow() - block.neighbour.tile.getStartRow() - 1 >> 4) + 1;
        if (sx2 * cols + sy2 >= sx1 * cols + sy1 - 4) return false;

        int limit2 = (5 + (header.hasExtension ? 1 : 0)) * (sx1 - sx2);

        if (sx2 > sx1 || sy2 >= sy1 - 4 + limit2) return false;

        return true;
    }
}
