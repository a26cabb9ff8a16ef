package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;

/**
 * Frame parameters of a JPEG-LS image: size, sample precision, components and their sampling factors,
 * interleave mode, near-lossless error and the optional preset coding parameters. {@link #prepare()}
 * derives the per-component sizes once the factors are set.
 */
public class FrameInfo {
    private int width;
    private int height;
    private int bitsPerSample;
    private int componentCount;
    private byte[] hSampling;
    private byte[] vSampling;
    private byte maxHSampling;
    private byte maxVSampling;
    private int[] blockRows;
    private int[] blockCols;
    private int interleaveMode;
    private int nearLossless;
    private int stride;
    private int decodeMode;
    private JpegLsParameters lookupTable;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /**
     * @return the bits of one sample (the frame precision), 2 to 16
     */
    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        componentCount = value;
    }

    /**
     * @return the horizontal sampling factor of each component
     */
    public byte[] getHSampling() {
        return hSampling;
    }

    public void setHorizontalSampling(byte[] value) {
        hSampling = value;
    }

    /**
     * @return the vertical sampling factor of each component
     */
    public byte[] getVSampling() {
        return vSampling;
    }

    public void setVerticalSampling(byte[] value) {
        vSampling = value;
    }

    public byte getMaxHSampling() {
        return maxHSampling;
    }

    public byte getMaxVSampling() {
        return maxVSampling;
    }

    /**
     * @return the sample rows of each component
     */
    public int[] getBlockRows() {
        return blockRows;
    }

    /**
     * @return the samples in a line of each component
     */
    public int[] getBlockCols() {
        return blockCols;
    }

    /**
     * @return the samples in a line of each component: a run never crosses the end of the line
     */
    public int[] getRunLimits() {
        return blockCols;
    }

    /**
     * @return 0 for one scan per component, 1 for line and 2 for sample interleaving
     */
    public int getInterleaveMode() {
        return interleaveMode;
    }

    public void setInterleaveMode(int value) {
        interleaveMode = value;
    }

    /**
     * @return the largest error allowed per sample, 0 for lossless coding
     */
    public int getNearLossless() {
        return nearLossless;
    }

    public void setNearLossless(int value) {
        nearLossless = value;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int value) {
        stride = value;
    }

    /**
     * @return how samples of less than 8 bits are read back: 0 scales them down, 1 masks them
     */
    public int getDecodeMode() {
        return decodeMode;
    }

    /**
     * @return the preset coding parameters (LSE segment), or null for the defaults
     */
    public JpegLsParameters getLookupTable() {
        return lookupTable;
    }

    public void setLookupTable(JpegLsParameters value) {
        lookupTable = value;
    }

    /**
     * Derives the largest sampling factors and, from them, the size of each component. Missing
     * factors count as 1.
     */
    public void prepare() {
        int count = componentCount;
        int maxH = 1;
        int maxV = 1;
        for (int i = 0; i < count; i++) {
            maxH = Math.max(maxH, factorAt(hSampling, i));
            maxV = Math.max(maxV, factorAt(vSampling, i));
        }

        maxHSampling = (byte) maxH;
        maxVSampling = (byte) maxV;
        blockRows = new int[count];
        blockCols = new int[count];
        for (int i = 0; i < count; i++) {
            // A component sampled at h of maxH covers ceil(width * h / maxH) samples per line.
            blockCols[i] = (width * factorAt(hSampling, i) + maxH - 1) / maxH;
            blockRows[i] = (height * factorAt(vSampling, i) + maxV - 1) / maxV;
        }
    }

    private static int factorAt(byte[] factors, int index) {
        if (factors == null || index >= factors.length || factors[index] == 0) {
            return 1;
        }

        return factors[index] & 0xFF;
    }
}
