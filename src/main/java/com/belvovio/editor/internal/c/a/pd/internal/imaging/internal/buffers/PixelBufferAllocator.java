/*
 * Allocates an int pixel buffer for a rectangle, shrinking the area until the allocation succeeds.
 * A positive maxPixels acts as a limit by treating larger requests as if memory had run out. The
 * returned ClippedPixels keeps the requested origin with the reduced width and height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Allocator of pixel buffers that shrinks the requested area when memory is short.
 */
public final class PixelBufferAllocator {
    public static final String guid = "0e8177d3-a541-4151-bf7e-568473b1cc76";

    private PixelBufferAllocator() {
    }

    /**
     * A value of zero or less means no limit; only a positive value caps width times height.
     */
    private static int maxPixels;

    /**
     * Maximum amount of pixels to allocate.
     */
    @ToolMethod(guid = guid)
    public static int getMaxPixels() {
        return maxPixels;
    }

    @ToolMethod(guid = guid)
    public static void setMaxPixels(Integer value) {
        maxPixels = value;
    }

    /**
     * Allocates pixels buffer.
     *
     * @param bounds Desired bounds.
     * @return Clipped pixels with bounds less or equal to requested.
     */
    @Deprecated
    public static ClippedPixels allocatePixels(Rectangle bounds) {
        int[] buffer = null;
        int divide = 2;
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // On each failure height is divided by 2, then 4, then 8, and so on, so 100 becomes 50,
        // then 12, then 1. Reaching 1 resets divide so that width then shrinks by 2, 4 and so on.
        while (buffer == null) {
            try {
                int size = width * height;
                if (maxPixels > 0 && size > maxPixels) {
                    throw new OutOfMemoryError();
                }
                buffer = new int[size];
            } catch (OutOfMemoryError e) {
                if (height > 1) {
                    height /= divide;
                    if (height <= 1) {
                        height = 1;
                        divide = 1;
                    }
                } else if (width > 1) {
                    width /= divide;
                    if (width < 1) {
                        width = 1;
                    }
                } else {
                    // Once both width and height are 1, nothing is left to shrink and the error
                    // reaches the caller.
                    throw e;
                }
                divide <<= 1;
            }
        }
        return new ClippedPixels(new Rectangle2(bounds.getX(), bounds.getY(), width, height), buffer);
    }

}
