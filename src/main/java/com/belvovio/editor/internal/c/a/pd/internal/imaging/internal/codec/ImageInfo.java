package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

/**
 * The image info.
 */
public class ImageInfo {
    private long offset;
    private long size;
    private long start;
    private long end;
    private long rowCount;
    private long columnCount;
    private long rowStride;
    private long stride;
    private int precision;
    private int componentCount;
    private String name;
    private long timestamp;
    private int colorSpace;
    private int bitDepth;
    private int sampleFormat;
    private int channelCount;
    private long minX;
    private long minY;
    private long maxX;
    private long maxY;
    private long tileWidth;
    private long tileHeight;
    private long tileOffsetX;
    private long tileOffsetY;
    private long compressedSize;
    private long uncompressedSize;
    private long checksum;
    private long flags;
    private long reserved;
    private long extra;
    private long dataOffset;
    private long dataLength;
    private long headerLength;
    private long paddingLength;
    private long markerOffset;
    private long markerLength;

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
     * Gets the size.
     *
     * @return The size.
     */
    public long getSize() {
        return this.size;
    }

    /**
     * Sets the size.
     *
     * @param value The value.
     */
    public void setSize(long value) {
        this.size = value;
    }

    /**
     * Gets the start.
     *
     * @return The start.
     */
    public long getStart() {
        return this.start;
    }

    /**
     * Sets the start.
     *
     * @param value The value.
     */
    public void setStart(long value) {
        this.start = value;
    }

    /**
     * Gets the end.
     *
     * @return The end.
     */
    public long getEnd() {
        return this.end;
    }

    /**
     * Sets the end.
     *
     * @param value The value.
     */
    public void setEnd(long value) {
        this.end = value;
    }

    /**
     * Gets the row count.
     *
     * @return The row count.
     */
    public long getRowCount() {
        return this.rowCount;
    }

    /**
     * Sets the row count.
     *
     * @param value The value.
     */
    public void setRowCount(long value) {
        this.rowCount = value;
    }

    /**
     * Gets the column count.
     *
     * @return The column count.
     */
    public long getColumnCount() {
        return this.columnCount;
    }

    /**
     * Sets the column count.
     *
     * @param value The value.
     */
    public void setColumnCount(long value) {
        this.columnCount = value;
    }

    /**
     * Gets the row stride.
     *
     * @return The row stride.
     */
    public long getRowStride() {
        return this.rowStride;
    }

    /**
     * Sets the row stride.
     *
     * @param value The value.
     */
    public void setRowStride(long value) {
        this.rowStride = value;
    }

    /**
     * Gets the stride.
     *
     * @return The stride.
     */
    public long getStride() {
        return this.stride;
    }

    /**
     * Sets the stride.
     *
     * @param value The value.
     */
    public void setStride(long value) {
        this.stride = value;
    }

    /**
     * Gets the precision.
     *
     * @return The precision.
     */
    public int getPrecision() {
        return this.precision;
    }

    /**
     * Sets the precision.
     *
     * @param value The value.
     */
    public void setPrecision(int value) {
        this.precision = value;
    }

    /**
     * Gets the component count.
     *
     * @return The component count.
     */
    public int getComponentCount() {
        return this.componentCount;
    }

