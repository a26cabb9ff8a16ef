/*
 * Bundles tile dimensions, bit depth, sample count, row and column strides, plane count, a marker
 * and several lookup arrays in one mutable holder. The getters and setters do no checks. Array
 * getters return the stored arrays themselves, so callers that fill them in place change this
 * object. The block, zigzag and marker accessors are final; the others can be overridden by a
 * subclass.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public class D {
    private int tileWidth;
    private int tileHeight;
    private int bitDepth;
    private int sampleCount;
    private int rowStride;
    private int columnStride;
    private int planeCount;
    /**
     * Starts as six zeros; zigzagTable likewise starts as sixty-four zeros.
     */
    private int[] quantTable = new int[6];
    /**
     * Twenty slots whose inner arrays start as null, like those of blockCols. Each row must be
     * assigned before its elements are read, or the access throws NullPointerException.
     */
    private int[][] blockRows = new int[20][];

    private int[][] blockCols = new int[20][];

    /**
     * Has no default array, so getLookup returns null until setLookup is called.
     */
    private int[] lookup;
    private int marker;
    private int[] zigzagTable = new int[64];

    public final int[][] getBlockRows() {
        return blockRows;
    }

    public final void setBlockRows(int[][] blockRows) {
        this.blockRows = blockRows;
    }

    public final int[][] getBlockCols() {
        return blockCols;
    }

    public final void setBlockCols(int[][] blockCols) {
        this.blockCols = blockCols;
    }

    public final int[] getZigzagTable() {
        return zigzagTable;
    }

    public final void setZigzagTable(int[] zigzagTable) {
        this.zigzagTable = zigzagTable;
    }

    public final int getMarker() {
        return marker;
    }

    public final void setMarker(int marker) {
        this.marker = marker;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getRowStride() {
        return rowStride;
    }

    public void setRowStride(int rowStride) {
        this.rowStride = rowStride;
    }

    public int getColumnStride() {
        return columnStride;
    }

    public void setColumnStride(int columnStride) {
        this.columnStride = columnStride;
    }

    public int getPlaneCount() {
        return planeCount;
    }

    public void setPlaneCount(int planeCount) {
        this.planeCount = planeCount;
    }

    public int[] getQuantTable() {
        return quantTable;
    }

    public void setQuantTable(int[] quantTable) {
        this.quantTable = quantTable;
    }

    public int[] getLookup() {
        return lookup;
    }

    public void setLookup(int[] lookup) {
        this.lookup = lookup;
    }
}
