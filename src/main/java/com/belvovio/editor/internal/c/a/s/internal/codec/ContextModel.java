package com.belvovio.editor.internal.c.a.s.internal.codec;

/**
 * The frame and scan parameters of a JPEG-LS image: size, precision, the components with their
 * horizontal and vertical sampling factors, the near-lossless bound, the interleave mode and the
 * optional preset coding parameters (LSE segment).
 */
public class ContextModel {
    private int width;
    private int height;
    private int precision;
    private int componentCount;
    private int nearLossless;
    private int interleaveMode;
    private int rowStart;
    private int rowEnd;
    private int bufferSize;
    private FrameInfo frameInfo;
    private byte[] horizontalFactors;
    private byte[] verticalFactors;
    private int maxHorizontalSampling = 1;
    private int maxVerticalSampling = 1;
    private int[] componentWidths;
    private int[] componentHeights;
    private int[] blockColumns;
    private int[] blockRows;
    private int packingMode;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    /** Bits per sample. */
    public final int getPrecision() {
        return precision;
    }

    public final void setPrecision(int value) {
        precision = value;
    }

    public final int getBitsPerSample() {
        return precision;
    }

    public final void setBitsPerSample(int value) {
        precision = value;
    }

    public final int getComponentCount() {
        return componentCount;
    }

    public final void setComponentCount(int value) {
        componentCount = value;
    }

    /** The NEAR parameter: 0 is lossless. */
    public final int getNearLossless() {
        return nearLossless;
    }

    public final void setNearLossless(int value) {
        nearLossless = value;
    }

    /** The NEAR byte of a scan header. */
    public final void setPredictor(int value) {
        nearLossless = value;
    }

    /** 0: one component a scan; 1: line interleaved; 2: sample interleaved. */
    public final int getInterleaveMode() {
        return interleaveMode;
    }

    public final void setInterleaveMode(int value) {
        interleaveMode = value;
    }

    public final int getMode() {
        return interleaveMode;
    }

    public final int getPredictorMode() {
        return interleaveMode;
    }

    public final int getScanMode() {
        return interleaveMode;
    }

    /** How samples of fewer than 8 bits sit in a byte: 0 in the high bits, 1 in the low bits. */
    public final int getPackingMode() {
        return packingMode;
    }

    public final int getRowStart() {
        return rowStart;
    }

    public final void setRowStart(int value) {
        rowStart = value;
    }

    public final int getRowEnd() {
        return rowEnd;
    }

    public final void setRowEnd(int value) {
        rowEnd = value;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final void setBufferSize(int value) {
        bufferSize = value;
    }

    /** The preset coding parameters (MAXVAL, T1, T2, T3, RESET), or null for the defaults. */
    public final FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public final void setFrameInfo(FrameInfo value) {
        frameInfo = value;
    }

    public final FrameInfo getState() {
        return frameInfo;
    }

    public final void setPreset(FrameInfo value) {
        frameInfo = value;
    }

    public final void setProgress(FrameInfo value) {
        frameInfo = value;
    }

    public final byte[] getHorizontalFactors() {
        return horizontalFactors;
    }

    public final void setHorizontalFactors(byte[] value) {
        horizontalFactors = value;
    }

    public final byte[] getHorizontalSampling() {
        return horizontalFactors;
    }

    public final void setComponentIds(byte[] value) {
        horizontalFactors = value;
    }

    public final void setBuffer(byte[] value) {
        horizontalFactors = value;
    }

    public final byte[] getVerticalFactors() {
        return verticalFactors;
    }

    public final void setVerticalFactors(byte[] value) {
        verticalFactors = value;
    }

    public final byte[] getVerticalSampling() {
        return verticalFactors;
    }

    public final void setTableIds(byte[] value) {
        verticalFactors = value;
    }

    public final void setTableData(byte[] value) {
        verticalFactors = value;
    }

    public final int getMaxHorizontalSampling() {
        return maxHorizontalSampling;
    }

    public final int getMaxVerticalSampling() {
        return maxVerticalSampling;
    }

    /** Each component's width: the frame width scaled by its sampling, rounded up. */
    public final int[] getComponentWidths() {
        return componentWidths;
    }

    public final int[] getComponentHeights() {
        return componentHeights;
    }

    /** The samples in a row of each component: its width. */
    public final int[] getBlockIndices() {
        return componentWidths;
    }

    public final int[] getRowEnds() {
        return componentWidths;
    }

    /** The whole subsampling blocks across each component (the width scaled down, truncated). */
    public final int[] getBlockColumns() {
        return blockColumns;
    }

    public final int[] getBlockRows() {
        return blockRows;
    }

    /** Computes the largest sampling factors and the size of each component. */
    public final void updateSamplingMaxima() {
        maxHorizontalSampling = 1;
        maxVerticalSampling = 1;
        for (int i = 0; i < componentCount; i++) {
            maxHorizontalSampling = Math.max(maxHorizontalSampling, horizontalFactors[i] & 0xFF);
            maxVerticalSampling = Math.max(maxVerticalSampling, verticalFactors[i] & 0xFF);
        }
        componentWidths = new int[componentCount];
        componentHeights = new int[componentCount];
        blockColumns = new int[componentCount];
        blockRows = new int[componentCount];
        for (int i = 0; i < componentCount; i++) {
            componentWidths[i] = (width * (horizontalFactors[i] & 0xFF) + maxHorizontalSampling - 1) / maxHorizontalSampling;
            componentHeights[i] = (height * (verticalFactors[i] & 0xFF) + maxVerticalSampling - 1) / maxVerticalSampling;
            blockColumns[i] = width * (horizontalFactors[i] & 0xFF) / maxHorizontalSampling;
            blockRows[i] = height * (verticalFactors[i] & 0xFF) / maxVerticalSampling;
        }
    }

    public final void initialize() {
        updateSamplingMaxima();
    }

    public final void prepare() {
        updateSamplingMaxima();
    }
}
