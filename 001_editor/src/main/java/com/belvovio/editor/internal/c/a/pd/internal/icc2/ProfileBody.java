/*
 * Holds the shared state of a lookup-table body: channel counts, a stored range, three curve
 * arrays, a CLUT and a matrix. Each get method creates its object on the first call and returns
 * that same object afterwards. The peek methods return the current field, which is null until
 * created. Channel counts must be set before the first get call, because array lengths and the
 * CLUT size are fixed from them at creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

abstract class ProfileBody extends TagRegistry {
    protected boolean useInputChannels = true;
    protected byte inputChannelCount = 0;
    protected byte outputChannelCount = 0;
    /**
     * Both bounds start at 1061109567, the same code ColorSpaceConverter substitutes for a missing
     * source profile, until setRange replaces them.
     */
    private long rangeMin = 1061109567L;
    private long rangeMax = 1061109567L;
    protected Tag[] inputCurves = null;
    private Clut clut = null;
    protected Tag[] outputCurves = null;
    private ColorMatrix2 matrix = null;
    protected Tag[] pendingCurves = null;

    public Tag[] getInputCurves() {
        if (inputCurves == null)
            inputCurves = new Tag[!this.useInputChannels ? this.inputChannelCount & 0xFF : this.outputChannelCount & 0xFF];
        return inputCurves;
    }

    public Clut getClut(byte gridPoints, byte clutSampleSize) {
        if (clut == null)
            clut = Clut.create(inputChannelCount, outputChannelCount, gridPoints, clutSampleSize);
        return clut;
    }

    public Tag[] getOutputCurves() {
        if (outputCurves == null)
            outputCurves = new Tag[this.useInputChannels ? this.inputChannelCount & 0xFF : this.outputChannelCount & 0xFF];
        return outputCurves;
    }

    public ColorMatrix2 getMatrix(float[] coeffs) {
        // The coefficients are used only on the first call; later calls return the existing matrix
        // unchanged.
        if (matrix == null)
            matrix = new ColorMatrix2(coeffs);
        return matrix;
    }

    public Tag[] getPendingCurves() {
        if (pendingCurves == null)
            pendingCurves = new Tag[this.useInputChannels ? this.inputChannelCount & 0xFF : this.outputChannelCount & 0xFF];
        return pendingCurves;
    }

    public void setRange(long min, long max) {
        rangeMin = min;
        rangeMax = max;
    }

    public boolean isUseInputChannels() {
        return useInputChannels;
    }

    public byte getInputChannelCount() {
        return inputChannelCount;
    }

    public byte getOutputChannelCount() {
        return outputChannelCount;
    }

    public Tag[] peekInputCurves() {
        return inputCurves;
    }

    public Tag[] peekOutputCurves() {
        return outputCurves;
    }

    public Tag[] peekPendingCurves() {
        return pendingCurves;
    }

    public Clut peekClut() {
        return clut;
    }

    public ColorMatrix2 peekMatrix() {
        return matrix;
    }

    public boolean isLegacyLayout() {
        return false;
    }
}
