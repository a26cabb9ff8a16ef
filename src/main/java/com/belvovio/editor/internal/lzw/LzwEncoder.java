package com.belvovio.editor.internal.lzw;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

/**
 * LZW stream writer
 */
public class LzwEncoder
{

    /**
     * Initial number of bits per symbol.
     */
    private final int bitCount;
    /**
     * Hash table proper.
     */
    private final int[] hashTable = new int[5003];
    /**
     * Next free code.
     */
    private int nextCode = 0;
    // Blocks pooling: we keep unfinished blocks in array, they are always 256
    // bytes long;
    // Once a block reaches 254 bytes, or encoder finishes, we flush it to a
    // real output.
    /**
     * Enough to hold whole pooling block
     */
    private final byte[] pendingBuffer;
    private final int[] codeMasks;
    /**
     * When true, the code size is reset to the initial size at next output.
     */
    private boolean resetPending = false;
    private int initialCodeSize;
    /**
     * End-of-information code.
     */
    private int endCode;
    /**
     * Bit buffer, holding not enough to write out bits.
     */
    private int bitBuffer = 0;
    /**
     * Number of bits stored in the bitBuffer.
     */
    private int bitsInBuffer = 0;
    /**
     * Current number of bits per code.
     */
    private int codeSize;
    /**
     * Maximum code value for the current codeSize.
     */
    private int maxCode;
    /**
     * Number of bytes in pending block.
     */
    private int pendingCount;

    public LzwEncoder(int bitsCount) {
        codeMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023,
                2047, 4095, 8191, 16383, 32767, 65535};
        pendingBuffer = new byte[256];
        // Fewer than 2 bits per symbol is rejected; no upper bound is checked here.
        if (bitsCount < 2) {
            throw new ArgumentOutOfRangeException("bitsCount");
        }

