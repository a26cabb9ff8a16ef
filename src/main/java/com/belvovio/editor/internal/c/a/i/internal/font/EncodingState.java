/*
 * Holds the working state built from one data array: an output stream holding that data, byte
 * bounds minByte and maxByte, a per-byte class array, a pending counter, an auxiliary name buffer
 * and two ByteChunks. The constructor sets the primary chunk, and chooseContext sets the secondary
 * one. flushPending and applyRange, through IndexComputer, read the secondary chunk's indices. So
 * chooseContext must run first, with a chunk whose indices cover the output length.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class EncodingState {
    private MemoryStream output = new MemoryStream();
    private byte minByte = TypeHelper.toByte(0, 9);
    private byte maxByte = TypeHelper.toByte(255, 9);
    private byte[] classes;

    private int pendingCount = 0;
    private MemoryStream auxBuffer = new MemoryStream();

    private ByteChunk primary;
    private ByteChunk secondary;

    /**
     * Writes the data to the output; when the two flags differ, the byte
     * bounds are taken from the first two data bytes
     * 
     * @param data
     *            Initial data
     */
    EncodingState(ByteChunk chunk, byte[] data, boolean first, boolean second) {
        // Reads two bytes only when the flags differ, so data needs at least two bytes in that
        // case.
        if ((first != second)) {
            this.minByte = data[0];
            this.maxByte = data[1];
        }

        this.output.write(data, 0, ArrayHelper2.fromArray(data).getLength());
        // checkSignature reads the first class, so empty data fails here.
        if (checkSignature(data)) {
            this.pendingCount = 10;
        }

        if (!chunk.getFlag()) {
            chunk.computeSize(0);
        }

        this.primary = chunk;
    }

    boolean checkSignature(byte[] bytes) {
        this.classes = new byte[ArrayHelper2.fromArray(bytes).getLength()];

        for (int i = 0; i < ArrayHelper2.fromArray(bytes).getLength(); i++) {
            // Each class keeps only the byte's top bit and then sets bit 1. For example, 0xC5
            // gives 128 | 2 = 130 and 0x41 gives 0 | 2 = 2.
            this.classes[i] = TypeHelper.toByte(TypeHelper.toInt32(bytes[i], 6) & 128, 9);
            this.classes[i] = TypeHelper.toByte(TypeHelper.toInt32(this.classes[i], 6) | 2, 9);
        }

        return ((TypeHelper.toInt32(this.classes[0], 6) & TypeHelper.toInt32(TypeHelper.toByte(8, 9), 6)) == 8) ? true : false;
    }

    /**
     * Appends the name as ASCII to the auxiliary buffer and returns true while that buffer holds
     * fewer than 16 bytes in total. The data argument is not read.
     */
    boolean appendName(byte[] data, String name) {
        byte[] buffer = TextEncodings.getASCII().getBytes(name);

        this.auxBuffer.write(buffer, 0, ArrayHelper2.fromArray(buffer).getLength());
        this.advance();

        return (this.auxBuffer.getLength() < 16);
    }

    ByteChunk chooseContext(int[] data, ByteChunk chunk) {
        this.secondary = chunk;
        return this.primary;
    }

    void flushPending(boolean flag) {
        int count;
        byte[] outputArray;
        int i;
        int j;

        if (flag) {
            this.minByte = TypeHelper.toByte(0, 9);
        }

        if (this.getOutput().getLength() > 0) {
            // Walks back from the last byte, covering half the length plus one. For a 6-byte
            // output, count is 4 and j runs from 5 down to 2.
            count = (int) (TypeHelper.toInt32(this.getOutput().getLength(), 11) / 2 + 1);
            outputArray = this.getOutput().toArray();

            if (RenderSettings.getDpi() == 255) {
                RenderSettings.setDpi(128);
            }

            j = ArrayHelper2.fromArray(outputArray).getLength() - 1;
            for (i = 0; i < count; i++) {
                // Each 0xFF byte met in the walk raises pendingCount by one.
                if (TypeHelper.toInt32(outputArray[j], 6) == 255) {
                    this.pendingCount++;
                }

                if (TypeHelper.toInt32(outputArray[j], 6) != TypeHelper.toInt32(TypeHelper.toByte(this.getSecondary().getIndices()[j], 9),
                        6)) {
                    RenderSettings.setLevel(128);
                }

                j--;
            }
        }
    }

    /**
     * With a base and prior index of 5 each, IndexComputer fills only the first length/2+1 slots.
     * So data[9] holds an output byte only when the output is at least 18 bytes long; for 16 bytes
     * it stays 0.
     */
    void applyRange(String info, boolean flag) {
        IndexComputer computer = new IndexComputer(this);
        int[] data = computer.computeIndices(TypeHelper.toInt64(5, 9), TypeHelper.toInt64(5, 9));

        if (ArrayHelper2.fromArray(data).getLength() >= 10) {
            this.maxByte = TypeHelper.toByte(data[9], 9);
        }
    }

    /**
     * Updates pendingCount and decrements minByte
     */
    private void advance() {
        // A count of exactly 10 is held, and any other value grows by 5. minByte decrements as a
        // byte, so 0 wraps to -1.
        if (this.pendingCount != 10) {
            this.pendingCount += 5;
        }

        this.minByte--;
    }

    MemoryStream getOutput() {
        return output;
    }

    byte getMinByte() {
        return minByte;
    }

    byte getMaxByte() {
        return maxByte;
    }

    MemoryStream getAuxBuffer() {
        return auxBuffer;
    }

    ByteChunk getPrimary() {
        return primary;
    }

    ByteChunk getSecondary() {
        return secondary;
    }

}
