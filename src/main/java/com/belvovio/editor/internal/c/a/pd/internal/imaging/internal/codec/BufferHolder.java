package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * The buffer holder class.
 */
class BufferHolder {
    private byte marker;
    private long offset;
    private long length;
    private long limit;
    private byte[] head;
    private byte[] body;
    private byte[] tail;

    /**
     * Gets the marker.
     *
     * @return The marker.
     */
    public byte getMarker() {
        return this.marker;
    }

    /**
     * Sets the marker.
     *
     * @param value The value.
     */
    public void setMarker(byte value) {
        this.marker = value;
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
     * @param value The value.
     */
    public void setOffset(long value) {
        this.offset = value;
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

    /**
     * Gets the limit.
     *
     * @return The limit.
     */
    public long getLimit() {
        return this.limit;
    }

    /**
     * Sets the limit.
     *
     * @param value The limit.
     */
    public void setLimit(long value) {
        this.limit = value;
    }

    /**
     * Gets the head.
     *
     * @return The head.
     */
    public byte[] getHead() {
        return this.head;
    }

    /**
     * Sets the head.
     *
     * @param value The head.
     */
    public void setHead(byte[] value) {
        this.head = value;
    }

    /**
     * Gets the body.
     *
     * @return The body.
     */
    public byte[] getBody() {
        return this.body;
    }

    /**
     * Sets the body.
     *
     * @param value The body.
     */
    public void setBody(byte[] value) {
        this.body = value;
    }

    /**
     * Gets the tail.
     *
     * @return The tail.
     */
    public byte[] getTail() {
        return this.tail;
    }

    /**
     * Sets the tail.
     *
     * @param value The tail.
     */
    public void setTail(byte[] value) {
        this.tail = value;
    }

}
