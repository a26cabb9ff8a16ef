/*
 * Holds image header values: two short version numbers, four ints for length, offsets and data
 * size, and twenty byte fields for color, layout and row settings. Each field has a plain getter
 * and setter, and only the minor version setter validates its input, accepting just 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class ImageHeader2 extends DataRecord {
    private short majorVersion;
    private short minorVersion;
    private int length;
    /**
     * Byte fields are signed, -128 to 127; a stored (byte) 200 reads back as -56, so callers
     * treating these as unsigned must mask with 0xFF.
     */
    private byte colorDepth;
    private byte planeCount;
    private byte compression;
    private byte alignment;
    private byte bitsPerPixel;
    private byte pitch;
    private byte orientation;
    private byte dither;
    private byte gamma;
    private byte interlace;
    private byte transparency;
    /**
     * Being a byte, paletteSize cannot hold 256; (byte) 256 stores 0.
     */
    private byte paletteSize;
    /**
     * The per-channel bit counts are independent fields; nothing checks that they add up to
     * bitsPerPixel or depth.
     */
    private byte redBits;
    private byte greenBits;
    private byte blueBits;
    private byte alphaBits;
    private byte depth;
    /**
     * rowStride and rowCount are bytes too, limited to the same signed range, while length,
     * offsets and dataSize are full ints.
     */
    private byte rowStride;
    private byte rowCount;
    private byte filter;
    /**
     * Offsets are signed ints, so negative positions are stored as given.
     */
    private int offsetX;
    private int offsetY;
    private int dataSize;

    public short getMajorVersion() {
        return this.majorVersion;
    }

    /**
     * Major version is stored as given; unlike the minor version, nothing restricts it.
     */
    public void setMajorVersion(short value) {
        this.majorVersion = value;
    }

    public short getMinorVersion() {
        return this.minorVersion;
    }

    /**
     * Only 1 is accepted; any other value throws ArgumentOutOfRangeException and keeps the old
     * value, which is 0 on a new object, so a header never set here reports minor version 0.
     */
    public void setMinorVersion(short value) {
        if (value != 1) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.minorVersion = value;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * No check ties length or dataSize to the byte fields; bitsPerPixel and rowStride are not used
     * to derive any size here.
     */
    public void setLength(int value) {
        this.length = value;
    }

    public byte getColorDepth() {
        return this.colorDepth;
    }

    public void setColorDepth(byte value) {
        this.colorDepth = value;
    }

    public byte getPlaneCount() {
        return this.planeCount;
    }

    public void setPlaneCount(byte value) {
        this.planeCount = value;
    }

    public byte getCompression() {
        return this.compression;
    }

    public void setCompression(byte value) {
        this.compression = value;
    }

    public byte getAlignment() {
        return this.alignment;
    }

    public void setAlignment(byte value) {
        this.alignment = value;
    }

    public byte getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(byte value) {
        this.bitsPerPixel = value;
    }

    public byte getPitch() {
        return this.pitch;
    }

    public void setPitch(byte value) {
        this.pitch = value;
    }

    public byte getOrientation() {
        return this.orientation;
    }

    public void setOrientation(byte value) {
        this.orientation = value;
    }

    public byte getDither() {
        return this.dither;
    }

    public void setDither(byte value) {
        this.dither = value;
    }

    public byte getGamma() {
        return this.gamma;
    }

    public void setGamma(byte value) {
        this.gamma = value;
    }

    public byte getInterlace() {
        return this.interlace;
    }

    public void setInterlace(byte value) {
        this.interlace = value;
    }

    public byte getTransparency() {
        return this.transparency;
    }

    public void setTransparency(byte value) {
        this.transparency = value;
    }

    public byte getPaletteSize() {
        return this.paletteSize;
    }

    public void setPaletteSize(byte value) {
        this.paletteSize = value;
    }

    public byte getRedBits() {
        return this.redBits;
    }

    public void setRedBits(byte value) {
        this.redBits = value;
    }

    public byte getGreenBits() {
        return this.greenBits;
    }

    public void setGreenBits(byte value) {
        this.greenBits = value;
    }

    public byte getBlueBits() {
        return this.blueBits;
    }

    public void setBlueBits(byte value) {
        this.blueBits = value;
    }

    public byte getAlphaBits() {
        return this.alphaBits;
    }

    public void setAlphaBits(byte value) {
        this.alphaBits = value;
    }

    public byte getDepth() {
        return this.depth;
    }

    public void setDepth(byte value) {
        this.depth = value;
    }

    public byte getRowStride() {
        return this.rowStride;
    }

    public void setRowStride(byte value) {
        this.rowStride = value;
    }

    public byte getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(byte value) {
        this.rowCount = value;
    }

    public byte getFilter() {
        return this.filter;
    }

    public void setFilter(byte value) {
        this.filter = value;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int value) {
        this.offsetX = value;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int value) {
        this.offsetY = value;
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public void setDataSize(int value) {
        this.dataSize = value;
    }
}
