package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * The byte segment.
 */
public class ByteSegment {
    private int index;
    private int flags;
    private long offset;
    private byte[] data;
    private long length;

    /**
     * Gets the index.
     *
     * @return The index.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Sets the index.
     *
     * @param value The index.
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     * Sets the flags.
     *
     * @param value The flags.
     */
    public void setFlags(int value) {
        this.flags = value;
    }

    /**
     * Gets the offset.
     *
     * @return The offset.
     */
    public long getOffset() {
        return this.offset;
    }

    /**
     * Sets the offset.
     *
     * @param value The offset.
     */
    public void setOffset(long value) {
        this.offset = value;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets the length.
     *
     * @return The length.
     */
    public long getLength() {
        return this.length;
    }

    /**
     * Sets the length.
     *
     * @param value The length.
     */
    public void setLength(long value) {
        this.length = value;
    }

}
