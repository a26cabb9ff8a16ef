package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

/**
 * Frame info.
 */
public class FrameInfo implements Element2 {
    /**
     * The page index.
     */
    private int pageIndex;

    /**
     * The rotation value.
     */
    private int rotation;

    /**
     * The offset value.
     */
    private long offset;

    /**
     * The length value.
     */
    private long length;

    /**
     * Flag indicating whether the frame is compressed.
     */
    private boolean compressed;

    /**
     * The position value.
     */
    private long position;

    /**
     * The size value.
     */
    private long size;

    /**
     * The mask value.
     */
    private long mask;

    /**
     * The timestamp value.
     */
    private long timestamp;

    /**
     * The checksum value.
     */
    private long checksum;

    /**
     * The indices array.
     */
    private int[] indices;

    /**
     * The data array.
     */
    private byte[] data;

    /**
     * Gets the page index.
     *
     * @return The page index.
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Sets the page index.
     *
     * @param value The page index.
     */
    public final void setPageIndex(int value) {
        pageIndex = value;
    }

    /**
     * Gets the rotation value.
     *
     * @return The rotation value.
     */
    public final int getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation value.
     *
     * @param value The rotation value.
     */
    public final void setRotation(int value) {
        // Any int is accepted; the value is not normalized to a range.
        rotation = value;
    }

    /**
     * Gets the offset value.
     *
     * @return The offset value.
     */
    public final long getOffset() {
        return offset;
    }

    /**
     * Sets the offset value.
     *
     * @param value The offset value.
     */
    public final void setOffset(long value) {
        // Offset, length, position and size are independent longs. None is checked against the
        // others or against data.
        offset = value;
    }

    /**
     * Gets the length value.
     *
     * @return The length value.
     */
    public final long getLength() {
        return length;
    }

    /**
     * Sets the length value.
     *
     * @param value The length value.
     */
    public final void setLength(long value) {
        length = value;
    }

    /**
     * Gets a value indicating whether this <see cref="FrameInfo" /> is compressed.
     *
     * @return The compressed value.
     */
    public final boolean isCompressed() {
        return compressed;
    }

    /**
     * Sets a value indicating whether this <see cref="FrameInfo" /> is compressed.
     *
     * @param value The value.
     */
    public final void setCompressed(boolean value) {
        // Only the flag changes; data is neither compressed nor inspected here.
        compressed = value;
    }

    /**
     * Gets the position value.
     *
     * @return The position value.
     */
    public final long getPosition() {
        return position;
    }

    /**
     * Sets the position value.
     *
     * @param value The position value.
     */
    public final void setPosition(long value) {
        position = value;
    }

    /**
     * Gets the size value.
     *
     * @return The size value.
     */
    public final long getSize() {
        return size;
    }

    /**
     * Sets the size value.
     *
     * @param value The size value.
     */
    public final void setSize(long value) {
        size = value;
    }

    /**
     * Gets the mask value.
     *
     * @return The mask value.
     */
    public final long getMask() {
        return mask;
    }

    /**
     * Sets the mask value.
     *
     * @param value The mask value.
     */
    public final void setMask(long value) {
        // Stored as a plain long; no bits are validated.
        mask = value;
    }

    /**
     * Gets the timestamp value.
     *
     * @return The timestamp value.
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp value.
     *
     * @param value The timestamp value.
     */
    public final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Gets the checksum value.
     *
     * @return The checksum value.
     */
    public final long getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum value.
     *
     * @param value The checksum value.
     */
    public final void setChecksum(long value) {
        // Stored as given; nothing here computes it from data or checks it against data.
        checksum = value;
    }

    /**
     * Gets the indices array.
     *
     * @return The indices array.
     */
    public final int[] getIndices() {
        // Returns the stored array itself, so changes made by the caller alter this frame.
        return indices;
    }

    /**
     * Sets the indices array.
     *
     * @param value The indices array.
     */
    public final void setIndices(int[] value) {
        // Keeps the caller's array by reference; null is accepted.
        indices = value;
    }

    /**
     * Gets the data array.
     *
     * @return The data array.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets the data array.
     *
     * @param value The data array.
     */
    public final void setData(byte[] value) {
        // The caller's array is kept by reference and null is accepted. Its length is not compared
        // with the length or size fields.
        data = value;
    }

    /**
     * Returns a <see cref="System.String" /> that represents this instance.
     *
     * @return A <see cref="System.String" /> that represents this instance.
     */
    @Override
    public String toString() {
        // The text comes from ObjectDescriber.describe on this instance, not from field formatting
        // here.
        return ObjectDescriber.describe(this);
    }
}