        this.bitCount = bitsCount;
    }

    public final void encode(SeekableStream stream, IGenericEnumerable<Byte> data) {
        // The enumerator is reset before use and disposed even when encoding throws.
        IGenericEnumerator<Byte> enumerator = data.iterator();
        try {
            enumerator.reset();
            encodeEnumerator(stream, enumerator);
        } finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }

    }

    public final void encodeEnumerator(SeekableStream stream, IGenericEnumerator<Byte> data) {
        // The first byte written is bitCount itself, ahead of any code data.
        stream.writeByte(HexParser.toByte(Integer.valueOf(this.bitCount)));

        this.initialCodeSize = this.bitCount + 1;
        this.resetPending = false;
        this.codeSize = this.initialCodeSize;
        this.maxCode = maxCodeForSize(this.codeSize);

        // For bitCount 8, codes start at 9 bits: clearCode is 256, endCode 257, and the first free
        // code 258, with maxCode 511.
        int clearCode = (int) (1 << (this.initialCodeSize - 1));
        this.endCode = clearCode + 1;
        this.nextCode = clearCode + 2;

        this.pendingCount = 0;
        this.bitBuffer = 0;
        this.bitsInBuffer = 0;

        ArrayHelper2.clear(ArrayHelper2.toArray(this.pendingBuffer), 0, this.pendingBuffer.length);
        // compute shift by hash size
        int shiftCount = 0;
        // The loop runs four times (5003, 10006, 20012, 40024), so hashShift is 4. The slot (c <<
        // 4) ^ prefix then never exceeds 4095, which stays inside the 5003-entry table.
        for (int i = 5003; i < 65536; i *= 2) {
            ++shiftCount;
        }
        int hashShift = 8 - shiftCount;

        int hashSize = 5003;
        clearHashTable(hashSize);
        writeCode(clearCode, stream);

        if (!data.hasNext()) {
            return;
        }
        int prefix = data.next() & 0xff;

        // Local to each call. A slot's code is read only after hashTable[i] matched, and both
        // arrays are written together at one slot.
        int[] codeTable = new int[5003];
        do_loop:
        while (data.hasNext()) {
            int c = data.next() & 0xff;

            // fcode packs the pair uniquely, because prefix stays below 4096 = 1 << 12.
            int fcode = ((int) (c << 12) + prefix);
            int i = ((int) (c << hashShift) ^ prefix); // xor hashing

            // The prefix+c string already has a code, so the match is extended and nothing is
            // written.
            if (this.hashTable[i] == fcode) {
                prefix = codeTable[i];
                continue;
            }

            if (this.hashTable[i] >= 0) {
                // non-empty slot
                boolean found = false;
                // This is the probe step for open addressing; slot 0 uses step 1 so that probing
                // always advances.
                int disp = hashSize - i; // secondary hash
                if (i == 0) {
                    disp = 1;
                }

                while (true) {

                    // Wraps around the first hashSize entries.
                    if ((i -= disp) < 0) {
                        i += hashSize;
                    }

                    if (this.hashTable[i] == fcode) {
                        prefix = codeTable[i];
                        found = true;
                    } else if (this.hashTable[i] >= 0) {
                        continue;
                    }

                    break;

                }

                if (found) {
                    continue do_loop;

                }
                // empty slot
            }

            // output that code
            writeCode(prefix, stream);
            prefix = c;

            // Codes are limited to 12 bits. Once 4096 is reached, the current pair is not stored;
            // the table is cleared and a clear code is sent instead.
            if (this.nextCode < 4096) {
                codeTable[i] = this.nextCode++; // code -> hashtable
                this.hashTable[i] = fcode;
            } else {
                clearHashTable(hashSize);
                this.nextCode = clearCode + 2;
                // The flag is set before the clear code is written, so the clear code still goes
                // out at the current width and the width resets after it.
                this.resetPending = true;
                writeCode(clearCode, stream);
            }
        }

        // Put out the final code.
        writeCode(prefix, stream);
        writeCode(this.endCode, stream);
        // The zero-length block written after the final flush ends the data.
        stream.writeByte((byte) 0x00);
    }

    /**
     * Appends a byte to the pooling block and flushes the block if full.
     */
    private void appendByte(byte b, SeekableStream stream) {
        this.pendingBuffer[this.pendingCount++] = b;
        // Each block holds at most 254 data bytes plus its length byte; flushing here keeps
        // pendingCount below the 256-byte buffer.
        if (this.pendingCount >= 254) {
            flushPending(stream);
        }
    }

    /**
     * Sets the first hashSize entries to -1 (empty).
     */
    private void clearHashTable(int hashSize) {
        for (int i = 0; i < hashSize; i++) {
            this.hashTable[i] = -1;
        }
    }

    /**
     * Writes the pending block, prefixed by its length.
     */
    private void flushPending(SeekableStream stream) {
        if (this.pendingCount > 0) {
            stream.writeByte(HexParser.toByte(Integer.valueOf(this.pendingCount)));
            stream.write(this.pendingBuffer, 0, this.pendingCount);
            this.pendingCount = 0;
        }
    }

    private static int maxCodeForSize(int bits) {
        return (int) ((1 << bits) - 1);
    }

    /**
     * Output the given code.
     */
    private void writeCode(int c, SeekableStream stream) {
        // take unused bits from previous code
        this.bitBuffer &= this.codeMasks[this.bitsInBuffer];
        // Bits already waiting stay below the new code. For example, after one 9-bit code a single
        // bit remains, and the next code is shifted left by 1.
        if (this.bitsInBuffer > 0) {
            this.bitBuffer |= (int) (c << this.bitsInBuffer);
        } else {
            this.bitBuffer = c;
        }
        this.bitsInBuffer += this.codeSize;

        while (this.bitsInBuffer >= 8) {
            appendByte((byte) (this.bitBuffer & 0xff), stream);
            this.bitBuffer >>= 8;
            this.bitsInBuffer -= 8;
        }

        // The width grows only after the code that made nextCode exceed maxCode has been written
        // at the old width.
        if (this.nextCode > this.maxCode || this.resetPending) {
            if (this.resetPending) {
                this.maxCode = maxCodeForSize(this.codeSize = this.initialCodeSize);
                this.resetPending = false;
            } else {
                ++this.codeSize;
                // At 12 bits maxCode is 4096 instead of 4095, so nextCode, which stops at 4096,
                // never forces a 13th bit.
                if (this.codeSize == 12) {
                    this.maxCode = 4096;
                } else {
                    this.maxCode = maxCodeForSize(this.codeSize);
                }
            }
        }

        if (c == this.endCode) {
            // The end code pushes out the last partial byte and then the pending block.
            while (this.bitsInBuffer > 0) // flush everything
            {
                appendByte((byte) (this.bitBuffer & 0xff), stream);
                this.bitBuffer >>= 8;
                this.bitsInBuffer -= 8;
            }
            flushPending(stream);
        }
    }
}
