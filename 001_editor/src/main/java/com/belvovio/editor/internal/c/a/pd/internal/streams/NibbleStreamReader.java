/*
 * Reads a Stream four bits at a time, high nibble first, using a buffered byte and an index that
 * counts 1, then 0, then -1 to ask for the next byte. read, skip and rewind share that state.
 * readCurrentByte reads straight from the source and leaves the index unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class NibbleStreamReader implements SampleReader {
    private Stream source;
    private int bitIndex = -1;
    private byte currentByte;

    public NibbleStreamReader(Stream source) {
        this.source = source;
    }

    @Override
    public void read(byte[] value) {
        if (this.bitIndex < 0) {
            this.currentByte = (byte) this.source.readByte();

            this.bitIndex = 1;
        }

        // Masks the selected nibble and shifts it down: with currentByte 0x3C, index 1 yields 3
        // and index 0 yields 12.
        value[0] = (byte) ((0x0F << (4*this.bitIndex ) & (this.currentByte & 0xFF)) >> (4*(byte) this.bitIndex));

        this.bitIndex--;
    }

    @Override
    public void read(int[] value) {
        if (this.bitIndex < 0) {
            this.currentByte = (byte) this.source.readByte();
            this.bitIndex = 1;
        }

        value[0] = (byte) ((0x0F << (4*this.bitIndex ) & (this.currentByte & 0xFF)) >> (4*(byte) this.bitIndex));
        this.bitIndex--;
    }

    @Override
    public void readCurrentByte(byte[] value, int[] bitIndex) {
        value[0] = (byte) this.source.readByte();
        bitIndex[0] = 7;
    }

    @Override
    public boolean canSeek() {
        return this.source.canSeek();
    }

    @Override
    public void rewind() {
        this.source.seek(0, 0);
        // Resetting the index drops the buffered byte, so the next read reloads from the rewound
        // position.
        this.bitIndex = -1;
    }

    @Override
    public void skip(int nibbleCount) {
        if (nibbleCount - 1 <= this.bitIndex) {
            this.bitIndex -= nibbleCount;
        } else {
            // Nibbles still to skip after the loaded byte; e.g. bitIndex 0 and nibbleCount 4 give
            // rest 3, so one byte is seeked over and the high nibble of the next is skipped,
            // leaving bitIndex 0.
            int rest = nibbleCount - (this.bitIndex + 1);

            int byteToSkip = rest / 2;

            this.source.seek(byteToSkip, 1);

            int bitToSkip = rest - 2 * byteToSkip;
            if (bitToSkip > 0){
                this.currentByte = (byte) this.source.readByte();
                this.bitIndex = 1 - bitToSkip;
            }
        }
    }

    @Override
    public boolean canRead() {
        if (this.source != null) {
            return this.source.canRead();
        }
        return false;
    }

    @Override
    public void dispose() {
        this.source.close();
        this.source = null;
    }
}
