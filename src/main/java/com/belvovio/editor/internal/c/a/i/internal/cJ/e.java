/*
 * Keeps a short flag word, a three-slot int array, a set of long counters and positions, and an
 * int block index in one mutable object. The accessors do no validation. Every numeric field
 * starts at 0 until a setter writes it.
 */
package com.belvovio.editor.internal.c.a.i.internal.cJ;

public class e {
    /**
     * Stored as a signed 16-bit short, so a caller that needs the unsigned value must mask it with
     * 0xffff.
     */
    private short flags;
    /**
     * Starts as three zeros. setWeights replaces the reference with the caller's array, whatever
     * its length, and the class has no getter for it.
     */
    private int[] weights = new int[3];
    private long total;
    private long stride;
    private long limit;
    private long min;
    private long originX;
    private long originY;
    private long length;
    /**
     * This field has a getter but no setter, so within this class it keeps its initial value of 0.
     */
    private long cursor;
    private long bitCount;
    private long rowCount;
    private long columnCount;
    private long tileSize;
    private long tileCount;
    private long pixelCount;
    private long byteCount;
    /**
     * An int, unlike the long fields around it, so values are limited to the int range.
     */
    private int blockIndex;

    public short getFlags() {
        return flags;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    public void setWeights(int[] weights) {
        this.weights = weights;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getStride() {
        return stride;
    }

    public void setStride(long stride) {
        this.stride = stride;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getOriginX() {
        return originX;
    }

    public void setOriginX(long originX) {
        this.originX = originX;
    }

    public long getOriginY() {
        return originY;
    }

    public void setOriginY(long originY) {
        this.originY = originY;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getCursor() {
        return cursor;
    }

    public long getBitCount() {
        return bitCount;
    }

    public void setBitCount(long bitCount) {
        this.bitCount = bitCount;
    }

    public long getRowCount() {
        return rowCount;
    }

    public void setRowCount(long rowCount) {
        this.rowCount = rowCount;
    }

    public long getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(long columnCount) {
        this.columnCount = columnCount;
    }

    public long getTileSize() {
        return tileSize;
    }

    public void setTileSize(long tileSize) {
        this.tileSize = tileSize;
    }

    public long getTileCount() {
        return tileCount;
    }

    public void setTileCount(long tileCount) {
        this.tileCount = tileCount;
    }

    public long getPixelCount() {
        return pixelCount;
    }

    public void setPixelCount(long pixelCount) {
        this.pixelCount = pixelCount;
    }

    public long getByteCount() {
        return byteCount;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }
}
