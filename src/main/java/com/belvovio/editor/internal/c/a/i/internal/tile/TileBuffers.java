/*
 * Holds per-tile buffers, the tile's row and column bounds and a link back to its TileContext. The
 * two allocate methods each replace one group of arrays: three long rows and an int array, each
 * sized count + 64. Each also fills the caller's byte array with 64. isInside tests a point
 * against the bounds, which PredictionContext also reads through the getters.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

import com.belvovio.editor.internal.codec.internal.bitmath.BitCube;

import java.util.Arrays;

public class TileBuffers {
    public long[][] prevMvsB;
    public long[][] prevMvsA;
    public long[][] cdfB;
    public long[][] cdfA;
    public int[] scanIndex;
    public int[] refIdx;
    private long bitLength;
    public long sizeBytes;
    public long cdfSize;
    public Plane[][] planes;
    public BitCube bitCube;
    public int[] refCounts;
    public boolean isReady;
    private int[][][] levelContexts;
    private int[][] nodeMap;
    private TileContext tileContext;
    private int startRow;
    private int endRow;
    private int startCol;
    private int endCol;

    public final int[][][] getLevelContexts() {
        return levelContexts;
    }

    public final void setLevelContexts(int[][][] value) {
        levelContexts = value;
    }

    public final int[][] getNodeMap() {
        return nodeMap;
    }

    public final void setNodeMap(int[][] value) {
        nodeMap = value;
    }

    public final TileContext getTileContext() {
        return tileContext;
    }

    public final void setTileContext(TileContext value) {
        tileContext = value;
    }

    public final int getStartCol() {
        return startCol;
    }

    public final void setStartCol(int value) {
        startCol = value;
    }

    public final int getEndCol() {
        return endCol;
    }

    public final void setEndCol(int value) {
        endCol = value;
    }

    public final int getStartRow() {
        return startRow;
    }

    public final void setStartRow(int value) {
        startRow = value;
    }

    public final int getEndRow() {
        return endRow;
    }

    public final void setEndRow(int value) {
        endRow = value;
    }

    public final long getBitLength() {
        return bitLength;
    }

    public final void setBitLength(long value) {
        bitLength = value;
    }

    /**
     * Discards earlier cdfB, cdfA and scanIndex contents for new zeroed arrays; count 100 gives
     * rows of 164. Every byte of align_256 becomes 64 whatever its length.
     */
    public final void allocatePrimary(int count, byte[] align_256) {
        cdfB = new long[3][count + 64];
        cdfA = new long[3][count + 64];
        scanIndex = new int[count + 64];
        Arrays.fill(align_256, (byte) 64);
    }

    /**
     * Same pattern for prevMvsB, prevMvsA and refIdx; neither method touches the other's arrays.
     */
    public final void allocateSecondary(int count, byte[] align_256) {
        prevMvsB = new long[3][count + 64];
        prevMvsA = new long[3][count + 64];
        refIdx = new int[count + 64];
        Arrays.fill(align_256, (byte) 64);
    }

    /**
     * Starts are inclusive and ends exclusive: with rows 2 to 5, row 4 is inside and row 5 is not.
     * Arguments come column first.
     */
    public final boolean isInside(int col, int row) {
        return row >= startRow
                && row < endRow
                && col >= startCol
                && col < endCol;
    }
}
