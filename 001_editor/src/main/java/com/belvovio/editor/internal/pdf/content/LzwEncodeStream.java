/*
 * Compresses each buffer passed to write with LZW and sends variable-width codes, most significant
 * bit first, to the underlying stream. Every write call is self-contained: it resets the bit
 * packer and dictionary, emits CLEAR, encodes the whole buffer, then emits the last prefix, STOP
 * and any partial byte. Dictionary entries sit in an open-addressed hash table keyed by prefix
 * code and suffix byte. Codes grow from 9 to 12 bits, and the table is cleared once 12 bits are
 * used up.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.rendering.engine.shapes.platform.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class LzwEncodeStream extends FilterStream
{
    private static final int CLEAR = 256;
    private static final int STOP = 257;
    private static final int MAX_BITS = 12;
    /**
     * The table has more slots than the at most 3838 entries (codes 258 to 4095) added between
     * clears, so findSlot always reaches a free slot.
     */
    private static final int HASH_TABLE_SIZE = 5021;

    private ByteArrayOutput input;
    private BorderSpec[] table;
    private byte bitMask;
    private int bitBuffer;
    private int codeSize;

    public LzwEncodeStream(InputStreamSource stream) {
        super(stream);
        this.stream = stream;
        table = new BorderSpec[HASH_TABLE_SIZE];
        for (int i = 0; i < HASH_TABLE_SIZE; i++) {
            table[i] = new BorderSpec();
        }
    }

    @Override
	public void write(byte[] buffer, int offset, int count) throws Exception {
        input = new ByteArrayOutput(buffer, offset, count);
        resetState();
        clearTable();
        encode();
    }

    private void resetState() {
        bitBuffer = 0;
        // -128 is the byte 0x80, so the next bit lands in the top bit of the output byte.
        bitMask = -128;// 0x80;
        codeSize = 9;
    }

    private void clearTable() {
        for (int i = 0; i < table.length; i++) {
            table[i].setCode(-1);
        }
    }

    private void flushBits() throws Exception {
        // A mask still at 0x80 means no bits are pending; otherwise the partial byte is written
        // with its unused low bits zero.
        if ((bitMask & 0xFF) != 0x80) {
            stream.writeByte((byte)bitBuffer);
        }
    }

    private void writeBit(boolean value) throws Exception {
        if (value) {
            bitBuffer |= bitMask;
        }

        bitMask = (byte)((bitMask & 0xFF) >> 1);
        if (bitMask == 0) {
            stream.writeByte((byte)bitBuffer);
            bitBuffer = 0;
            bitMask = -128;// 0x80;
        }
    }

    private void writeCode(int code) throws Exception {
        for (int mask = 1 << (codeSize - 1); mask != 0; mask >>= 1) {
            writeBit((mask & code) != 0);
        }
    }

    private void encode() throws Exception {
        int next = 258;
        int prefix = input.read();

        // Empty input makes STOP the pending prefix, so the output holds only CLEAR and STOP
        // codes.
        if (prefix == -1) {
            prefix = STOP;
        }

        writeCode(CLEAR);

        for (int r = 0; (r = input.read()) != -1;) {
            int i = findSlot(prefix, r);
            // Width grows before the code numbered 1 << codeSize is assigned, so with next at 512
            // the prefix written in this step already uses 10 bits. At 12 bits the dictionary is
            // reset instead, and CLEAR is written at the old width.
            if (next == (1 << codeSize)) {
                if (codeSize < MAX_BITS) {
                    codeSize++;
                } else {
                    next = 258;
                    clearTable();
                    writeCode(CLEAR);
                    codeSize = 9;
                }
            }

            // Trace for input AAA: the first A is the prefix; the second A misses, creating code
            // 258 for (65, A) and writing 65; the third A finds 258, which becomes the prefix; the
            // end writes 258, giving codes 256, 65, 258, 257.
            if (table[i].getCode() != -1) {
                prefix = (int)table[i].getCode();
            } else {
                table[i].setCode(next++);
                table[i].setPrefix(prefix);
                table[i].setSuffix((byte)r);
                writeCode(prefix);
                prefix = r;
            }
        }
        writeCode(prefix);
        writeCode(STOP);
        flushBits();
    }

    // Open-addressing lookup of the (prefix, suffix) entry, or the free slot for it.
    private int findSlot(int prefix, int suffix) {
        // The index stays inside the table: at 12 bits the shifted suffix is at most 4080 and the
        // prefix at most 4095, so their XOR is below 4096.
        int i = suffix << (codeSize - 8) ^ prefix;
        // The probe step is the distance to the table end, or 1 from slot 0, and the index wraps
        // around when it drops below zero.
        int disp = (i == 0) ? 1 : HASH_TABLE_SIZE - i;
        for (;;) {
            BorderSpec entry = table[i];
            if (entry.getCode() == -1 || (entry.getPrefix() == prefix && entry.getSuffix() == (byte)suffix)) {
                return i;
            }

            i -= disp;
            if (i < 0) {
                i += HASH_TABLE_SIZE;
            }
        }
    }

    @Override
	public void close() throws Exception {
        super.close();
    }
}
