package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The probabilities a VP8 frame decodes with: DCT tokens, the coefficient scan order, the 16x16
 * luma and chroma modes of inter frames, the motion vectors, the segment ids, the skip flag and the
 * reference frame choice (intra or inter, last or golden/altref, golden or altref).
 */
final class ProbabilityTable {
    private final byte[][][][] coefProbs = new byte[4][16][3][11];
    private byte[] scan;
    private byte[] yProbs;
    private byte[] uvProbs;
    private byte[][] mvProbs = new byte[2][19];
    private final byte[] segmentProbs = {(byte) 255, (byte) 255, (byte) 255};
    private byte skipProb;
    private byte intraProb;
    private byte lastProb;
    private byte goldenProb;

    /** [block type][coefficient position][context][node]. */
    byte[][][][] getCoefProbs() {
        return coefProbs;
    }

    /** The coefficient order of a 4x4 block. */
    byte[] getScan() {
        return scan;
    }

    void setScan(byte[] value) {
        scan = value;
    }

    /** The 16x16 luma mode probabilities of inter frames. */
    byte[] getYProbs() {
        return yProbs;
    }

    void setYProbs(byte[] value) {
        yProbs = value;
    }

    /** The chroma mode probabilities of inter frames. */
    byte[] getUvProbs() {
        return uvProbs;
    }

    void setUvProbs(byte[] value) {
        uvProbs = value;
    }

    /** The probabilities of the two motion vector components. */
    byte[][] getMvProbs() {
        return mvProbs;
    }

    void setMvProbs(byte[][] value) {
        mvProbs = value;
    }

    /** The probabilities of the segment id tree. */
    byte[] getSegmentProbs() {
        return segmentProbs;
    }

    byte getSkipProb() {
        return skipProb;
    }

    void setSkipProb(byte value) {
        skipProb = value;
    }

    /** The probability that a macroblock of an inter frame is intra coded. */
    byte getIntraProb() {
        return intraProb;
    }

    void setIntraProb(byte value) {
        intraProb = value;
    }

    /** The probability that an inter macroblock uses the last frame. */
    byte getLastProb() {
        return lastProb;
    }

    void setLastProb(byte value) {
        lastProb = value;
    }

    /** The probability that an inter macroblock uses the golden frame rather than the altref frame. */
    byte getGoldenProb() {
        return goldenProb;
    }

    void setGoldenProb(byte value) {
        goldenProb = value;
    }
}