    /**
     * Sets the component count.
     *
     * @param value The component count.
     */
    public void setComponentCount(int value) {
        this.componentCount = value;
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param value The name.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the timestamp.
     *
     * @return The timestamp.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Sets the timestamp.
     *
     * @param value The value.
     */
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Gets the color space.
     *
     * @return The color space.
     */
    public int getColorSpace() {
        return this.colorSpace;
    }

    /**
     * Sets the color space.
     *
     * @param value The value.
     */
    public void setColorSpace(int value) {
        this.colorSpace = value;
    }

    /**
     * Gets the bitdepth.
     *
     * @return The bitdepth.
     */
    public int getBitDepth() {
        return this.bitDepth;
    }

    /**
     * Sets the bit depth.
     *
     * @param value The value.
     */
    public void setBitDepth(int value) {
        this.bitDepth = value;
    }

    /**
     * Gets the sample format.
     *
     * @return The sample format.
     */
    public int getSampleFormat() {
        return this.sampleFormat;
    }

    /**
     * Sets the sample format.
     *
     * @param value The value.
     */
    public void setSampleFormat(int value) {
        this.sampleFormat = value;
    }

    /**
     * Gets the channel count.
     *
     * @return The channel count.
     */
    public int getChannelCount() {
        return this.channelCount;
    }

    /**
     * Sets the channel count.
     *
     * @param value The value.
     */
    public void setChannelCount(int value) {
        this.channelCount = value;
    }

    /**
     * Gets the min x.
     *
     * @return The min x.
     */
    public long getMinX() {
        return this.minX;
    }

    /**
     * Sets the min x.
     *
     * @param value The value.
     */
    public void setMinX(long value) {
        this.minX = value;
    }

    /**
     * Gets the min y.
     *
     * @return The min y.
     */
    public long getMinY() {
        return this.minY;
    }

    /**
     * Sets the min y.
     *
     * @param value The value.
     */
    public void setMinY(long value) {
        this.minY = value;
    }

    /**
     * Gets the max x.
     *
     * @return The max x.
     */
    public long getMaxX() {
        return this.maxX;
    }

    /**
     * Sets the max x.
     *
     * @param value The value.
     */
    public void setMaxX(long value) {
        this.maxX = value;
    }

    /**
     * Gets the max y.
     *
     * @return The max y.
     */
    public long getMaxY() {
        return this.maxY;
    }

    /**
     * Sets the max y.
     *
     * @param value The value.
     */
    public void setMaxY(long value) {
        this.maxY = value;
    }

    /**
     * Gets the tile width.
     *
     * @return The tile width.
     */
    public long getTileWidth() {
        return this.tileWidth;
    }

    /**
     * Sets the tile width.
     *
     * @param value The tile width.
     */
    public void setTileWidth(long value) {
        this.tileWidth = value;
    }

    /**
     * Gets the tile height.
     *
     * @return The tile height.
     */
    public long getTileHeight() {
        return this.tileHeight;
    }

    /**
     * Sets the tile height.
     *
     * @param value The tile height.
     */
    public void setTileHeight(long value) {
        this.tileHeight = value;
    }

    /**
     * Gets the tile offset x.
     *
     * @return The tile offset x.
     */
    public long getTileOffsetX() {
        return this.tileOffsetX;
    }

    /**
     * Sets the tile offset x.
     *
     * @param value The value.
     */
    public void setTileOffsetX(long value) {
        this.tileOffsetX = value;
    }

    /**
     * Gets the tile offset y.
     *
     * @return the tile offset y.
     */
    public long getTileOffsetY() {
        return this.tileOffsetY;
    }

    /**
     * Sets the tile offset y.
     *
     * @param value The value.
     */
    public void setTileOffsetY(long value) {
        this.tileOffsetY = value;
    }

    /**
     * Gets the compressed size.
     *
     * @return The compressed size.
     */
    public long getCompressedSize() {
        return this.compressedSize;
    }

    /**
     * Sets the compressed size.
     *
     * @param value The compressed size.
     */
    public void setCompressedSize(long value) {
        this.compressedSize = value;
    }

    /**
     * Gets the uncompressed size.
     *
     * @return The uncompressed size.
     */
    public long getUncompressedSize() {
        return this.uncompressedSize;
    }

    /**
     * Sets the uncompressed size.
     *
     * @param value The uncompressed size.
     */
    public void setUncompressedSize(long value) {
        this.uncompressedSize = value;
    }

    /**
     * Gets the checksum.
     *
     * @return The checksum.
     */
    public long getChecksum() {
        return this.checksum;
    }

    /**
     * Sets the checksum.
     *
     * @param value The checksum.
     */
    public void setChecksum(long value) {
        this.checksum = value;
    }

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public long getFlags() {
        return this.flags;
    }

    /**
     * Sets the flags.
     *
     * @param value The flags.
     */
    public void setFlags(long value) {
        this.flags = value;
    }

    /**
     * Gets the reserved.
     *
     * @return the reserved.
     */
    public long getReserved() {
        return this.reserved;
    }

    /**
     * Sets the reserved.
     *
     * @param value The reserved.
     */
    public void setReserved(long value) {
        this.reserved = value;
    }

    /**
     * Gets the extra.
     *
     * @return The extra.
     */
    public long getExtra() {
        return this.extra;
    }

    /**
     * Sets the extra.
     *
     * @param value The extra.
     */
    public void setExtra(long value) {
        this.extra = value;
    }

    /**
     * Gets the data offset.
     *
     * @return The data offset.
     */
    public long getDataOffset() {
        return this.dataOffset;
    }

    /**
     * Sets the data offset.
     *
     * @param value The data offset.
     */
    public void setDataOffset(long value) {
        this.dataOffset = value;
    }

    /**
     * Gets the data length.
     *
     * @return The data length.
     */
    public long getDataLength() {
        return this.dataLength;
    }

    /**
     * Sets the data length.
     *
     * @param value The data length.
     */
    public void setDataLength(long value) {
        this.dataLength = value;
    }

    /**
     * Gets the length of the header.
     *
     * @return The length of the header.
     */
    public long getHeaderLength() {
        return this.headerLength;
    }

    /**
     * Sets the length of the header.
     *
     * @param value The length of the header.
     */
    public void setHeaderLength(long value) {
        this.headerLength = value;
    }

    /**
     * Gets the length of the padding.
     *
     * @return The length of the padding.
     */
    public long getPaddingLength() {
        return this.paddingLength;
    }

    /**
     * Sets the length of the padding.
     *
     * @param value The length of the padding.
     */
    public void setPaddingLength(long value) {
        this.paddingLength = value;
    }

    /**
     * Gets the marker offset.
     *
     * @return The marker offset.
     */
    public long getMarkerOffset() {
        return this.markerOffset;
    }

    /**
     * Sets the marker offset.
     *
     * @param value The marker offset.
     */
    public void setMarkerOffset(long value) {
        this.markerOffset = value;
    }

    /**
     * Gets the marker length.
     *
     * @return The marker length.
     */
    public long getMarkerLength() {
        return this.markerLength;
    }

    /**
     * Sets the marker length.
     *
     * @param value The marker length.
     */
    public void setMarkerLength(long value) {
        this.markerLength = value;
    }

}
