/*
 * Turns inverted CMYK pixels into three-channel output by normalizing each channel to [0, 1],
 * passing the four values through the transform returned by getTransform, and scaling its three
 * results back to bytes with TypeHelper.toByte. convertLine handles interleaved pixels and steps
 * by the source and destination channel counts. convertPlanarRows instead reads one byte from each
 * of four separate planes at a shared index. Both reverse the output order when the destination
 * pixel format code is 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ChannelTransformConverter extends CachedColorConverter {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        float[] input = new float[4];
        float[] output = new float[3];
        int srcChannels = this.sourceFormat.getChannelsCount();
        int dstChannels = this.destFormat.getChannelsCount();
        int srcRow = srcOffset;
        int dstRow = dstOffset;
        // With format code 1, output[2] is written first and output[0] last; any other code keeps
        // the transform's order.
        boolean isBgr = this.destFormat.getPixelFormat() == 1;
        Actions.Action2 transform = getTransform();
        for (int row = 0; row < height; row++) {
            int srcIndex = srcRow;
            int dstIndex = dstRow;
            for (int x = 0; x < width; x++) {
                // Inverting and then dividing by 255 maps a stored 0 to 1.0 and a stored 255 to
                // 0.0.
                input[0] = ((float) (255 - (src[srcIndex] & 255))) / 255.0f;
                input[1] = ((float) (255 - (src[srcIndex + 1] & 255))) / 255.0f;
                input[2] = ((float) (255 - (src[srcIndex + 2] & 255))) / 255.0f;
                input[3] = ((float) (255 - (src[srcIndex + 3] & 255))) / 255.0f;
                // input and output are shared by all pixels, so any output slot the transform
                // leaves unset keeps the previous pixel's value.
                transform.invoke(input, output);
                if (isBgr) {
                    dst[dstIndex] = TypeHelper.toByte(output[2] * 255.0f);
                    dst[dstIndex + 1] = TypeHelper.toByte(output[1] * 255.0f);
                    dst[dstIndex + 2] = TypeHelper.toByte(output[0] * 255.0f);
                } else {
                    dst[dstIndex] = TypeHelper.toByte(output[0] * 255.0f);
                    dst[dstIndex + 1] = TypeHelper.toByte(output[1] * 255.0f);
                    dst[dstIndex + 2] = TypeHelper.toByte(output[2] * 255.0f);
                }
                // Only three destination bytes are written, so with four destination channels the
                // fourth byte of each pixel is left unchanged.
                srcIndex += srcChannels;
                dstIndex += dstChannels;
            }
            srcRow += this.sourceLineSize;
            dstRow += dstStride;
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle rectangle, byte[][] planes, int planeOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride, int planeStride) {
        float[] input = new float[4];
        float[] output = new float[3];
        // Each plane is laid out in rows of planeStride bytes, so the rectangle's top row starts
        // planeStride × top bytes past planeOffset.
        int planeRow = planeOffset + (rectangle.getTop() * planeStride);
        int dstRow = dstOffset;
        boolean isBgr = this.destFormat.getPixelFormat() == 1;
        int right = rectangle.getRight();
        Actions.Action2 transform = getTransform();
        for (int row = 0; row < height; row++) {
            int dstIndex = dstRow;
            // Columns run from the rectangle's left edge to its right edge; the width argument
            // does not bound this loop.
            for (int left = rectangle.getLeft(); left < right; left++) {
                int planeIndex = planeRow + left;
                input[0] = ((float) (255 - (planes[0][planeIndex] & 255))) / 255.0f;
                input[1] = ((float) (255 - (planes[1][planeIndex] & 255))) / 255.0f;
                input[2] = ((float) (255 - (planes[2][planeIndex] & 255))) / 255.0f;
                input[3] = ((float) (255 - (planes[3][planeIndex] & 255))) / 255.0f;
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
            planeRow += planeStride;
            dstRow += dstStride;
        }
    }
}
