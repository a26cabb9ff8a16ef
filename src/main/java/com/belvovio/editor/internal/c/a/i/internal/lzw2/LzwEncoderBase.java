package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;

/**
 * Base LZW encoder writing its output to a buffer processor.
 */
public abstract class LzwEncoderBase extends LzwCodeTable {
    private static final int MAX_TABLE_SIZE = 4095;
    private final BufferProcessor bufferProcessor;

    /**
     * Stays -1 until startEncoding runs, and encode refuses to work before then.
     */
    private int entryCount = -1;
    private int clearCode2;
    private int endCode2;
    /**
     * One row of endCode2 ints per string. Slot 0 holds the string's output code. Slot c + 1 holds
     * the distance to the row of the string extended by byte c, with 0 meaning no such string yet.
     * Rows below clearCode2 are single bytes.
     */
    private int[] stringTable;
    private int nextTableSlot;
    private boolean started;
    private int currentCode;

    /**
     * Creates the LZW encoder.
     *
     * @param bufferProcessor The processor receiving the compressed output.
     * @param tableBits       The table bits count.
     */
    protected LzwEncoderBase(BufferProcessor bufferProcessor, int tableBits, int mode) {
        super(tableBits, mode);

        if (bufferProcessor == null) {
            throw new ArgumentNullException("bufferProcessor");
        }

        this.bufferProcessor = bufferProcessor;
    }

    protected BufferProcessor getBufferProcessor() {
        return bufferProcessor;
    }

    /**
     * Begins encoding. This method should be called prior to the first call of the {@link #encode(byte[], int)} method.
     * The method resets initial compression settings.
     */
    public void startEncoding() {
        this.setCodeBits(this.getTableBits() + 1);

        // These equal the clear and end codes. endCode2 is also the row width: tableBits 8 gives
        // 257 ints per row.
        this.clearCode2 = 1 << this.getTableBits();
        this.endCode2 = this.clearCode2 + 1;
        this.initTable();
        this.updateCodeLimit();
        this.started = false;
    }

    /**
     * Finishes LZW compression.
     *
     * @param nextChar Next char.
     */
    public void finish(int nextChar) {
        // Emits the code of the string matched so far, which exists only after encode has taken at
        // least one byte.
        this.writeCode(this.stringTable[this.currentCode]);
    }

    /**
     * Compress the next portion of data.
     *
     * @param input The input buffer.
     * @param count The input byte count.
     */
    public void encode(byte[] input, int count) {
        if (input == null) {
            throw new ArgumentNullException("values");
        }

        if (this.entryCount == -1) {
            throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
        }

        if (count > 0) {
            int inputIndex = 0;

            if (!this.started) {
                this.writeCode(this.getClearCode());
                // The clear code starts the output, and the first byte becomes the current string
                // without emitting anything.
                this.currentCode = (input[inputIndex] & 0xFF) * this.endCode2;
                ++inputIndex;
                this.started = true;
            }

            while (inputIndex < count) {
                int nextChar = input[inputIndex] & 0xFF;
                int codeAddress = this.currentCode + nextChar + 1;
                int entryValue = this.stringTable[codeAddress];

                if (entryValue != 0) {
                    this.currentCode = codeAddress + entryValue;
                } else {
                    // For a new string: link it from the current row, give it the next free code,
                    // then emit the code of the longest match.
                    int oldAddress = (this.nextTableSlot - codeAddress);
                    this.stringTable[codeAddress] = oldAddress;
                    this.stringTable[this.nextTableSlot] = this.getFirstFreeCode() + this.entryCount++;
                    this.nextTableSlot = (this.clearCode2 + this.entryCount) * this.endCode2;
                    this.writeCode(this.stringTable[this.currentCode]);
                    // The width grows only once the count passes the limit.
                    if (this.entryCount > this.getCodeLimit()) {
                        this.increaseCodeBits();
                    }
                    // so that we will collect just 4095 elements in the table
                    if (this.getCodeBits() == MAX_CODE_BITS && this.entryCount == this.getCodeLimit()) {
                        // The clear code goes out before the width resets, so it is written at 12
                        // bits.
                        this.writeCode(this.getClearCode());
                        this.resetCodeBits();
                        this.initTable();
                    }
                    // The byte that broke the match starts the next string.
                    this.currentCode = nextChar * this.endCode2;
                }
                ++inputIndex;
            }
        }
    }

    /**
     * Writes the bits of a code.
     *
     * @param code The code.
     */
    protected abstract void writeCode(int code);

    private void initTable() {
        if (this.stringTable == null) {
            // 4095 rows: tableBits 8 gives 4095 * 257 = 1,052,415 ints. The array is allocated
            // once and cleared on reuse.
            this.stringTable = new int[MAX_TABLE_SIZE * this.endCode2];
        } else {
            ArrayUtils.clearInts(this.stringTable, 0, this.stringTable.length);
        }
        for (int i = 0; i < this.clearCode2; i++) {
            this.stringTable[this.endCode2 * i] = i;
        }

        this.entryCount = 0;
        this.nextTableSlot = this.clearCode2 * this.endCode2;
    }
}
