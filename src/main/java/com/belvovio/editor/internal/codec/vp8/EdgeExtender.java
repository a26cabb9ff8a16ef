/*
 * Builds a block in a destination buffer from a source plane. Wherever the block at (x, y) reaches
 * past the frame's width and height, it repeats the nearest in-frame row or column. Here left and
 * top act as the block's width and height, and bufferStart is the source offset of the block's
 * top-left pixel. Rows are copied first, starting at index 0 of buffer. Then the edge columns of
 * each row are filled from the destination itself.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;

public final class EdgeExtender {
    // Copies a block from the source into the buffer, clamping the position to the
    // frame and replicating the border pixels where the block lies outside of it.
    static void extendAndCopy(byte[] buffer, int bufferStart, ByteSource source,
                              int dstStride, int srcStride, int left, int top, int x, int y, int width,
                              int height) {
        int dstStart = 0;
        // A block lying wholly outside the frame is slid back until one row or column overlaps it,
        // and bufferStart shifts by the same amount. For example, y = height + 5 moves it up 6
        // rows, so the last frame row is copied once and then repeated. This keeps extraBottom and
        // rightPreroll positive.
        if (y >= height) {
            bufferStart += (height - 1 - y) * srcStride;
            y = height - 1;
        } else if (y <= -top) {
            bufferStart += (1 - top - y) * srcStride;
            y = 1 - top;
        }

        if (x >= width) {
            bufferStart += width - 1 - x;
            x = width - 1;
        } else if (x <= -left) {
            bufferStart += 1 - left - x;
            x = 1 - left;
        }

        int extraTop = ArrayUtils.maxInt(0, -y);
        int extraLeft = ArrayUtils.maxInt(0, -x);
        int extraBottom = ArrayUtils.minInt(top, height - y);
        int extraRight = ArrayUtils.minInt(left, width - x);
        int rightPreroll = extraRight - extraLeft;
        int bridgeSrcStart = bufferStart + (extraTop * srcStride + extraLeft);
        int bridgeDstStart = dstStart + extraLeft;
        int row;

        // Example: a 16×16 block at x = -4, y = -2 in a 100×100 frame gives extraTop 2, extraLeft
        // 4, extraRight 16 and rightPreroll 12. Rows 0 to 2 receive frame row 0, and rows 3 to 15
        // receive frame rows 1 to 13.
        for (row = 0; row < extraTop; row++) {
            ByteBuffer2.copy(source, bridgeSrcStart, buffer, bridgeDstStart, rightPreroll);
            bridgeDstStart += dstStride;
        }
        for (; row < extraBottom; row++) {
            ByteBuffer2.copy(source, bridgeSrcStart, buffer, bridgeDstStart, rightPreroll);
            bridgeSrcStart += srcStride;
            bridgeDstStart += dstStride;
        }

        int postrollSrc = bridgeSrcStart - srcStride;
        for (; row < top; row++) {
            ByteBuffer2.copy(source, postrollSrc, buffer, bridgeDstStart, rightPreroll);
            bridgeDstStart += dstStride;
        }
        // edgeStart lands back on row 0, column 0 of the destination.
        int edgeStart = bridgeDstStart - (top * dstStride + extraLeft);

        while (top-- != 0) {
            byte[] dst = buffer;
            int dstPtr = edgeStart;

            // Columns left of the frame take the first copied pixel of the row, here column 4 in
            // the example above.
            for (int i = 0; i < extraLeft; i++) {
                dst[dstPtr + i] = dst[dstPtr + extraLeft];
            }

            for (int i = extraRight; i < left; i++) {
                dst[dstPtr + i] = dst[dstPtr + extraRight - 1];
            }

            edgeStart += dstStride;
        }
    }

    public static void prepare(ByteSource buffer, int bufferStart, int width, int height) {
    }

    private EdgeExtender() {
    }
}
