package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header;

import java.util.Objects;

/**
 * The 5-byte colour map specification of the TGA header (offset 3): first entry index (2 bytes,
 * little-endian), colour map length in entries (2 bytes, little-endian) and entry size in bits
 * (1 byte: 15, 16, 24 or 32).
 */
public class ColorMapSpec {
    private short firstEntryIndex;
    private short length;
    private byte entrySize;

    /**
     * An empty specification: no colour map entries.
     */
    public ColorMapSpec() {
    }

    /**
     * Reads the five bytes that start at offset.
     */
    public ColorMapSpec(byte[] data, int offset) {
        this.firstEntryIndex = (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
        this.length = (short) ((data[offset + 2] & 0xFF) | ((data[offset + 3] & 0xFF) << 8));
        this.entrySize = data[offset + 4];
    }

    /** Index of the first colour map entry (read as unsigned). */
    public short getFirstEntryIndex() {
        return this.firstEntryIndex;
    }

    /** Number of colour map entries (read as unsigned). */
    public short getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = (short) value;
    }

    /** Bits per colour map entry (read as unsigned). */
    public byte getEntrySize() {
        return this.entrySize;
    }

    public void setEntrySize(byte value) {
        this.entrySize = value;
    }

    public ColorMapSpec deepClone() {
        ColorMapSpec result = new ColorMapSpec();
        result.firstEntryIndex = this.firstEntryIndex;
        result.length = this.length;
        result.entrySize = this.entrySize;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorMapSpec)) {
            return false;
        }
        ColorMapSpec other = (ColorMapSpec) obj;
        return this.firstEntryIndex == other.firstEntryIndex && this.length == other.length
                && this.entrySize == other.entrySize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.firstEntryIndex, this.length, this.entrySize);
    }
}
