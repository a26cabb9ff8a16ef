/*
 * Mutable holder for the WOFF header fields, filled field by field by WoffReaderBase.readHeader
 * and by Woff2Writer, and read by WoffFont and the readers. The fields are protected so subclasses
 * such as Woff2Header can use them directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class WoffHeader {

    /**
     * The caller sets this, since the signature is read before the header in order to choose the
     * format.
     */
    protected long signature;
    /**
     * WoffFont rejects a WOFF2 flavor equal to its collection value and passes the flavor on to
     * writeTables.
     */
    protected long flavor;
    /**
     * Total file length: validateTables requires every table's data to end within it, and
     * Woff2Writer sets it to the padded size.
     */
    protected long length;
    /**
     * Stored as a long but cast to int to size the directory arrays.
     */
    protected long numTables;
    /**
     * WoffReader fails the read when this is nonzero.
     */
    protected int reserved;
    /**
     * Woff2Writer sets this to its computed size of the uncompressed font.
     */
    protected long totalSfntSize;
    protected long majorVersion;
    protected long minorVersion;
    protected long metaOffset;
    protected long metaLength;
    protected long metaOrigLength;
    protected long privOffset;
    protected long privLength;

    public long getSignature() {
        return signature;
    }

    public void setSignature(long signature) {
        this.signature = signature;
    }

    public long getFlavor() {
        return flavor;
    }

    public void setFlavor(long flavor) {
        this.flavor = flavor;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getNumTables() {
        return numTables;
    }

    public void setNumTables(long numTables) {
        this.numTables = numTables;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public long getTotalSfntSize() {
        return totalSfntSize;
    }

    public void setTotalSfntSize(long totalSfntSize) {
        this.totalSfntSize = totalSfntSize;
    }

    public long getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(long majorVersion) {
        this.majorVersion = majorVersion;
    }

    public long getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(long minorVersion) {
        this.minorVersion = minorVersion;
    }

    public long getMetaOffset() {
        return metaOffset;
    }

    public void setMetaOffset(long metaOffset) {
        this.metaOffset = metaOffset;
    }

    public long getMetaLength() {
        return metaLength;
    }

    public void setMetaLength(long metaLength) {
        this.metaLength = metaLength;
    }

    public long getMetaOrigLength() {
        return metaOrigLength;
    }

    public void setMetaOrigLength(long metaOrigLength) {
        this.metaOrigLength = metaOrigLength;
    }

    public long getPrivOffset() {
        return privOffset;
    }

    public void setPrivOffset(long privOffset) {
        this.privOffset = privOffset;
    }

    public long getPrivLength() {
        return privLength;
    }

    public void setPrivLength(long privLength) {
        this.privLength = privLength;
    }
}
