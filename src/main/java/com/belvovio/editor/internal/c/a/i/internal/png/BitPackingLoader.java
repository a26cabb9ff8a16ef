/*
 * Packs pixels that arrive one byte per pixel into rows of bitDepth-bit samples and hands those
 * packed rows to a FilterEncoder. Each input byte is rescaled from 0..maxIndex onto
 * 0..2^bitDepth-1 with rounding. The result goes into a BitWriter most significant bits first, and
 * the writer carries leftover bits from one value to the next. Every row is padded out to a whole
 * byte. The four-argument process swaps the rectangle's width for the packed byte count before
 * delegating, so the encoder sees rows in bytes, not pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.filtering.FilterEncoder;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class BitPackingLoader implements IPartialRawDataLoader {
    private final PngImageSettings info;
    private final FilterEncoder encoder;
    /**
     * Largest value one packed sample can hold: 1 at bit depth 1, 3 at depth 2, 15 at depth 4.
     */
    private final double scale;
    /**
     * Top of the expected input range; input bytes are mapped linearly from 0..maxIndex onto
     * 0..scale.
     */
    private final int maxIndex;

    public BitPackingLoader(PngImageSettings info, FilterEncoder encoder) {
        this.info = info;
        this.encoder = encoder;
        this.scale = (1 << (this.info.getBitDepth() & 0xFF)) - 1.0; // 2 ^ BitDepth - 1

        // indexed color images are scaled by the highest palette index
        if (this.info.getColorType() == 3) {
            // With a 16-entry palette at bit depth 4, this is 15, so scale/maxIndex is 1 and
            // indices pass through unchanged.
            this.maxIndex = this.info.getPalette().getEntriesCount() - 1;
        } else {
            // Non-palette input is read as full 0..255 bytes; at bit depth 1, a byte of 200 gives
            // floor(200/255+0.5)=1 and 100 gives 0.
            this.maxIndex = 255;
        }
    }

    /// <summary>
    /// Processes the pixel data.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="pixels">The pixels bytes, one byte per pixel.</param>
    /// <param name="startPoint">The start point.</param>
    /// <param name="endPoint">The end point.</param>
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint) {
        // The encoder's rectangle width is the packed byte count per row, which matches the layout
        // of the array unpackRow returns.
        encoder.process(
                new Rectangle(
                        rectangle.getX(),
                        rectangle.getY(),
                        info.computeRowSize(rectangle.getWidth()),
                        rectangle.getHeight()
                ),
                unpackRow(rectangle, pixels),
                startPoint,
                endPoint
        );
    }

    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint, LoadOptions options) {
        throw new NotImplementedException();
    }

    /**
     * Reads input row-major at row*width+col, one byte per pixel, and returns the packed rows back
     * to back, each padded to a byte boundary.
     */
    public final byte[] unpackRow(Rectangle rectangle, byte[] packedBits) {
        byte[] outputRow;
        BitWriter writer = new BitWriter();
        try {
            int height = rectangle.getHeight();
            int width = rectangle.getWidth();
            int bitDepth = (int) this.info.getBitDepth() & 0xFF;

            for (int row = 0; row < height; row++) {
                int rowOffset = row * width;
                for (int col = 0; col < width; col++) {
                    int pixel = packedBits[rowOffset + col] & 0xFF;
                    int v = (int) MathUtils.floor(pixel * this.scale / this.maxIndex + 0.5);
                    writeBits(v, bitDepth, writer);
                }
                // Padding after each row means the next row starts on a fresh byte, which the
                // row-based filter encoder relies on.
                alignToByte(writer);
            }

            outputRow = writer.toBytes();
        } finally {
            // Runs in finally so the MemoryStream is released even when writeBits throws on a zero
            // bit depth.
            writer.dispose();
        }

        return outputRow;
    }

    /**
     * Places the masked value just below the bits already pending in a 24-bit window and emits
     * every completed byte from bits 23..16. Example at depth 4: writing 0xA leaves pending
     * 0xA00000 with 4 bits; writing 0x5 then forms 0xA50000 and emits byte 0xA5.
     */
    private static void writeBits(int data, int bitsCount, BitWriter writer) {
        if (bitsCount == 0) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Attempt to write 0 bits");
        }

        int dataBits = data;
        int bits = writer.pendingBits;

        // Masking drops any bits above bitsCount, so an out-of-range value cannot spill into its
        // neighbour's bits.
        dataBits &= (1 << bitsCount) - 1;

        int totalBits = bits + bitsCount;
        int shift = 24 - totalBits;
        dataBits <<= shift;
        dataBits |= writer.pending;

        while (totalBits >= 8) {
            int holder = dataBits & 0x00FF0000;
            holder = holder >> 16;
            byte b = (byte) holder;
            writer.writeByte(b);

            dataBits <<= 8;
            totalBits -= 8;
        }

        writer.pending = dataBits;
        writer.pendingBits = totalBits;
    }

    /**
     * Writing 7 zero bits pushes any 1 to 7 pending bits past 8, which emits the partial byte
     * padded with zeros; the surplus is then discarded. With nothing pending, no byte is emitted.
     */
    private static void alignToByte(BitWriter writer) {
        writeBits(0, 7, writer);
        writer.pending = 0;
        writer.pendingBits = 0;
    }

    /**
     * Holds the output buffer plus the not-yet-written bits (pending) and their count
     * (pendingBits, 0 to 7 between calls).
     */
    private static class BitWriter implements IDisposable {
        private final MemoryStream buffer;
        private int pending;

        private int pendingBits;

        public BitWriter() {
            this.buffer = new MemoryStream();
        }

        public final void writeByte(byte data) {
            this.buffer.writeByte(data);
        }

        public final byte[] toBytes() {
            return this.buffer.toArray();
        }

        @Override
        public final void dispose() {
            this.buffer.dispose();
        }
    }
}
