/*
 * Gathers the mutable state used while working through a frame's tiles: reference indices,
 * extents, per-concern helper objects, quantiser parameters, the current block and tree state,
 * tile position, and coefficient and work buffers. The constructor creates most helpers eagerly,
 * so they are non-null from the start, while block, coefs and workBuffer stay null until their
 * setters run. Other classes reach some fields directly; for example, PredictionContext reads
 * hasQuant through its frame link.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class FrameContext {
    /**
     * Created once as a 2 by 2 array; getScratch hands out this same array, so every caller shares
     * and can overwrite its cells.
     */
    private final int[][] scratch;
    public final int[] refIdx;
    public final Extent bounds;
    public PredictionContext predictionContext;
    public SkipState skipState;
    public int depth;
    public int rowStart;
    public int colStart;
    public int planeCount;
    public boolean lossless;
    public byte sbSize;
    public TxState txState;
    public boolean hasQuant;
    public Bounds segBounds;
    public QuantizerParams quant;
    public Level2 zState;
    public Size2 mState;
    public Stats tState;
    public long bitCount;
    private BlockState block;
    public Offset nState;
    private TreeState treeState;
    private int tileIndex;
    private int[][][] coefs;
    private FrameData frameData;
    private boolean initialized;
    private int tileRow;
    private int tileCol;
    private int rowCount;
    private int[] workBuffer;
    public byte chromaMode;

    /**
     * Each instance gets its own helper objects, so two contexts share none of them unless a
     * setter or field assignment later links the same object into both.
     */
    public FrameContext() {
        refIdx = new int[2];
        bounds = new Extent();
        scratch = new int[2][2];
        frameData = new FrameData();
        treeState = new TreeState();
        predictionContext = new PredictionContext();
        skipState = new SkipState();
        txState = new TxState();
        segBounds = new Bounds();
        quant = new QuantizerParams();
        zState = new Level2();
        mState = new Size2();
        tState = new Stats();
        nState = new Offset();
    }

    public final BlockState getBlock() {
        return block;
    }

    public final void setBlock(BlockState value) {
        block = value;
    }

    public final TreeState getTreeState() {
        return treeState;
    }

    public final void setTreeState(TreeState value) {
        treeState = value;
    }

    public final int getTileIndex() {
        return tileIndex;
    }

    public final void setTileIndex(int value) {
        tileIndex = value;
    }

    public final int[][][] getCoefs() {
        return coefs;
    }

    /**
     * Keeps the caller's array reference without copying, so later writes by the caller show
     * through getCoefs.
     */
    public final void setCoefs(int[][][] array) {
        coefs = array;
    }

    public final int[][] getScratch() {
        return scratch;
    }

    public final FrameData getFrameData() {
        return frameData;
    }

    public final void setFrameData(FrameData value) {
        frameData = value;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean value) {
        initialized = value;
    }

    public final int getTileRow() {
        return tileRow;
    }

    public final void setTileRow(int value) {
        tileRow = value;
    }

    public final int getTileCol() {
        return tileCol;
    }

    public final void setTileCol(int value) {
        tileCol = value;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public final int[] getWorkBuffer() {
        return workBuffer;
    }

    public final void setWorkBuffer(int[] value) {
        workBuffer = value;
    }
}
