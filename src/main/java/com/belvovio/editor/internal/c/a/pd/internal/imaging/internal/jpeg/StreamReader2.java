/*
 * Packs variable-length bit codes into bytes for a JpegDataWriter2, most significant bit first,
 * and writes a zero byte after every 0xFF it emits; flush pads the last partial byte with one
 * bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

public class StreamReader2 {
    public JpegDataWriter2 getWriter() {
        return writer;
    }

    private final JpegDataWriter2 writer;
    private int bitBuffer;
    private int bitCount;

    public StreamReader2(JpegDataWriter2 writer) {
        this.writer = writer;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    public void writeBits(int bits, int length) {
        if (length == 0) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Attempt to write 0 bits");
        }

        // Pending bits sit left-aligned in a 24-bit window. Example: writing 101 (3 bits) and then
        // 11111 (5 bits) fills 8 bits, so 0xBF is emitted and nothing remains pending.
        int input = bits;
        int count = this.bitCount;
        bits = input & ((1 << length) - 1);
        count += length;
        bits <<= 24 - count;
        bits |= this.bitBuffer;

        while (count >= 8) {
            int b = (bits >> 16) & 0xFF;
            this.writeByte((byte)b);
            // a 0xFF byte is followed by a stuffed zero byte
            if (b == 0xFF) {
                this.writeByte((byte)0);
            }
            bits <<= 8;
            count -= 8;
        }
        this.bitBuffer = bits;
        this.bitCount = count;
    }

    public void writeByte(byte b) {
        writer.writeByte(b);
    }

    public void flush() 	{
        // Seven one bits complete any partial byte, and any leftover bits short of a full byte are
        // dropped, so when nothing is pending no byte is written.
        this.writeBits(127, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }
}
