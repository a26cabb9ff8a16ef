/*
 * Packs rows of one byte per sample into samples of the header's bit depth and passes them to a
 * FilterEncoder. fillBytes resets the bit accumulator and creates a fresh output stream. packRows
 * then scales each sample, appends its bits, pads each row to a whole byte and returns the
 * stream's bytes. The delegate receives them with the area width replaced by the packed row byte
 * count, and writeByte works only once fillBytes has created the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.png;

import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.prediction.FilterEncoder;
import com.belvovio.editor.internal.globalization.MathHelper;

class PngBitWriter implements DataHandler {
    public PngBitWriter(ImageInfo header, FilterEncoder delegate) {
        this.header = header;
        this.delegate = delegate;
        bitBuffer = bitCount = 0;
        // Largest value a sample can hold; 4 bits gives 15.
        scale = (1 << (Byte.toUnsignedInt(header.getBitsPerSample()))) - 1;
        // color type 3: palette-indexed
        if (this.header.getColorType() == 3)
            maxIndex = this.header.getPalette().getCount() - 1;
        else
            maxIndex = (1 << Byte.SIZE) - 1;
    }

    private final FilterEncoder delegate;
    private final ImageInfo header;

    private final int maxIndex;
    private final double scale;
    private int bitBuffer;
    private int bitCount;
    private MemoryStream2 output;


    public void writeByte(byte x) {
        output.writeByte(x);
    }


    @Override
    public void fillBytes(Rectangle2 area, byte[] buffer, Point2 offsets, Point2 sizes) {
        output = new MemoryStream2();

        bitBuffer = bitCount = 0;

        delegate.fillBytes(new Rectangle2(area.getX(), area.getY(), header.getRowByteCount(area.getWidth()), area.getHeight()), packRows(area.copy(), buffer), offsets.copy(), sizes.copy());
    }

    private int scaleSample(int sample) {
        // With 2-bit samples (scale 3) and maxIndex 255, input 255 gives 255 * 3 / 255 + 0.5 = 3.5
        // before rounding; writeBits then masks the result to the sample width.
        return (int) MathHelper.round(sample * scale / maxIndex + 0.5);
    }


    // Pending bits are kept left-aligned at bit 23 of bitBuffer; each full byte is taken from bits 16..23.
    private void writeBits(int val, int count) {
        if (count == 0) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Attempt to write 0 bits");
        }

        int bitMask = (1 << count) - 1;

        val = val & bitMask;
        bitCount += count;
        // The first 2-bit value 3 lands in bits 22..23; four such writes fill bits 16..23 and emit
        // one byte.
        bitBuffer |= val << (24 - bitCount);
        while (bitCount >= 8) {
            writeByte((byte) ((bitBuffer >> 16) & 0xFF));
            bitBuffer <<= 8;
            bitCount -= 8;
        }
    }


    private void flushByte() {
        // Seven zero bits complete a partial byte of 1 to 7 pending bits and emit it; with nothing
        // pending, no byte is written.
        writeBits(0, Byte.SIZE - 1);
        bitBuffer = bitCount = 0;
    }

    private byte[] packRows(Rectangle2 area, byte[] buffer) {
        for (int row = 0; row < area.getHeight(); row += 1) {
            int rOffset = row * area.getWidth();

            for (int col = 0; col < area.getWidth(); col += 1) {
                int val = Byte.toUnsignedInt(buffer[rOffset + col]);

                writeBits(scaleSample(val), Byte.toUnsignedInt(header.getBitsPerSample()));
            }

            flushByte();
        }

        return output.toArray();
    }
}
