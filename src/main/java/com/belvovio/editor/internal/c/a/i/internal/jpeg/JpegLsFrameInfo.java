package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 * Contains the coding parameters for the current frame.
 */
public abstract class JpegLsFrameInfo {
    /**
     * The default block size.
     */
    public static final int DEFAULT_BLOCK_SIZE = 64;
    /**
     * The internal scanline width.
     */
    private int scanlineStride;
    /**
     * The height of the image in pixels.
     */
    private int height;
    /**
     * The number of bits per sample.
     */
    private int bitsPerSample;
    /**
     * The length of the raw data, in bytes.
     */
    private int dataLength;
    /**
     * The color component count.
     */
    private int componentCount;
    /**
     * The interleave mode.
     */
    private int interleaveMode;
    /**
     * The predictor index.
     */
    private int predictorIndex;

    /**
     * Gets the internal scanline width.
     */
    public int getScanlineStride() {
        return this.scanlineStride;
    }

    /**
     * Sets the internal scanline width.
     */
    public void setScanlineStride(int value) {
        this.scanlineStride = value;
    }

    /**
     * Gets the height of the image in pixels.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Sets the height of the image in pixels.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the number of bits per sample.
     */
    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    /**
     * Sets the number of bits per sample.
     */
    public void setBitsPerSample(int value) {
        this.bitsPerSample = value;
    }

    /**
     * Gets the length of the raw data, in bytes.
     */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * Sets the length of the raw data, in bytes.
     */
    public void setDataLength(int value) {
        dataLength = value;
    }

    /**
     * Gets the color component count.
     */
    public int getComponentCount() {
        return componentCount;
    }

    /**
     * Sets the color component count.
     */
    public void setComponentCount(int value) {
        componentCount = value;
    }

    /**
     * Gets the interleave mode.
     */
    public int getInterleaveMode() {
        return interleaveMode;
    }

    /**
     * Sets the interleave mode.
     */
    public void setInterleaveMode(int value) {
        interleaveMode = value;
    }

    /**
     * Gets the predictor index.
     */
    public int getPredictorIndex() {
        return this.predictorIndex;
    }

    /**
     * Sets the predictor index.
     */
    public void setPredictorIndex(int value) {
        this.predictorIndex = value;
    }

    public abstract int decodeSample(int value);

    public abstract boolean isRunContinued(int value1, int value2);

    public abstract int computeContext(int q);

    public abstract int predict(int ra, int rb);

    public abstract int readRunLength(int bitsPerSample);

    /**
     * Calculates the ceiling of the logarithm to base 2.
     *
     * @param input The input value.
     * @return The ceiling of the logarithm to base 2 of the input value.
     */
    protected static int log2Ceil(int input) {
        int n;
        for (n = 0; input > 1 << n; n++) {
        }
        return n;
    }
}
