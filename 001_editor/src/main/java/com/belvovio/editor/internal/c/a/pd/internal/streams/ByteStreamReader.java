package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ByteStreamReader implements SampleReader {
    private Stream source;
    byte[] buffer = new byte[1];

    /**
     * Constructor.
     *
     * @param source the stream to read from
     */
    public ByteStreamReader(Stream source) {
        this.source = source;

    }

    /**
     * Read byte.
     */
    @Override
    public void read(byte[] value) {
        value[0] = (byte) this.source.readByte();
    }

    @Override
    public void read(int[] value) {
        value[0] = (int) (this.source.readByte() & 0xFFFF);
    }

    @Override
    public void readCurrentByte(byte[] value, int[] bitIndex) {
        value[0] = (byte) this.source.readByte();
        bitIndex[0] = 7;
    }

    @Override
    public boolean canRead() {
        if (this.source != null) {
            return this.source.canRead();
        } else {
            return false;
        }
    }

    /**
     * Gets a value indicating whether the current stream supports seek functionality.
     *
     * @return True, if the current stream supports seek functionality. Otherwise false.
     */
    @Override
    public boolean canSeek() {
        return this.source.canSeek();
    }

    /**
     * Sets the position within the current stream to zero.
     */
    @Override
    public void rewind() {
        this.source.seek(0, 0);
    }

    /**
     * Skips the given number of bytes from the current position.
     */
    @Override
    public void skip(int byteCount) {
        this.source.seek(byteCount, 1);
    }

    @Override
    public void dispose() {
        this.source.close();
        this.source = null;
    }
}
