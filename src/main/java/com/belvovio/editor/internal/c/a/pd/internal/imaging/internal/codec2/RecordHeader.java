/*
 * Records row and column counts, bit depth, channel count, a data offset and length, flags, a
 * float scale and an array of Frame tiles. Every member is a plain property with no validation.
 * Plane creates three of these in its constructor, and each starts with zero values and null
 * tiles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

public class RecordHeader {

    private int rowCount;
    private int columnCount;
    private int bitDepth;
    private int channelCount;
    private long dataOffset;
    /**
     * Null until setTiles is called. The array is stored and returned by reference, not copied.
     */
    private Frame[] tiles;
    private long dataLength;
    private int flags;
    private float scale;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long dataOffset) {
        this.dataOffset = dataOffset;
    }

    public Frame[] getTiles() {
        return tiles;
    }

    public void setTiles(Frame[] tiles) {
        this.tiles = tiles;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
