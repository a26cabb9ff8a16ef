package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

// <summary>
// Helps to work with buffers
// </summary>
public class BufferHelper {
    // <summary>
    // Gets or sets the maximum allowed image size while trying to allocate memory.
    // </summary>
    // <value>The maximum allowed allocation.</value>
    public static int getMaxAllowedAllocation() {
        return maxAllowedAllocation;
    }

    /**
     * Zero or a negative value removes the limit; see allocate.
     */
    public static void setMaxAllowedAllocation(int value) {
        maxAllowedAllocation = value;
    }

    // <summary>
    // The maximum allowed allocation
    // </summary>
    private static int maxAllowedAllocation;

    // <summary>
    // Tries to allocate specified image size.
    // </summary>
    // <param name="bytesCount">Bytes count to allocate.</param>
    // <returns>Allocated byte buffer.</returns>
    // <exception cref="OutOfMemoryException">Throws when all attempts to
    //     allocate memory failed.</exception>
    public static byte[] allocate(long bytesCount) {
        // Zero and negative sizes are rejected here; allocateInt has no such check.
        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }

        // try to fit into maximum attempts
        long newSize = bytesCount;
        // attempts is the divisor for the next shrink and doubles after each failure. Example:
        // 1000 shrinks to 500, 125, 15 and then 1 before the exception is rethrown.
        int attempts = 2;

        byte[] fillData = null;
        while (fillData == null) {
            try {
                // A request above the configured limit is handled like an allocation failure, so
                // it takes the same shrinking path instead of failing outright. The returned
                // buffer can be shorter than requested, so callers must use its length.
                if (getMaxAllowedAllocation() <= 0 || newSize <= getMaxAllowedAllocation()) {
                    fillData = new byte[(int)newSize];
                }
                else {
                    throw new OutOfMemoryException();
                }
            }
            catch (OutOfMemoryException ome) {
                // reduce amount of requested memory by the current divisor
                long shrinkedSize = newSize / attempts;
                // Keeps one last attempt at a single element before giving up.
                if (newSize > 1 && shrinkedSize == 0) {
                    shrinkedSize = 1;
                }

                newSize = shrinkedSize;
                attempts = attempts << 1;

                // rethrow if cannot be allocated anymore
                if (newSize == 0) {
                    // The exception is passed on only after the one-element attempt also fails.
                    throw ome;
                }
            }
        }

        return fillData;
    }

    // <summary>
    // Tries to allocate specified image size.
    // </summary>
    // <param name="bytesCount">Element count to allocate.</param>
    // <returns>Allocated int buffer.</returns>
    // <exception cref="OutOfMemoryException">Throws when all attempts to
    //     allocate memory failed.</exception>
    public static int[] allocateInt(long bytesCount) {
        // try to fit into maximum attempts
        long newSize = bytesCount;
        // Same shrinking scheme as allocate, counted in ints.
        int attempts = 2;

        int[] fillData = null;
        while (fillData == null) {
            try {
                if (getMaxAllowedAllocation() <= 0 || newSize <= getMaxAllowedAllocation()) {
                    fillData = new int[(int)newSize];
                }
                else {
                    throw new OutOfMemoryException();
                }
            }
            catch (OutOfMemoryException ome) {
                // reduce amount of requested memory by the current divisor
                long shrinkedSize = newSize / attempts;
                if (newSize > 1 && shrinkedSize == 0) {
                    shrinkedSize = 1;
                }

                newSize = shrinkedSize;
                attempts = attempts << 1;

                // rethrow if cannot be allocated anymore
                if (newSize == 0) {
                    throw ome;
                }
            }
        }

        return fillData;
    }

    // <summary>
    // Copies the pixels inside the given rectangle into the fill buffer.
    // </summary>
    public static byte[] fillDataSubset(byte[] pixelData, int width, int height, byte[] fillData, Rectangle subSetRectangle, boolean useLogic) {
        int right = subSetRectangle.getRight();
        int left = subSetRectangle.getLeft();
        int top = subSetRectangle.getTop();
        int bottom = subSetRectangle.getBottom();
        int subSetwidth = subSetRectangle.getWidth();
        int subSetheight = subSetRectangle.getHeight();
        // For a full-image rectangle with useLogic false, pixelData itself is returned. The caller
        // then shares the source array, so writes through either reference show in both.
        if (left == 0 && right == width && top == 0 && bottom == height) {
            // the rectangle contains the entire
            // set of pixels
            if (useLogic) {
                // copy into the supplied buffer
                Array.copy(Array.boxing(pixelData), 0, Array.boxing(fillData), 0, width * height);
            }
            else {
                // just reference the same array
                fillData = pixelData;
            }
        }
        else if (left == 0 && right == width) {
            // we just take rectangle region from
            // set of pixels.
            Array.copy(Array.boxing(pixelData), top * width, Array.boxing(fillData), 0, subSetwidth * subSetheight);
        }
        else {
            // for each line we have copy area
            int scanSize = subSetwidth;
            // pixel data offset
            int offset = top * width + left;
            // Rows sit width apart in the source but are packed back to back in fillData. Example:
            // width 10, rectangle at left 2, top 3, size 4x2 reads from offsets 32 and 42 and
            // writes to 0 and 4.
            for (int i = 0; i < subSetheight; i++) {
                Array.copy(Array.boxing(pixelData), offset + (i * width), Array.boxing(fillData), (i * scanSize), scanSize);
            }
        }

        return fillData;
    }
}
