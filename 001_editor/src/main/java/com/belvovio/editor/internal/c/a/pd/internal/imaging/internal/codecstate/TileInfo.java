/*
 * Records one tile's indices, flags and several offset and length pairs, plus a colour buffer and
 * per-component entries, as plain mutable fields. The class computes nothing from them: each
 * offset and its length are set and read independently, and no setter checks that one range fits
 * inside another or inside the source. The colour buffer and the component array stay null until
 * their setters run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class TileInfo {
    private int tileIndex;
    private int partIndex;
    private int layerCount;
    /**
     * flags is a plain int, and this class does not say which bit constants apply to it.
     */
    private int flags;
    private ByteRasterBuffer colorInfo;
    /**
     * Offsets and lengths are long, so positions past the int range can be kept; the data, packet
     * and header ranges are separate pairs, and their order or overlap is left to the caller.
     */
    private long offset;
    private long length;
    private long dataOffset;
    private long dataLength;
    private long packetOffset;
    private long packetLength;
    private long headerOffset;
    private long headerLength;
    private TileComponentInfo[] components;

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public ByteRasterBuffer getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(ByteRasterBuffer colorInfo) {
        this.colorInfo = colorInfo;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long dataOffset) {
        this.dataOffset = dataOffset;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public long getPacketOffset() {
        return packetOffset;
    }

    public void setPacketOffset(long packetOffset) {
        this.packetOffset = packetOffset;
    }

    public long getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(long packetLength) {
        this.packetLength = packetLength;
    }

    public long getHeaderOffset() {
        return headerOffset;
    }

    public void setHeaderOffset(long headerOffset) {
        this.headerOffset = headerOffset;
    }

    public long getHeaderLength() {
        return headerLength;
    }

    public void setHeaderLength(long headerLength) {
        this.headerLength = headerLength;
    }

    /**
     * Returns the stored array reference, so changes to its elements are seen by every holder of
     * this TileInfo.
     */
    public TileComponentInfo[] getComponents() {
        return components;
    }

    public void setComponents(TileComponentInfo[] components) {
        this.components = components;
    }
}
