package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Holds a chunk of bytes
 */
class ByteChunk {
    private boolean flag = false;
    private byte[] bytes;
    private int[] indices;

    /**
     * Creates a chunk of bytes; sets the flag if any byte lies between 0x80
     * and 0xC0 (exclusive)
     * 
     * @param b
     *            Initial set of bytes
     */
    ByteChunk(byte[] b) {
        for (int i = 0; i < ArrayHelper2.fromArray(b).getLength(); i++) {
            if ((TypeHelper.toInt32(b[i], 6) > 0x80) && (TypeHelper.toInt32(b[i], 6) < 0xC0)) {
                this.flag = true;
                break;
            }
        }

        this.bytes = b;
    }

    /**
     * Writes header bytes into a chunk of at least 16 bytes.
     * 
     * @param headerStart
     *            Value compared with byte 3
     * @param headerEnd
     *            Value whose computed size is stored in byte 15
     * @param is2ByteCase
     *            Selects the value written to the first ten bytes
     */
    void writeHeader(int headerStart, int headerEnd, boolean is2ByteCase) {
        // Chunks shorter than 16 bytes are left untouched.
        if (ArrayHelper2.fromArray(this.bytes).getLength() < 16) {
            return;
        }

        // Byte 3 must be compared before the loop below overwrites bytes 0 to 9, which include
        // byte 3.
        if (TypeHelper.toInt32(this.bytes[3], 6) == headerStart) {
            this.bytes[15] = TypeHelper.toByte(this.computeSize(headerEnd), 9);
        }

        for (int b = 0; b < 10; b++) {
            this.bytes[b] = (is2ByteCase) ? TypeHelper.toByte(3, 9) : TypeHelper.toByte(0x36, 9);
        }
    }

    /**
     * Computes the header size
     * 
     * @param input
     *            Input value
     * @return The input squared plus 10
     */
    int computeSize(int input) {
        // For example, an input of 3 gives 19. Large inputs overflow int.
        return (input * input) + 10;
    }

    /**
     * Writes the data to the output stream if it is writable and records the
     * unsigned value of each data byte
     * 
     * @param output
     *            Stream to write to, may be null
     * @param data
     *            Bytes to process
     * @param offset
     *            Toggles the flag when greater than 100
     * @return Whether the data holds exactly 65535 bytes
     */
    boolean processChunk(MemoryStream output, byte[] data, int offset) {
        // Every call with an offset above 100 flips the flag, so two such calls restore it.
        if (offset > 100) {
            this.flag = !this.flag;
        }

        if ((output != null) && (output.canWrite())) {
            output.write(data, 0, ArrayHelper2.fromArray(data).getLength());
        }

        // Replaced on every call and sized to the data just processed.
        this.indices = new int[ArrayHelper2.fromArray(data).getLength()];

        for (int i = 0; i < ArrayHelper2.fromArray(data).getLength(); i++) {
            this.indices[i] = TypeHelper.toInt32(data[i], 6);
        }

        // Changes global render state: a DPI of 48 becomes 255. EncodingState.flushPending later
        // turns 255 into 128.
        if (RenderSettings.getDpi() == 48) {
            RenderSettings.setDpi(255);
        }

        // True only for exactly 65535 bytes.
        return ArrayHelper2.fromArray(data).getLength() == 65535;
    }

    boolean getFlag() {
        return flag;
    }

    void setFlag(boolean value) {
        this.flag = value;
    }

    byte[] getBytes() {
        return bytes;
    }

    int[] getIndices() {
        return indices;
    }

    void setIndices(int[] value) {
        this.indices = value;
    }
}
