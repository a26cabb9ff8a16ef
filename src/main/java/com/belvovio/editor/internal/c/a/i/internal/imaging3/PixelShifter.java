package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Offsets input pixel data by the specified values.
 */
public class PixelShifter implements IPartialArgb32PixelLoader {
    private final Point offset = new Point();

    /**
     * Initializes a new instance of the {@link PixelShifter} class.
     *
     * @param offsetValue The offset.
     */
    public PixelShifter(Point offsetValue) {
        offsetValue.CloneTo(this.offset);
    }

    /**
     * Shifts the pixel data of the specified region by the offset.
     *
     * @param viewPort   The destination image viewport.
     * @param data       The output pixel data.
     * @param dataOffset The pointer to the first pixel in the <paramref name="data" />.
     * @param stride     The stride. Positive or negative, depending on the scan order.
     */
    @Override
    public final void process(Rectangle viewPort, int[] data, Point dataOffset, Point stride) {
        // A separate buffer keeps moved pixels from overwriting ones not yet read. Positions
        // nothing moves into become 0.
        int[] pixels = new int[data.length];

        // The 2D offset is flattened using the viewport width, so a horizontal shift runs into the
        // next row instead of clipping. For example, width 10 and offset (2, 1) give 12.
        int offset = this.offset.getX() + (this.offset.getY() * viewPort.getWidth());
        int length = data.length;

        for (int i = 0; i < length; i++) {
            int target = i + offset;

            // Pixels shifted past either end of the array are dropped.
            if (target >= 0 && target < length)
                pixels[target] = data[i];
        }

        System.arraycopy(pixels, 0, data, 0, data.length);
    }
}
