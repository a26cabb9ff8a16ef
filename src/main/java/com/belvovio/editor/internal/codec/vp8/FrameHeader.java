/*
 * Holds per-frame decoding parameters: filter level, sharpness, quantizer index, skip probability
 * and several probability tables. The constructor allocates the coefficient table as 4 by 16 by 3
 * by 11 bytes, plus 16 skip flags; mvProbs stays null until setMvProbs is called. Getters return
 * the stored arrays themselves, so callers edit them in place. segmentProbs and coeffProbs are
 * final and can only change that way.
 */
package com.belvovio.editor.internal.codec.vp8;

public class FrameHeader {
    private final byte[] segmentProbs = new byte[3];
    private final byte[][][][] coeffProbs = new byte[4][][][];
    private byte filterLevel;
    private byte sharpness;
    private byte quantIndex;
    private byte skipProb;
    /**
     * These four- and three-entry defaults can be replaced whole by their setters, with no length
     * check.
     */
    private byte[] modeProbs = new byte[4];
    private byte[] uvModeProbs = new byte[3];
    private byte[][] mvProbs;
    private byte[] skipFlags;

    FrameHeader() {
        for (int i = 0; i < 4; ++i) {
            this.coeffProbs[i] = new byte[16][][];
            for (int j = 0; j < 16; ++j) {
                this.coeffProbs[i][j] = new byte[3][];
                for (int k = 0; k < 3; ++k) {
                    this.coeffProbs[i][j][k] = new byte[11];
                }
            }
        }
        this.skipFlags = new byte[16];
    }

    byte[] getSegmentProbs() {
        return segmentProbs;
    }

    byte getFilterLevel() {
        return filterLevel;
    }

    void setFilterLevel(byte value) {
        filterLevel = value;
    }

    byte getSharpness() {
        return sharpness;
    }

    void setSharpness(byte value) {
        sharpness = value;
    }

    byte getQuantIndex() {
        return quantIndex;
    }

    void setQuantIndex(byte value) {
        quantIndex = value;
    }

    byte getSkipProb() {
        return skipProb;
    }

    void setSkipProb(byte value) {
        skipProb = value;
    }

    byte[] getModeProbs() {
        return modeProbs;
    }

    void setModeProbs(byte[] value) {
        modeProbs = value;
    }

    byte[] getUvModeProbs() {
        return uvModeProbs;
    }

    void setUvModeProbs(byte[] value) {
        uvModeProbs = value;
    }

    byte[][][][] getCoeffProbs() {
        return coeffProbs;
    }

    byte[][] getMvProbs() {
        return mvProbs;
    }

    void setMvProbs(byte[][] value) {
        mvProbs = value;
    }

    byte[] getSkipFlags() {
        return skipFlags;
    }

    void setSkipFlags(byte[] value) {
        skipFlags = value;
    }
}
