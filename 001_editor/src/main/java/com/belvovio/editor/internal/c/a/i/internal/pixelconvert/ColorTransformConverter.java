/*
 * Inverts each stored byte, rebuilds RGB from the luma and two chroma bytes, then inverts and
 * clamps that RGB into [0, 1] and pairs it with the inverted fourth byte before calling the cached
 * transform. The transform's three outputs are scaled by 255 and written as three bytes per pixel.
 * convertLine reads interleaved four-byte pixels from rows sourceLineSize apart. convertPlanarRows
 * reads four planes at one shared index over the rectangle's columns and writes its output bytes
 * one after another.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts inverted YCCK pixels to RGB or BGR through a color transform.
 */
public class ColorTransformConverter extends CachedColorConverter {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        // Format code 1 makes output[2] the first byte written for each pixel.
        boolean isBgr = this.destFormat.getPixelFormat() == 1;
        float[] input = new float[4];
        float[] output = new float[3];
        int srcRow = srcOffset;
        int dstRow = dstOffset;
        Actions.Action2 transform = getTransform();
        for (int row = 0; row < height; row++) {
            int srcIndex = srcRow;
            int dstIndex = dstRow;
            for (int x = 0; x < width; x++) {
                // Each stored byte is inverted first, so a stored 0 counts as luma 255.
                byte luma = (byte) (255 - (src[srcIndex++] & 255));
                byte cb = (byte) (255 - (src[srcIndex++] & 255));
                byte cr = (byte) (255 - (src[srcIndex++] & 255));
                byte black = (byte) (255 - (src[srcIndex++] & 255));
                // The 128 chroma offset is folded into the constants: for red, 1.402 × 128 gives
                // 179.456, and for green, (0.34414 + 0.71414) × 128 gives 135.45984. With luma 255
                // and both chroma bytes at 128, red and green both come out at 255.
                float red = ((float) (luma & 255)) + (1.402f * ((float) (cr & 255))) - 179.456f;
                float green = ((((float) (luma & 255)) - (0.34414f * ((float) (cb & 255)))) - (0.71414f * ((float) (cr & 255)))) + 135.45984f;
                float blue = ((float) (luma & 255)) + (1.7718f * ((float) (cb & 255))) - 226.816f;
                // Subtracting from 255 inverts the rebuilt RGB, so the neutral example above gives
                // values near 0.
                float invertedRed = 255.0f - red;
                float invertedGreen = 255.0f - green;
                float invertedBlue = 255.0f - blue;
                // The rebuild can leave [0, 255]: luma 255 with cr 255 gives red ≈ 433.05, which
                // inverts to about −178 and clamps to 0.
                input[0] = clamp(invertedRed) / 255.0f;
                input[1] = clamp(invertedGreen) / 255.0f;
                input[2] = clamp(invertedBlue) / 255.0f;
                // Black skips the rebuild and clamping; it is just the inverted fourth byte
                // divided by 255.
                input[3] = ((float) (black & 255)) / 255.0f;
                transform.invoke(input, output);
                if (isBgr) {
                    dst[dstIndex++] = TypeHelper.toByte(output[2] * 255.0f);
                    dst[dstIndex++] = TypeHelper.toByte(output[1] * 255.0f);
                    dst[dstIndex++] = TypeHelper.toByte(output[0] * 255.0f);
                } else {
                    dst[dstIndex++] = TypeHelper.toByte(output[0] * 255.0f);
                    dst[dstIndex++] = TypeHelper.toByte(output[1] * 255.0f);
                    dst[dstIndex++] = TypeHelper.toByte(output[2] * 255.0f);
                }
            }
            srcRow += this.sourceLineSize;
            dstRow += dstStride;
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle rectangle, byte[][] planes, int planeOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride, int planeStride) {
        boolean isBgr = this.destFormat.getPixelFormat() == 1;
        // In every plane, the rectangle's top row lies planeStride × top bytes past planeOffset.
        int planeRow = planeOffset + (rectangle.getTop() * planeStride);
        // This index is set once and only advances by three per pixel, so output rows follow one
        // another with no gap.
        int dstIndex = dstOffset;
        float[] input = new float[4];
        float[] output = new float[3];
        int right = rectangle.getRight();
        int left = rectangle.getLeft();
        Actions.Action2 transform = getTransform();
        for (int row = 0; row < height; row++) {
            for (int x = left; x < right; x++) {
                int planeIndex = planeRow + x;
                byte luma = (byte) (255 - (planes[0][planeIndex] & 255));
                byte cb = (byte) (255 - (planes[1][planeIndex] & 255));
                byte cr = (byte) (255 - (planes[2][planeIndex] & 255));
                byte black = (byte) (255 - (planes[3][planeIndex] & 255));
                float red = ((float) (luma & 255)) + (1.402f * ((float) (cr & 255))) - 179.456f;
                float green = ((((float) (luma & 255)) - (0.34414f * ((float) (cb & 255)))) - (0.71414f * ((float) (cr & 255)))) + 135.45984f;
                float blue = ((float) (luma & 255)) + (1.7718f * ((float) (cb & 255))) - 226.816f;
                float invertedRed = 255.0f - red;
                float invertedGreen = 255.0f - green;
                float invertedBlue = 255.0f - blue;
                input[0] = clamp(invertedRed) / 255.0f;
                input[1] = clamp(invertedGreen) / 255.0f;
                input[2] = clamp(invertedBlue) / 255.0f;
                input[3] = ((float) (black & 255)) / 255.0f;
                // Output slots that the transform leaves unset keep the values from the previous
                // pixel.
                transform.invoke(input, output);
                if (isBgr) {
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[2]) * 255.0d);
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[1]) * 255.0d);
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[0]) * 255.0d);
                } else {
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[0]) * 255.0d);
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[1]) * 255.0d);
                    dst[dstIndex++] = TypeHelper.toByte(((double) output[2]) * 255.0d);
                }
            }
            planeRow += planeStride;
        }
    }

    /**
     * Limits a rebuilt channel to [0, 255]: negative values become 0 and anything above 255
     * becomes 255.
     */
    private static float clamp(float f) {
        if (f < 0.0f) {
            return 0.0f;
        }
        return Math.min(f, 255.0f);
    }
}
