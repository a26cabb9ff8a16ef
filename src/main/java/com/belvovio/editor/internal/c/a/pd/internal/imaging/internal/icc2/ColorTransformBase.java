/*
 * Holds the parts of a color transform tag: up to three sets of tone curves, a color lookup table,
 * a matrix and the channel counts. Each curve array is made on its first get, with a length chosen
 * by primary: the first curves take the output count when primary is set and the input count
 * otherwise, while the second and third curves take the opposite count. The lookup table and the
 * matrix are each created once by their create methods. The peek methods and the plain getters
 * return whatever exists so far, which may be null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

abstract class ColorTransformBase extends TagDataBase
{
    protected boolean primary = true;
    /**
     * Channel counts must be set before any curve array, lookup table or matrix is first made,
     * because they fix those lengths and are not reapplied later.
     */
    protected byte inputChannels = 0;
    protected byte outputChannels = 0;
    private int inputRange = 1061109567; // '????'
    private int outputRange = 1061109567; // '????'
    protected ToneCurve[] firstCurves = null;

    public ToneCurve[] getFirstCurves()
    {
        if (firstCurves == null)
        {
            firstCurves = new ToneCurve[(primary ? outputChannels : inputChannels)];
        }
        return firstCurves;
    }

    private ColorLookupTable clut = null;
    protected ToneCurve[] secondCurves = null;

    public ToneCurve[] getSecondCurves()
    {
        if (secondCurves == null)
        {
            secondCurves = new ToneCurve[(primary ? inputChannels : outputChannels)];
        }
        return secondCurves;
    }

    private ColorMatrix2 matrix = null;
    protected ToneCurve[] thirdCurves = null;

    public ToneCurve[] getThirdCurves()
    {
        if (thirdCurves == null)
        {
            thirdCurves = new ToneCurve[(primary ? inputChannels : outputChannels)];
        }
        return thirdCurves;
    }

    public ColorLookupTable createClut(byte gridPoints, byte dataType)
    {
        // Later calls return the first table even when gridPoints or dataType differ, and
        // createMatrix below likewise ignores new data.
        if (clut == null)
        {
            clut = ColorLookupTable.create(inputChannels, outputChannels, gridPoints, dataType);
        }
        return clut;
    }

    public ColorMatrix2 createMatrix(float[] data)
    {
        if (matrix == null)
        {
            matrix = new ColorMatrix2(data);
        }
        return matrix;
    }

    public void setRanges(int inputRange, int outputRange)
    {
        this.inputRange = inputRange;
        this.outputRange = outputRange;
    }

    public boolean isPrimary()
    {
        return primary;
    }

    public byte getInputChannels()
    {
        return inputChannels;
    }

    public byte getOutputChannels()
    {
        return outputChannels;
    }

    public ToneCurve[] peekFirstCurves()
    {
        return firstCurves;
    }

    public ToneCurve[] peekSecondCurves()
    {
        return secondCurves;
    }

    public ToneCurve[] peekThirdCurves()
    {
        return thirdCurves;
    }

    public ColorLookupTable getClut()
    {
        return clut;
    }

    public ColorMatrix2 getMatrix()
    {
        return matrix;
    }

    public boolean usesDefaultRange()
    {
        return false;
    }
}
