/*
 * Converts between pixel-interleaved bytes and separate per-component planes for JPEG-LS coding.
 * splitComponents gathers one component at a time into a scratch plane padded to the aligned size,
 * optionally reduces each sample's bit depth, and has extractComponent copy it or block-average it
 * into that component's own buffer. The scratch plane is disposed on every exit. mergeComponents
 * goes the other way, repeating subsampled values to fill a width by height interleaved buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.common.graphics.imaging.internal.memory.MemoryBase;

/**
 * Splits interleaved pixels into component planes and merges component planes back into pixels.
 */
public final class ComponentPlaneConverter extends MemoryBase {
    public final ByteBuffer2[] splitComponents(ByteSource buffer, int offset, JpegLsCodingParams parameters, Rectangle region) {
        int componentCount = parameters.getComponentCount();

        // Sizes are aligned with the largest sampling factors, so averaging blocks of maxA by maxB
        // samples stay inside the plane.
        int alignedWidth = BitMath.alignUp(region.getWidth(), parameters.getMaxA() & 0xFF);
        int alignedHeight = BitMath.alignUp(region.getHeight(), parameters.getMaxB() & 0xFF);

        // One scratch plane serves all components; each pass rewrites all of it through the row
        // copies and the padding.
        ByteBuffer2 componentData = getMemoryManager().createByteCollection((long) alignedWidth * alignedHeight);

        try {
            int dataLength = componentData.getLength();

            ByteBuffer2[] planes = new ByteBuffer2[componentCount];

            // Source rows are stepX pixels wide with componentCount bytes per pixel, so top 2,
            // left 3, stepX 10 and three components start at offset + 69.
            int firstIndex = offset + (region.getTop() * parameters.getStepX() + region.getLeft()) * componentCount;
            // This skips from the end of one region row to the start of the next: with stepX 10,
            // width 4 and three components, that is 18 bytes.
            int inputEolPadding = (parameters.getStepX() - region.getWidth()) * componentCount;

            for (int c = 0; c < componentCount; c++) {
                int inputIndex = firstIndex + c;

                int cb = 0;
                for (int y = 0; y < region.getHeight(); y++) {
                    for (int x = 0; x < region.getWidth(); x++) {
                        componentData.setByte(cb++, buffer.getByte(inputIndex));
                        inputIndex += componentCount;
                    }

                    // Right padding repeats the row's last real sample.
                    byte pad = componentData.getByte(cb - 1);
                    for (int x = region.getWidth(); x < alignedWidth; x++)
                        componentData.setByte(cb++, pad);

                    inputIndex += inputEolPadding;
                }

                // Bottom padding repeats the last real row.
                int src0 = (region.getHeight() - 1) * alignedWidth;
                int copyDest = src0 + alignedWidth;

                for (int y = region.getHeight(); y < alignedHeight; y++) {
                    ByteBuffer2.copy(componentData, src0, componentData, copyDest, alignedWidth);
                    copyDest += alignedWidth;
                }

                // Restart interval 0 keeps the high bits and 1 keeps the low bits. With nearLimit
                // 6 the sample 180 becomes 45 or 52.
                if (parameters.getNearLimit() < 8) {
                    switch (parameters.getRestartInterval()) {
                        case 0: {
                            int shift = 8 - parameters.getNearLimit();
                            for (int i = 0; i < dataLength; i++) {
                                componentData.setByte(i, (byte) ((0xFF & componentData.getByte(i)) >> shift));
                            }
                        }
                        break;

                        case 1: {
                            int mask = (1 << parameters.getNearLimit()) - 1;
                            for (int i = 0; i < dataLength; i++) {
                                componentData.setByte(i, (byte) ((0xFF & componentData.getByte(i)) & mask));
                            }
                            break;
                        }

                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                }

                planes[c] = extractComponent(componentData, alignedWidth, alignedHeight, c, parameters);
            }

            return planes;
        } finally {
            // Runs on exceptions too; the returned planes are separate buffers made by
            // extractComponent.
            if (componentData != null)
                componentData.dispose();
        }
    }

    /**
     * Only the region's size is used, not its position; each output row is width times
     * componentCount bytes.
     */
    public final ByteBuffer2 mergeComponents(ByteBuffer2[] componentData, JpegLsCodingParams parameters, Rectangle region) {
        int componentCount = parameters.getComponentCount();

        int height = region.getHeight();
        int width = region.getWidth();

        ByteBuffer2 pixels = getMemoryManager().createByteCollection(new Rectangle(Point.getEmpty(), new Size(width * componentCount, height)));

        // pre-compute upscaling
        int[] scaleX = new int[componentCount];
        int[] scaleY = new int[componentCount];
        int[] stride = new int[componentCount];

        byte[] values_a = parameters.getValuesA();
        for (int component = 0; component < componentCount; component++) {
            // With maxA 2 and A 1, scaleX is 2, so each stored sample covers two pixels. stride
            // uses the same formula readComponents uses for a plane's width.
            scaleX[component] = (parameters.getMaxA() & 0xFF) / (values_a[component] & 0xFF);
            scaleY[component] = (parameters.getMaxB() & 0xFF) / (parameters.getValuesB()[component] & 0xFF);
            stride[component] = BitMath.ceilDivide(width * (values_a[component] & 0xFF), parameters.getMaxA() & 0xFF);
        }

        for (int y = 0; y < height; y++) {
            int pixelRowIndex = y * width;

            for (int x = 0; x < width; x++) {
                int pixelIndex = (pixelRowIndex + x) * componentCount;

                for (int component = 0; component < componentCount; component++) {
                    // With scaleY 2 and scaleX 2, pixel (7, 5) reads row 2, column 3 of the plane.
                    int componentRowIndex = (y / scaleY[component]) * stride[component];
                    pixels.setByte(pixelIndex + component, componentData[component].getByteSource().getByte(componentRowIndex + (x / scaleX[component])));
                }
            }
        }

        return pixels;
    }

    /**
     * Copies a component plane, averaging sample blocks when the component is subsampled.
     */
    private ByteBuffer2 extractComponent(ByteSource componentData, int alignedWidth, int alignedHeight, int component, JpegLsCodingParams parameters) {
        ByteBuffer2 result;

        // A component sampled at the largest factors in both directions is copied whole in the
        // else branch.
        if ((parameters.getValuesA()[component]) != parameters.getMaxA() || (parameters.getValuesB()[component]) != parameters.getMaxB()) {
            int destWidth = (alignedWidth * (parameters.getValuesA()[component] & 0xFF)) / (parameters.getMaxA() & 0xFF);
            int destHeight = (alignedHeight * (parameters.getValuesB()[component] & 0xFF)) / (parameters.getMaxB() & 0xFF);

            result = getMemoryManager().createByteCollection((long) destWidth * destHeight);
            // The block is sumCounter by sumsY samples; a 2 by 2 block of 10, 11, 12 and 13
            // averages to 46 / 4 = 11, truncated.
            int sumCounter = (parameters.getMaxA() & 0xFF) / (parameters.getValuesA()[component] & 0xFF);
            int sumsY = (parameters.getMaxB() & 0xFF) / (parameters.getValuesB()[component] & 0xFF);
            int sumsNum = sumCounter * sumsY;
            int i = 0;
            int[] scaledB = parameters.getScaledB();
            int[] scaledA = parameters.getScaledA();
            // Loop bounds come from the parameters' scaledA and scaledB arrays, while i writes the
            // result in order.
            for (int y = 0; y < scaledB[component]; y++) {

                // Offset of the first source row of this block row.
                int sourceIndex = y * sumsY * alignedWidth;

                for (int x = 0; x < scaledA[component]; x++) {
                    int sum = 0;

                    int xxp = sourceIndex + x * sumCounter;

                    for (int v = 0; v < sumsY; v++) {
                        for (int u = 0; u < sumCounter; u++) {
                            sum += componentData.getByte(xxp + u) & 0xFF;
                        }

                        xxp += alignedWidth;
                    }

                    int sample = (sum / sumsNum);
                    result.setByte(i++, (byte) sample);
                }
            }
        } else {
            result = getMemoryManager().createByteCollection((long) componentData.getLongLength());
            ByteBuffer2.copy(componentData, result, componentData.getLongLength());
        }
        return result;
    }
}
