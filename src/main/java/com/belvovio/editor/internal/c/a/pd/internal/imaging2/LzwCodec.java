package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.HashMap;

/**
 * The LZW coding of the PDF LZWDecode filter: codes of 9 to 12 bits, most significant bit first,
 * 256 clears the table and 257 ends the data. With early change 1 (the PDF default) the code
 * width grows one code before the table size reaches a power of two; with 0, when it reaches it.
 */
public final class LzwCodec {
    private static final int CLEAR = 256;
    private static final int EOD = 257;
    private static final int FIRST_CODE = 258;
    private static final int TABLE_SIZE = 4096;

    private LzwCodec() {
    }

    /**
     * Encodes count bytes of data from offset as one complete LZW sequence (CLEAR, the codes, EOD,
     * the last byte padded with zero bits) and writes it to output.
     */
    public static void encode(byte[] data, int offset, int count, Stream output, int earlyChange) {
        BitWriter writer = new BitWriter(output);
        HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
        int next = FIRST_CODE;
        int codeSize = 9;
        writer.write(CLEAR, codeSize);
        if (count > 0) {
            int prefix = data[offset] & 0xFF;
            for (int i = offset + 1; i < offset + count; i++) {
                int b = data[i] & 0xFF;
                Integer code = table.get((prefix << 8) | b);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                writer.write(prefix, codeSize);
                table.put((prefix << 8) | b, next++);
                if (next == TABLE_SIZE) {
                    // The table is full: the reader gets CLEAR at the current width and starts over.
                    writer.write(CLEAR, codeWidth(next - 1, earlyChange));
                    table.clear();
                    next = FIRST_CODE;
                    codeSize = 9;
                } else {
                    // The reader adds its entry one code later, so its table holds next - 1 codes.
                    codeSize = codeWidth(next - 1, earlyChange);
                }
                prefix = b;
            }
            writer.write(prefix, codeSize);
            // After the last code the reader's table holds next codes.
            codeSize = codeWidth(next, earlyChange);
        }
        writer.write(EOD, codeSize);
        writer.flush();
    }

    private static int codeWidth(int tableSize, int earlyChange) {
        if (tableSize >= 2048 - earlyChange) {
            return 12;
        }
        if (tableSize >= 1024 - earlyChange) {
            return 11;
        }
        if (tableSize >= 512 - earlyChange) {
            return 10;
        }
        return 9;
    }

    private static final class BitWriter {
        private final Stream output;
        private int buffer;
        private int bits;

        BitWriter(Stream output) {
            this.output = output;
        }

        void write(int code, int width) {
            buffer = (buffer << width) | code;
            bits += width;
            while (bits >= 8) {
                bits -= 8;
                output.writeByte((byte) (buffer >> bits));
            }
            buffer &= (1 << bits) - 1;
        }

        void flush() {
            if (bits > 0) {
                output.writeByte((byte) (buffer << (8 - bits)));
                bits = 0;
                buffer = 0;
            }
        }
    }
}
