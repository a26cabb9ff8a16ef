package com.belvovio.editor.internal.c.a.s.internal.icc;

/**
 * Base functionality for lookup-table based tags. These tags have various attributes, so
 * to simplify implementation a number of virtual methods are involved.
 */
abstract class TagTypeBase extends TagData {
    /**
     * Direction flag that selects which channel count sizes the curve sets.
     */
    protected boolean isInput = true;

    /**
     * Number of input and output channels used in A, B and M curve sets and lookup table.
     */
    protected byte inputChannels = 0, outputChannels = 0;

    /**
     * Profile class and PCS in ICC profile header
     */
    private int minValue = 1061109567, maxValue = 1061109567;

    protected TransferCurve[] inputCurves = null;

    private Clut clut = null;

    protected TransferCurve[] outputCurves = null;

    private ColorMatrix2 matrixValues = null;

    protected TransferCurve[] curvesAfterClut = null;

    /**
     * Gets B curve set.
     */
    public TransferCurve[] getInputCurves() {
        if (inputCurves == null) {
            inputCurves = new TransferCurve[!isInput ? inputChannels : outputChannels];
        }

        return inputCurves;
    }

    /**
     * Gets lookup table.
     *
     * @param gridPoints Number of grid points.
     * @param precision  Precision in bytes.
     * @return CLUT
     */
    public Clut getClut(byte gridPoints, byte precision) {
        if (clut == null) {
            clut = Clut.create(inputChannels, outputChannels, gridPoints, precision);
        }

        return clut;
    }

    /**
     * Gets M curve set.
     */
    public TransferCurve[] getOutputCurves() {
        if (outputCurves == null) {
            outputCurves = new TransferCurve[isInput ? inputChannels : outputChannels];
        }

        return outputCurves;
    }

    /**
     * Gets color transformation matrix
     */
    public ColorMatrix2 getMatrix(float[] values) {
        if (matrixValues == null) {
            matrixValues = new ColorMatrix2(values);
        }

        return matrixValues;
    }

    /**
     * Gets A curve set.
     */
    public TransferCurve[] getCurvesAfterClut() {
        if (curvesAfterClut == null) {
            curvesAfterClut = new TransferCurve[isInput ? inputChannels : outputChannels];
        }

        return curvesAfterClut;
    }

    /**
     * Sets tag header
     *
     * @param profileClass Profile class
     * @param pcs          PCS
     */
    public void setHeader(int profileClass, int pcs) {
        minValue = profileClass;
        maxValue = pcs;
    }

    /**
     * Gets input flag.
     */
    public boolean isInputFlag() {
        return isInput;
    }

    /**
     * Gets output channels.
     */
    public byte getOutputChannels() {
        return outputChannels;
    }

    /**
     * Gets B curves without creating them.
     */
    public TransferCurve[] peekInputCurves() {
        return inputCurves;
    }

    /**
     * Gets M curves without creating them.
     */
    public TransferCurve[] peekOutputCurves() {
        return outputCurves;
    }

    /**
     * Gets A curves without creating them.
     */
    public TransferCurve[] peekCurvesAfterClut() {
        return curvesAfterClut;
    }

    /**
     * Gets CLUT without creating it.
     */
    public Clut peekClut() {
        return clut;
    }

    /**
     * Gets color transform matrix without creating it.
     */
    public ColorMatrix2 peekMatrix() {
        return matrixValues;
    }

    /**
     * Gets a flag that indicates whether the tag uses 16 bits for each channel in CLUT.
     */
    public boolean isHighPrecision() {
        return false;
    }
}
