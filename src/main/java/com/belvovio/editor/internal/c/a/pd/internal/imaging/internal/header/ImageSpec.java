package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header;

import java.util.Objects;

/**
 * The 10-byte image specification of the TGA header (offset 8): X origin and Y origin (2 bytes
 * each, little-endian), image width and height (2 bytes each, little-endian), pixel depth in bits
 * (1 byte) and the image descriptor (1 byte).
 */
public class ImageSpec {
    private short rowStride;
    private short dataLength;
    private short width;
    private short height;
    private byte bitsPerPixel;
    private ImageDescriptor descriptor;

    /**
     * An empty specification: zero origin and size, no pixel depth.
     */
    public ImageSpec() {
        this.descriptor = new ImageDescriptor();
    }

    /**
     * Reads the ten bytes that start at offset.
     */
    public ImageSpec(byte[] data, int offset) {
        this.rowStride = readUInt16(data, offset);
        this.dataLength = readUInt16(data, offset + 2);
        this.width = readUInt16(data, offset + 4);
        this.height = readUInt16(data, offset + 6);
        this.bitsPerPixel = data[offset + 8];
        this.descriptor = new ImageDescriptor(data[offset + 9]);
    }

    private static short readUInt16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    /** The X origin of the image (lower-left corner), read as unsigned. */
    public int getRowStride() {
        return this.rowStride & 0xFFFF;
    }

    public void setRowStride(int value) {
        this.rowStride = (short) value;
    }

    /** The Y origin of the image (lower-left corner), read as unsigned. */
    public int getDataLength() {
        return this.dataLength & 0xFFFF;
    }

    public void setDataLength(int value) {
        this.dataLength = (short) value;
    }

    /** Image width in pixels (read as unsigned). */
    public short getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = (short) value;
    }

    /** Image height in pixels (read as unsigned). */
    public short getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = (short) value;
    }

    /** Bits per pixel (read as unsigned). */
    public byte getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(byte value) {
        this.bitsPerPixel = value;
    }

    public ImageDescriptor getDescriptor() {
        return this.descriptor;
    }

    public ImageSpec deepClone() {
        ImageSpec result = new ImageSpec();
        result.rowStride = this.rowStride;
        result.dataLength = this.dataLength;
        result.width = this.width;
        result.height = this.height;
        result.bitsPerPixel = this.bitsPerPixel;
        result.descriptor = this.descriptor == null ? null : this.descriptor.deepClone();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageSpec)) {
            return false;
        }
        ImageSpec other = (ImageSpec) obj;
        return this.rowStride == other.rowStride && this.dataLength == other.dataLength
                && this.width == other.width && this.height == other.height
                && this.bitsPerPixel == other.bitsPerPixel && Objects.equals(this.descriptor, other.descriptor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.rowStride, this.dataLength, this.width, this.height, this.bitsPerPixel,
                this.descriptor);
    }
}
