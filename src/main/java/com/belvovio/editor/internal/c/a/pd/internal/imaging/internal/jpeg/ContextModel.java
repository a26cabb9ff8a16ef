/*
 * Mutable coding state for scan codecs: error and bias sums, a sample count, a limit, the run
 * index and a mode, each a plain get/set pair. Subclasses supply the abstract hooks for mapping
 * errors, testing run samples, reconstructing samples and modular wrapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * Provides functionality for keeping predictor context.
 */
public abstract class ContextModel {
    public static final int RESET_THRESHOLD = 64;

    private int errorSum;

    public int getErrorSum() {
        return errorSum;
    }


    public void setErrorSum(int value) {
        this.errorSum = value;
    }


    private int absErrorSum;

    public int getAbsErrorSum() {
        return absErrorSum;
    }


    public void setAbsErrorSum(int value) {
        this.absErrorSum = value;
    }


    private int biasSum;

    public int getBiasSum() {
        return biasSum;
    }


    public void setBiasSum(int value) {
        this.biasSum = value;
    }


    private int sampleCount;

    public int getSampleCount() {
        return sampleCount;
    }


    public void setSampleCount(int value) {
        this.sampleCount = value;
    }


    private int limit;

    public int getLimit() {
        return limit;
    }


    public void setLimit(int value) {
        this.limit = value;
    }


    private int runIndex;

    public int getRunIndex() {
        return runIndex;
    }


    public void setRunIndex(int value) {
        this.runIndex = value;
    }


    private int mode;

    public int getMode() {
        return mode;
    }


    public void setMode(int value) {
        this.mode = value;
    }


    public abstract int mapErrorValue(int value);

    public abstract boolean isRunSample(int rx, int pixelVal);

    public abstract int unmapErrorValue(int value);

    public abstract int reconstructSample(int predictedValue, int errValue);

    public abstract int modularWrap(int value);

    /**
     * Returns the smallest l with 2^l ≥ value: 5 gives 3, 8 gives 3, and 1 or any value below 1
     * gives 0.
     */
    protected static int ceilLog2(int value) {
        int l = 0;
        while (value > (1 << l)) {
            l++;
        }

        return l;
    }
}
