package com.belvovio.editor.internal.c.a.e.internal.curves;

/**
 * Tone curve set.
 */
abstract class ToneCurveSet extends IccTag
{

    /**
     * The input space flag.
     */
    protected boolean inputSpace = true;

    /**
     * The input channels count
     */
    protected byte inputChannels = 0;

    /**
     * The output channels count
     */
    protected byte outputChannels = 0;

    /**
     * The default input range minimum.
     */
    private int rangeMin = 1061109567;

    /**
     * The default input range maximum
     */
    private int rangeMax = 1061109567;

    /**
     * The input curves
     */
    protected ToneCurve[] inputCurves = null;

    /**
     * The clut
     */
    private Clut clut = null;

    /**
     * The output curves
     */
    protected ToneCurve[] outputCurves = null;

    /**
     * The color matrix
     */
    private ColorMatrix2 matrix = null;

    /**
     * The curves for curveset B
     */
    protected ToneCurve[] curvesB = null;

    /**
     * Gets or creates the input curves.
     * 
     * @return The input curves
     */
    public ToneCurve[] getOrCreateInputCurves()
    {
        if (this.inputCurves == null) {
            this.inputCurves = new ToneCurve[!this.inputSpace ? this.inputChannels : this.outputChannels];
        }

        return this.inputCurves;
    }

    /**
     * Gets or creates the clut.
     * 
     * @param gridPoints
     *            The number of grid points.
     * @param bytesPerPoint
     *            The number of bytes per grid point.
     * 
     * @return The clut
     */
    public Clut getOrCreateClut(byte gridPoints, byte bytesPerPoint)
    {
        if (this.clut == null) {
            this.clut = Clut.create(this.inputChannels, this.outputChannels, gridPoints, bytesPerPoint);
        }

        return this.clut;
    }

    /**
     * Gets or creates the output curves.
     * 
     * @return The output curves
     */
    public ToneCurve[] getOrCreateOutputCurves()
    {
        if (this.outputCurves == null) {
            this.outputCurves = new ToneCurve[this.inputSpace ? this.inputChannels : this.outputChannels];
        }

        return this.outputCurves;
    }

    /**
     * Gets or creates the matrix.
     * 
     * @param matrixArray
     *            The color matrix as float array.
     * @return The color matrix.
     */
    public ColorMatrix2 getOrCreateMatrix(float[] matrixArray)
    {
        if (this.matrix == null) {
            this.matrix = new ColorMatrix2(matrixArray);
        }

        return this.matrix;
    }

    /**
     * Gets or creates the curves B.
     * 
     * @return The array of curves B.
     */
    public ToneCurve[] getOrCreateCurvesB()
    {
        if (this.curvesB == null) {
            this.curvesB = new ToneCurve[this.inputSpace ? this.inputChannels : this.outputChannels];
        }

        return this.curvesB;
    }

    /**
     * Sets the defaults.
     * 
     * @param rangeMin
     *            The minimum input range.
     * @param rangeMax
     *            The maximum input range.
     */
    public void setDefaults(int rangeMin, int rangeMax)
    {
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
    }

    public boolean isInputSpace()
    {
        return this.inputSpace;
    }

    public byte getOutputChannels()
    {
        return this.outputChannels;
    }

    public ToneCurve[] getInputCurves()
    {
        return this.inputCurves;
    }

    public ToneCurve[] getOutputCurves()
    {
        return this.outputCurves;
    }

    public ToneCurve[] getCurvesB()
    {
        return this.curvesB;
    }

    public Clut getClut()
    {
        return this.clut;
    }

    public ColorMatrix2 getMatrix()
    {
        return this.matrix;
    }

    public boolean isReversed()
    {
        return false;
    }
}
