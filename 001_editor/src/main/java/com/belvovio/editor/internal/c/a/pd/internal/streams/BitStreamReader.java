/*
 * Reads a Stream one bit at a time, most significant bit first, and implements SampleReader. Every
 * read, skip and rewind call shares one buffered byte and a countdown index that runs from 7 to 0,
 * where -1 means no byte is loaded. A new byte is pulled from the source only after the previous
 * one is used up. readCurrentByte hands over the buffered byte and discards its remaining bits,
 * and rewind clears the index so the next read reloads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitStreamReader implements SampleReader {
    private Stream source;
    /**
     * Starting at -1 makes the first read load a byte.
     */
    private int bitIndex = -1;
    private byte currentByte;

    public BitStreamReader(Stream source) {
        this.source = source;

    }

    @Override
    public void read(byte[] value) {
        if (this.bitIndex < 0) {
            this.currentByte = (byte) this.source.readByte();
            this.bitIndex = 7;
        }

        // Shifts the wanted bit down to position 0 and masks it; with currentByte 0xA5, bitIndex 7
        // yields 1 and bitIndex 6 yields 0.
        value[0] = (byte) (((this.currentByte & 0xFF) >> (byte) this.bitIndex) & (byte) 1);
        this.bitIndex--;
    }

    @Override
    public void read(int[] value) {
        if (this.bitIndex < 0) {
            this.currentByte = (byte) this.source.readByte();
            this.bitIndex = 7;
        }

        value[0] = (int) ((((this.currentByte & 0xFF) >> (byte) this.bitIndex) & (byte) 1) & 0xFF);
        this.bitIndex--;
    }

    @Override
    public void readCurrentByte(byte[] value, int[] bitIndex) {
        if (this.bitIndex < 0) {
            this.currentByte = (byte) this.source.readByte();
            this.bitIndex = 7;
        }

        bitIndex[0] = this.bitIndex;
        value[0] = this.currentByte;
        // Marking the byte as used up makes the next bit read start on the following source byte.
        this.bitIndex = -1;
    }

    @Override
    public boolean canSeek() {
        return this.source.canSeek();
    }

    @Override
    public void rewind() {
        this.source.seek(0, 0);
        this.bitIndex = -1;
    }

    @Override
    public void skip(int bitCount) {
        // Stays inside the loaded byte when enough bits remain: with bitIndex 5, skipping 6 bits
        // leaves bitIndex -1.
        if (bitCount - 1 <= this.bitIndex) {
            this.bitIndex -= bitCount;
        } else {
            // Bits still to skip once the loaded byte is finished; e.g. bitIndex 2 and bitCount 20
            // give rest 17, so 2 whole bytes are seeked over and 1 bit of the next byte is
            // skipped, leaving bitIndex 6.
            int rest = bitCount - (this.bitIndex + 1);

            int byteToSkip = rest / 8;

            this.source.seek(byteToSkip, 1);

            int bitToSkip = rest % 8;

            if (bitToSkip > 0){
                this.currentByte = (byte) this.source.readByte();
                this.bitIndex = 7 - bitToSkip;
            }
        }
    }

    @Override
    public boolean canRead() {
        return this.source == null ? false : this.source.canRead();
    }

    @Override
    public void dispose() {
        this.source.close();
        this.source = null;
    }
}
