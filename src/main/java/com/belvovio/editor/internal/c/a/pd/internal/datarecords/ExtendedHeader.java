/*
 * Holds a fixed set of header values, two int fields for size and offset and ten short fields,
 * each exposed by a plain getter and setter with no validation or cross-field checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class ExtendedHeader extends DataRecord {
    /**
     * The short fields hold only -32768 to 32767; a caller narrowing a larger int keeps just its
     * low 16 bits, e.g. 40000 becomes -25536.
     */
    private short kind;
    /**
     * Size and offset are full ints, so unlike the shorts they are not narrowed on the way in.
     */
    private int size;
    private int offset;
    private short flags;
    private short bitCount;
    private short alignment;
    private short resolution;
    private short pitch;
    private short paddingBytes;
    private short version;
    /**
     * Checksum is stored as given; nothing here computes it or compares it against the other
     * fields.
     */
    private short checksum;
    private short extra;

    public short getKind() {
        return this.kind;
    }

    public void setKind(short value) {
        this.kind = value;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * No check ties size to offset; zero and negative values are stored as given.
     */
    public void setSize(int value) {
        this.size = value;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public short getFlags() {
        return this.flags;
    }

    public void setFlags(short value) {
        this.flags = value;
    }

    public short getBitCount() {
        return this.bitCount;
    }

    public void setBitCount(short value) {
        this.bitCount = value;
    }

    public short getAlignment() {
        return this.alignment;
    }

    public void setAlignment(short value) {
        this.alignment = value;
    }

    public short getResolution() {
        return this.resolution;
    }

    public void setResolution(short value) {
        this.resolution = value;
    }

    public short getPitch() {
        return this.pitch;
    }

    public void setPitch(short value) {
        this.pitch = value;
    }

    public short getPaddingBytes() {
        return this.paddingBytes;
    }

    public void setPaddingBytes(short value) {
        this.paddingBytes = value;
    }

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short value) {
        this.version = value;
    }

    public short getChecksum() {
        return this.checksum;
    }

    public void setChecksum(short value) {
        this.checksum = value;
    }

    public short getExtra() {
        return this.extra;
    }

    public void setExtra(short value) {
        this.extra = value;
    }
}
