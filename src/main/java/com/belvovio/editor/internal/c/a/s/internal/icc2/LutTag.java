/*
 * Shared state for lookup-table tags: channel counts, three sets of tone curves, a CLUT, a matrix
 * and a value range. aCurves, bCurves, mCurves, clut and matrix create their object on the first
 * call and return that same object afterwards. Channel counts must therefore be set before the
 * first call, and later arguments are ignored. The get methods do not create anything and return
 * null until then.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.clut.ClutBase;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorMatrix2;

public abstract class LutTag extends IccTag {

    /**
     * When true, B and M curves are sized by inputChannels and A curves by outputChannels; false
     * reverses this. With 3 inputs and 4 outputs, uniform gives 4 A slots and 3 B and M slots.
     */
    protected boolean uniform = true;
    protected byte inputChannels = 0;
    protected byte outputChannels = 0;
    protected ToneCurveTag[] aCurvesData = null;
    protected ToneCurveTag[] bCurvesData = null;
    protected ToneCurveTag[] mCurvesData = null;
    private ClutBase clutData = null;
    private ColorMatrix2 matrixData = null;
    private long minValue = 0x3F3F3F3F;
    private long maxValue = 0x3F3F3F3F;

    public final ToneCurveTag[] aCurves() {
        ToneCurveTag[] returnValue = aCurvesData;
        if (returnValue == null) {
            aCurvesData = new ToneCurveTag[(!uniform) ? inputChannels : outputChannels];
            returnValue = aCurvesData;
        }
        return returnValue;
    }
    /**
     * wCount and entrySize matter only on the first call; later calls return the existing CLUT.
     */
    public final ClutBase clut(byte wCount, byte entrySize) {
        ClutBase returnValue = clutData;
        if (returnValue == null) {
            clutData = ClutBase.create(inputChannels, outputChannels, wCount, entrySize);
            returnValue = clutData;
        }
        return returnValue;
    }
    public final ToneCurveTag[] bCurves() {
        ToneCurveTag[] returnValue = bCurvesData;
        if (returnValue == null) {
            bCurvesData = new ToneCurveTag[(uniform) ? inputChannels : outputChannels];
            returnValue = bCurvesData;
        }
        return returnValue;
    }
    /**
     * A second call with other values returns the first matrix unchanged.
     */
    public final ColorMatrix2 matrix(float[] values) {
        ColorMatrix2 returnValue = matrixData;
        if (returnValue == null) {
            matrixData = new ColorMatrix2(values);
            returnValue = matrixData;
        }
        return returnValue;
    }
    public final ToneCurveTag[] mCurves() {
        ToneCurveTag[] returnValue = mCurvesData;
        if (returnValue == null) {
            mCurvesData = new ToneCurveTag[(uniform) ? inputChannels : outputChannels];
            returnValue = mCurvesData;
        }
        return returnValue;
    }

    /**
     * Subclasses override this to build deferred state before storing the range, as Lut8Tag does
     * with its matrix.
     */
    public void setRange(long minValue, long maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public final boolean isUniform() {
        return uniform;
    }

    public final byte getInputChannels() {
        return inputChannels;
    }
    public final byte getOutputChannels() {
        return outputChannels;
    }

    /**
     * These return null when the matching creating accessor has not been called yet.
     */
    public final ToneCurveTag[] getACurves() {
        return aCurvesData;
    }
    public final ToneCurveTag[] getBCurves() {
        return bCurvesData;
    }
    public final ToneCurveTag[] getMCurves() {
        return mCurvesData;
    }
    public final ClutBase getClut() {
        return clutData;
    }

    public final ColorMatrix2 getMatrix() {
        return matrixData;
    }

    public boolean isIdentity() {
        return false;
    }
}
