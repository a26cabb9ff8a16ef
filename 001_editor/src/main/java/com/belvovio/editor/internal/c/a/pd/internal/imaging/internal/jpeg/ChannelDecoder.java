/*
 * Splits an interleaved raster of 8-bit samples into one buffer per component, and merges such
 * buffers back into interleaved pixels. decodeChannels copies a region's samples for each
 * component into one reusable scratch buffer, pads it, optionally reduces the sample precision,
 * then lets extractChannel copy or block-average it into the component's own buffer at that
 * component's sampling. combineChannels does the reverse, reading each subsampled channel at the
 * scaled position of every output pixel. The memory manager from the base class supplies every
 * buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class ChannelDecoder extends ChannelDecoderBase {
    public final BytePixelBuffer[] decodeChannels(ByteRasterBuffer source, int offset, FrameInfo info, Rectangle2 region) {
        int componentCount = info.getComponentCount();
        int width = ArithmeticUtils.ceilDiv(region.getWidth(), info.getMaxHSampling() & 0xFF);
        int height = ArithmeticUtils.ceilDiv(region.getHeight(), info.getMaxVSampling() & 0xFF);
        BytePixelBuffer buff = getMemoryManager().allocateByteCollection((long) width * height);
        try {
            int size = (int) buff.getLength();
            BytePixelBuffer[] channels = new BytePixelBuffer[componentCount];
            // Source samples are interleaved, so the start is the region's top-left pixel times
            // componentCount; for a frame 100 wide with 3 components and a region at left 10, top
            // 2, that is offset + 630, and component 1 then starts at 631.
            int sourceOffset = offset + (region.getTop() * info.getWidth() + region.getLeft()) * componentCount;
            // Skips the samples of the pixels outside the region on each row.
            int sourceSkip = (info.getWidth() - region.getWidth()) * componentCount;

            for (int component = 0; component < componentCount; component++) {
                int sourceIndex = sourceOffset + component;
                int destIndex = 0;

                for (int rowCount = 0; rowCount < region.getHeight(); rowCount++) {
                    for (int colCount = 0; colCount < region.getWidth(); colCount++) {
                        buff.setByteAt(destIndex++, source.getByteAt(sourceIndex));
                        // Stepping by componentCount stays on the same component of the next
                        // pixel.
                        sourceIndex += componentCount;
                    }

                    // Rows shorter than width are padded by repeating their last sample.
                    byte padBit = buff.getByteAt(destIndex - 1);
                    for (int pad = region.getWidth(); pad < width; pad++) {
                        buff.setByteAt(destIndex++, padBit);
                    }

                    sourceIndex += sourceSkip;
                }

                // Extra rows below the region repeat the last real row, copied from its start into
                // each following row in turn.
                destIndex = (region.getHeight() - 1) * width;
                int tmp = destIndex + width;

                for (int i = region.getHeight(); i < height; i++) {
                    BytePixelBuffer.copyBuffer(buff, destIndex, buff, tmp, width);
                    tmp += width;
                }

                if (info.getBitsPerSample() < 8) {
                    switch (info.getDecodeMode()) {
                        case 0:
                            // shift the samples down to the frame precision
                            int precShift = 8 - info.getBitsPerSample();
                            // For 4 bits the shift is 4, so a sample of 240 becomes 15.
                            for (int i = 0; i < size; i++) {
                                buff.setByteAt(i, (byte) ((buff.getByteAt(i) & 0xFF) >> precShift));
                            }
                            break;
                        case 1:
                            // keep only the low bits of each sample
                            int mask = (1 << info.getBitsPerSample()) - 1;
                            // For 4 bits the mask is 15, so 0xAB becomes 0x0B.
                            for (int i = 0; i < size; i++) {
                                buff.setByteAt(i, (byte) (buff.getByteAt(i) & 0xFF & mask));
                            }
                            break;
                        // Any other mode fails only when bitsPerSample is below 8; full-precision
                        // data never reaches this switch.
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                }

                // extractChannel copies into a new buffer, so the scratch buffer can be
                // overwritten by the next component and released in finally, also when an
                // exception escapes.
                channels[component] = extractChannel(buff, width, height, component, info);
            }

            return channels;
        } finally {
            if (buff != null) {
                buff.dispose();
            }
        }
    }

    public final BytePixelBuffer combineChannels(BytePixelBuffer[] channels, FrameInfo info, Rectangle2 region) {
        int componentCount = info.getComponentCount();
        int height = region.getHeight();
        int width = region.getWidth();
        BytePixelBuffer buff = getMemoryManager().allocateByteRegion(new Rectangle2(Point2.getEmpty(), new Size2(width * componentCount, height)));

        int[] hFactor = new int[componentCount];
        int[] vFactor = new int[componentCount];
        int[] pitch = new int[componentCount];
        byte[] hSampling = info.getHSampling();

        for (int c = 0; c < componentCount; c++) {
            hFactor[c] = (info.getMaxHSampling() & 0xFF) / (hSampling[c] & 0xFF);
            vFactor[c] = (info.getMaxVSampling() & 0xFF) / (info.getVSampling()[c] & 0xFF);
            // pitch is the row length of the subsampled channel, rounded up; with maxH 2, sampling
            // 1 and width 9 it is 5 and hFactor is 2.
            pitch[c] = ArithmeticUtils.ceilDiv(width * (hSampling[c] & 0xFF), info.getMaxHSampling() & 0xFF);
        }

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int rowIndex = (offset + x) * componentCount;
                for (int c = 0; c < componentCount; c++) {
                    // Evaluates as (y / vFactor) * pitch; continuing the example with vFactor 2,
                    // pixel (7, 3) reads index 1 * 5 + 7 / 2 = 8.
                    int tmp = y / vFactor[c] * pitch[c];
                    buff.setByteAt(rowIndex + c, channels[c].getByteBuffer().getByteAt(tmp + x / hFactor[c]));
                }
            }
        }

        return buff;
    }

    private BytePixelBuffer extractChannel(ByteRasterBuffer container, int width, int height, int channel, FrameInfo info) {
        BytePixelBuffer channelBuff;
        // A component at full sampling in both directions is copied unchanged.
        if (info.getHSampling()[channel] == info.getMaxHSampling() && info.getVSampling()[channel] == info.getMaxVSampling()) {
            channelBuff = getMemoryManager().allocateByteCollection((long) container.getLength());
            BytePixelBuffer.copyBuffer(container, channelBuff, container.getLength());
        } else {
            int cWidth = width * (info.getHSampling()[channel] & 0xFF) / (info.getMaxHSampling() & 0xFF);
            int cHeight = height * (info.getVSampling()[channel] & 0xFF) / (info.getMaxVSampling() & 0xFF);
            channelBuff = getMemoryManager().allocateByteCollection((long) cWidth * cHeight);
            int num = (info.getMaxHSampling() & 0xFF) / (info.getHSampling()[channel] & 0xFF);
            int num2 = (info.getMaxVSampling() & 0xFF) / (info.getVSampling()[channel] & 0xFF);
            int num3 = num * num2;
            int index = 0;
            // The outer loop runs over getBlockRows and the inner over getBlockCols for this
            // channel, not over cWidth and cHeight.
            int[] blocksHor = info.getBlockRows();
            int[] blocksVert = info.getBlockCols();

            // average each num x num2 block of samples into one value
            for (int verticalBlock = 0; verticalBlock < blocksHor[channel]; verticalBlock++) {
                // tmp is the first sample of the block row; each block row spans num2 source rows.
                int tmp = verticalBlock * num2 * width;
                for (int horizontalBlock = 0; horizontalBlock < blocksVert[channel]; horizontalBlock++) {
                    int sum = 0;
                    int rowOffset = tmp + horizontalBlock * num;
                    for (int i = 0; i < num2; i++) {
                        int offset = rowOffset;
                        for (int j = 0; j < num; j++) {
                            sum += (container.getByteAt(offset++) & 0xFF);
                        }
                        rowOffset += width;
                    }

                    // Integer division truncates the mean: a 2 x 2 block of 10, 20, 30, 41 sums to
                    // 101 and stores 25.
                    sum /= num3;
                    channelBuff.setByteAt(index++, (byte) sum);
                }
            }
        }

        return channelBuff;
    }
}
