/*
 * Packs rows holding one byte per pixel into rows of the configured bit depth, rescaling each
 * value into that depth's range, and forwards the packed bytes to a RegionEncoder. packRows does
 * the work: each pixel passes through rescaleValue and writeBits, and padRow closes each row on a
 * byte boundary. Bit state lives in a PackedByteBuffer created for each packRows call, so calls
 * never share partial bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filtering.RegionEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class RowBitPacker implements RegionProcessor {
    private final int maxIndex;
    private final RasterImageSettings settings;
    private final RegionEncoder sink;

    private final double maxValue;

    public RowBitPacker(RasterImageSettings imageInfo, RegionEncoder sink) {
        settings = imageInfo;
        this.sink = sink;

        // Largest value at the bit depth, e.g. 3 for 2 bits. Palette images scale against the last
        // palette index; all others scale against 255.
        maxValue = (1 << (imageInfo.getBitDepth() & 0xFF)) - 1;
        // color type 3: palette indices
        if (settings.getColorType() == 3) {
            maxIndex = settings.getPalette().getEntriesCount() - 1;
        } else {
            maxIndex = 255;
        }
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin) {
        // The region's width becomes the packed byte width of the rows, matching the data that
        // packRows returns.
        sink.process(
                new Rectangle2(block.getX(), block.getY(), settings.getRowByteCount(block.getWidth()), block.getHeight()),
                packRows(block, data),
                stride,
                origin);
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 strides, Point2 origin, ImageLoadOptions loadOptions) {
        throw new NotImplementedException();
    }

    public final byte[] packRows(Rectangle2 region, byte[] buffer) {
        final PackedByteBuffer packedBuffer = new PackedByteBuffer();
        try {
            final int height = region.getHeight();
            final int width = region.getWidth();
            final int bitDepth = settings.getBitDepth() & 0xFF;

            for (int y = 0; y < height; y++) {
                // Input rows are dense, width bytes each, with no stride padding.
                final int offset = y * width;
                for (int x = 0; x < width; x++) {
                    int pixel = buffer[offset + x] & 0xFF;
                    pixel = rescaleValue(pixel);
                    writeBits(pixel, bitDepth, packedBuffer);
                }

                padRow(packedBuffer);
            }

            return packedBuffer.toByteArray();
        } finally {
            packedBuffer.dispose();
        }
    }

    private int rescaleValue(int value) {
        // Rounds to the nearest value: at 2 bits a non-palette value of 128 gives 128*3/255 + 0.5
        // ≈ 2.006, so 2.
        return (int) ExtendedMath.floor(value * maxValue / maxIndex + 0.5d);
    }

    // Appends the low bits of value to a 24-bit accumulator and emits every completed byte.
    private static void writeBits(int value, int bitCount, PackedByteBuffer buffer) {
        if (bitCount == 0) throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Attempt to write 0 bits");

        value = value & ((1 << bitCount) - 1);

        int newBitCount = buffer.bitCount + bitCount;
        // Pending bits sit left-aligned below bit 24, and the new value goes just after them; with
        // nothing pending, a 2-bit value 3 becomes 3 << 22, filling bits 23 and 22.
        int newBits = value << (24 - newBitCount);
        newBits = newBits | buffer.bitAccumulator;

        while (newBitCount >= 8) {
            // Only bits 16 to 23 are taken, so bits shifted above bit 23 by earlier loops are
            // ignored.
            byte writtenByte = (byte) ((newBits >> 16) & 0xFF);
            buffer.writeByte(writtenByte);

            newBits = newBits << 8;
            newBitCount = newBitCount - 8;
        }

        buffer.bitAccumulator = newBits;
        buffer.bitCount = newBitCount;
    }

    private static void padRow(PackedByteBuffer buffer) {
        // Seven zero bits push out any partial byte, since 1 to 7 pending bits always reach 8, and
        // emit nothing when none are pending. The reset then drops the leftover zeros, so a
        // 3-pixel row at 2 bits ends as one byte with two zero pad bits.
        writeBits(0, 7, buffer);

        buffer.bitAccumulator = 0;
        buffer.bitCount = 0;
    }

    /**
     * Byte sink whose accumulator fields are read and written directly by writeBits and padRow.
     */
    private static class PackedByteBuffer implements Disposable {
        private final MemoryStream2 buffer;

        private int bitAccumulator;
        private int bitCount;

        public PackedByteBuffer() {
            buffer = new MemoryStream2();
        }

        public final void writeByte(byte value) {
            buffer.writeByte(value);
        }

        public final byte[] toByteArray() {
            return buffer.toArray();
        }

        @Override
        public final void dispose() {
            buffer.dispose();
        }
    }
}
