/*
 * Holds the values for one packet as a mutable record: numeric fields for offset, length, count,
 * layer, resolution and component, three byte arrays and a ByteBuffer2. The class is
 * package-private, and every accessor reads or writes a field with no validation.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kcodestream;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;

class PacketHeader {
    private long dataOffset;
    private long dataLength;
    private long numPackets;
    /**
     * Arrays are stored and returned by reference, and each getter returns null until its setter
     * has run.
     */
    private byte[] headerBytes;
    private byte[] trailerBytes;
    private long layer;
    /**
     * getCodeBlock is final while its setter is not, so subclasses in this package can change how
     * the buffer is stored but not how it is read.
     */
    private ByteBuffer2 codeBlock;
    private long resolution;
    private byte[] sopBytes;
    private long component;

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        dataOffset = value;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long value) {
        dataLength = value;
    }

    public long getNumPackets() {
        return numPackets;
    }

    public void setNumPackets(long value) {
        numPackets = value;
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    public void setHeaderBytes(byte[] value) {
        headerBytes = value;
    }

    public byte[] getTrailerBytes() {
        return trailerBytes;
    }

    public void setTrailerBytes(byte[] value) {
        trailerBytes = value;
    }

    public long getLayer() {
        return layer;
    }

    public void setLayer(long value) {
        layer = value;
    }

    public final ByteBuffer2 getCodeBlock() {
        return codeBlock;
    }

    public void setCodeBlock(ByteBuffer2 value) {
        codeBlock = value;
    }

    public long getResolution() {
        return resolution;
    }

    public void setResolution(long value) {
        resolution = value;
    }

    public byte[] getSopBytes() {
        return sopBytes;
    }

    public void setSopBytes(byte[] value) {
        sopBytes = value;
    }

    public long getComponent() {
        return component;
    }

    public void setComponent(long value) {
        component = value;
    }
}
