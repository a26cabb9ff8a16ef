package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Tiles rectangle.
 */
public final class RectangleTiler {
    /**
     * Gets the MCU row region.
     *
     * @param mcuRow       Index of the MCU row.
     * @param mcuRowCount  The MCU row count.
     * @param mcuRowHeight Height of the MCU in 8-pixel blocks.
     * @param region       The region.
     * @return The part of the region covered by the MCU row.
     */
    public static Rectangle getMcuRowRegion(int mcuRow, int mcuRowCount, int mcuRowHeight, Rectangle region) {
        // One MCU row spans 8 pixel rows per block, so a height of 2 gives 16. The first row is
        // clipped to start at the region top.
        int s = 8 * mcuRowHeight;
        int first_row_index = region.getY() / s;
        int y = (mcuRow == first_row_index) ? region.getY() : mcuRow * s;
        int height = s;
        // mcuRowCount is treated as the index of the last row; only that row is cut at the region
        // bottom. For example, with Y 20, bottom 50 and s 8, row 2 gives y 20 and height 4.
        if (mcuRow == mcuRowCount) {
            height = (mcuRow == first_row_index) ? (region.getBottom() - region.getY()) : (region.getBottom() - mcuRow * s);
        } else if (mcuRow == first_row_index) {
            height = (mcuRow + 1) * s - region.getY();
        }
        return new Rectangle(region.getX(), y, region.getWidth(), height);
    }

    private RectangleTiler() {
    }
}
