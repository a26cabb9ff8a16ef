/*
 * Compresses everything copied into it with LZW and writes the codes to the base stream,
 * optionally running the data through a PNG predictor first. copyFrom resets the bit packer and
 * the hash table. compress then grows a dictionary of prefix-plus-byte strings and packs codes of
 * 9 to 12 bits, most significant bit first.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

class LzwEncodeStream extends PassThroughStream 
{
    public LzwEncodeStream(Stream baseStream) {
        super(baseStream);
    }

    public LzwEncodeStream(Stream baseStream, int predictor, int colors, int columns, int bitsPerComponent) {
        this(baseStream);
        if (predictor != 1) {
            this.predictor = new PngPredictorEncoder(predictor, colors, columns, bitsPerComponent);
        } else {
            this.predictor = null;
        }
    }

    @Override
    public void copyFrom(Stream source) {
        if (predictor != null) {
            // The predicted data lands in a new stream, which is rewound before reading and
            // disposed afterwards. The caller's source itself is not disposed.
            sourceStream = predictor.encode(source);
            sourceStream.setPosition(0);
        } else {
            sourceStream = source;
        }

        resetState();
        clearTable();
        compress();

        if (sourceStream != source) {
            sourceStream.dispose();
        }
    }

    private void resetState() {
        this.bitBuffer = 0;
        this.bitMask = 0x80;
        this.codeSize = 9;
    }

    private void clearTable() {
        Arrays.fill(codeTable, -1);
    }

    /**
     * Writes a partly filled byte with its unused low bits as zero. Nothing is written when the
     * last byte was already full.
     */
    private void flushBits() {
        if (bitMask != 0x80) {
            baseStream.writeByte((byte) bitBuffer);
        }
    }

    private void writeBit(boolean bit) {
        if (bit) {
            bitBuffer |= bitMask;
        }

        bitMask >>= 1;
        if (bitMask == 0) {
            baseStream.writeByte((byte) bitBuffer);
            this.bitBuffer = 0;
            this.bitMask = 0x80;
        }
    }

    /**
     * Sends the low codeSize bits of code, highest first. For example, CLEAR_CODE 256 at size 9
     * becomes a 1 followed by eight 0 bits.
     */
    private void writeCode(int code) {
        for (int i = 1 << (codeSize - 1); i != 0; i >>= 1) {
            writeBit((i & code) != 0);
        }
    }

    private void compress() {
        final byte[] buf = new byte[32768];
        int bytesRead;
        int unusedCode = FIRST_DICT_CODE;
        int ahead = sourceStream.readByte();
        if (ahead == -1) ahead = END_CODE;  // degenerate case: zero-length input

        writeCode(CLEAR_CODE);

        while ((bytesRead = sourceStream.read(buf, 0, buf.length)) > 0) {
            for (int i = 0; i < bytesRead; i++) {
                int codePart = buf[i] & 0xff;

                int hashIndex = findSlot(ahead, codePart);

                // Prepare increase of code size.
                if (unusedCode == (1 << (codeSize))) {
                    // Once the next free code reaches 1 << codeSize, for example 512 at size 9,
                    // later codes use one more bit. At 4096 with width 12 the table is cleared
                    // instead and codes restart at FIRST_DICT_CODE.
                    if (codeSize < MAX_CODE_SIZE) ++codeSize;
                    else {
                        // Table overflow
                        unusedCode = FIRST_DICT_CODE;
                        clearTable();
                        writeCode(CLEAR_CODE);
                        codeSize = 9;
                    }
                }

                // A hit extends the current string to the longer code. A miss stores the new
                // string under the next free code, emits the code for the string so far, and
                // restarts from the current byte.
                if (codeTable[hashIndex] != -1) {
                    ahead = codeTable[hashIndex];
                } else {
                    // No string match.
                    codeTable[hashIndex] = unusedCode++;
                    prefixTable[hashIndex] = ahead;
                    suffixTable[hashIndex] = (byte) codePart;

                    writeCode(ahead);

                    ahead = codePart;
                }
            }
        }

        writeCode(ahead);
        writeCode(END_CODE);

        flushBits();

    }

    private int findSlot(int code, int codePart) {
        // Try to match the target code in the hash table.
        int hash = codePart << (codeSize - 8) ^ code;
        // Collisions probe backwards by a step derived from the hash, wrapping below zero. The
        // loop stops at an empty slot or at the slot already holding this prefix and byte.
        final int step = (hash == 0) ? 1 : TABLE_SIZE - hash;
        while (codeTable[hash] != -1) {
            if (prefixTable[hash] == code && (suffixTable[hash] & 0xff) == (codePart & 0xff)) {
                break;
            }
            hash -= step;
            if (hash < 0) {
                hash += TABLE_SIZE;
            }
        }

        return hash;
    }

    private static final int FIRST_DICT_CODE = 258;
    private static final int TABLE_SIZE = 5021;
    private static final int CLEAR_CODE = 256;
    private static final int END_CODE = 257;
    private static final int EMPTY_SLOT = -1;
    /**
     * codeTable holds the code assigned to each slot, with -1 meaning empty. prefixTable and
     * suffixTable hold the prefix code and the appended byte that form that slot's key.
     */
    private final int[] codeTable = new int[TABLE_SIZE];	// Hash table
    private final int[] prefixTable = new int[TABLE_SIZE];
    private final byte[] suffixTable = new byte[TABLE_SIZE];
    private int bitBuffer;
    private int bitMask;
    private int codeSize;

    private PngPredictorEncoder predictor;

    private static final int MAX_CODE_SIZE = 12;
    private Stream sourceStream;
}
