package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Helper class for operations with tiles.
 */
public final class TileSplitter {
    /**
     * Splits a tile into the stripe that belongs to the given MCU row.
     * @param index MCU row index
     * @param mcuInTile index of the last MCU row of the tile
     * @param mcuHeight MCU height in blocks of 8 pixels
     * @param frame tile rectangle
     * @return stripe rectangle
     */
    public static Rectangle2 split(int index, int mcuInTile, int mcuHeight, Rectangle2 frame)
    {
        Rectangle2 rectangle;
        // MCU height in pixel rows. Example: Y=20, bottom=70, mcuHeight=2 gives mcu=16 and first
        // row 1.
        int mcu = mcuHeight * 8;
        int mcuFrom = frame.getY() / mcu;
        int y = index == mcuFrom
                ? frame.getY()
                : mcu * index;

        int height = mcu;
        // Row 1 gets y=20 and height 32-20=12. Last row 4 gets y=64 and height 6. When the tile
        // fits in one row, height is bottom-Y.
        if (index == mcuInTile)
        {
            height = index == mcuFrom
                    ? frame.getBottom() - frame.getY()
                    : frame.getBottom() - (mcu * index);
        }
        else if (index == mcuFrom)
        {
            height = (mcu * (index + 1)) - frame.getY();
        }

        rectangle = new Rectangle2(frame.getX(), y, frame.getWidth(), height);

        return rectangle;

    }

    private TileSplitter() {
    }
}
