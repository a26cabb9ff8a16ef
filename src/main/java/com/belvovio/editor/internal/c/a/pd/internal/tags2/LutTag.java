package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.transform.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformBlock;

//// Represents the common data for LUT tag types.
abstract public class LutTag extends TagBase {

    /// <summary>
    ///  Whether to use input dimensions as the number of curves and
    /// matrix columns.
    /// </summary>
    protected boolean useInputDims = true;

    /// <summary>
    /// Gets the number of input channels
    /// </summary>
    protected byte inputChannels;
    /// <summary>
    /// Gets the number of output channels
    /// </summary>
    protected byte outputChannels;
    /// <summary>
    /// Gets curves A.
    /// </summary>
    protected TransferCurve[] curvesA;

    /// <summary>
    /// Gets curves B.
    /// </summary>
    protected TransferCurve[] curvesB;

    /// <summary>
    /// Gets curves M.
    /// </summary>
    protected TransferCurve[] curvesM;
    private TransformBlock clut;
    private AffineMatrix matrix;
    private long _start = 1061109567;
    private long _length = 1061109567;
    public final boolean isUseInputDims() {
        return useInputDims;
    }

    /**
     * Gets the number of input channels
     * @return the number of input channels
     */
    public final byte getInputChannels() {
        return inputChannels;
    }

    /**
     * Gets the number of output channels
     * @return the number of output channels
     */
    public final byte getOutputChannels() {
        return outputChannels;
    }

    /**
     * Gets curves A.
     * @return curves A
     */
    public final TransferCurve[] getCurvesA() {
        return curvesA;
    }

    /**
     * Gets curves B.
     * @return curves B
     */
    public final TransferCurve[] getCurvesB() {
        return curvesB;
    }

    /**
     * Gets curves M.
     * @return curves M
     */
    public final TransferCurve[] getCurvesM() {
        return curvesM;
    }

    /**
     * Gets the CLUT.
     * @return the CLUT
     */
    public final TransformBlock getClut() {
        return clut;
    }

    /**
     * Gets the matrix.
     * @return the matrix
     */
    public final AffineMatrix getMatrix() {
        return matrix;
    }

    /**
     * The default is false, and subclasses may override it.
     */
    public boolean hasCustomLayout() {
        return false;
    }

    /**
     * 
     * Creates a new TransferCurve array for curves A, 
     * based on whether input dims is enabled or not.
     * 
     * @return curves A
     */
    public final TransferCurve[] ensureCurvesA() {
        // Curves A are sized by output channels while useInputDims is true, the opposite of curves
        // B and M.
        TransferCurve[] result;
        if ((result = curvesA) == null) {
            // The 0xFF mask reads the signed channel byte as unsigned, so a stored -56 gives 200
            // curves.
            result = curvesA = new TransferCurve[(!useInputDims ? inputChannels : outputChannels)
                    & 0xFF];
        }
        return result;
    }

    public final TransformBlock createClut(byte gridPoints, byte bytesPerEntry) {
        TransformBlock result;
        // Once created, the CLUT is reused and later arguments are ignored.
        if ((result = clut) == null) {
            result = clut = TransformBlock.create(inputChannels, outputChannels, gridPoints,
                    bytesPerEntry);
        }
        return result;
    }

    /**
     * 
     * Creates a new TransferCurve array for curves B, 
     * based on whether input dims is enabled or not.
     * 
     * @return curves B
     */
    public final TransferCurve[] ensureCurvesB() {
        TransferCurve[] result;
        if ((result = curvesB) == null) {
            result = curvesB = new TransferCurve[(useInputDims ? inputChannels : outputChannels)
                    & 0xFF];
        }
        return result;
    }

    public final AffineMatrix createMatrix(float[] matrix6) {
        AffineMatrix result;
        // Only the first call builds the matrix, and later calls return it unchanged.
        if ((result = matrix) == null) {
            result = matrix = new AffineMatrix(matrix6);
        }
        return result;
    }

    /**
     * 
     * Creates a new TransferCurve array for curves M, 
     * based on whether input dims is enabled or not.
     * 
     * @return curves M
     */
    public final TransferCurve[] ensureCurvesM() {
        TransferCurve[] result;
        if ((result = curvesM) == null) {
            // Curves M are sized by input channels while useInputDims is true.
            result = curvesM = new TransferCurve[(useInputDims ? inputChannels : outputChannels)
                    & 0xFF];
        }
        return result;
    }

    /**
     * Sets the start and length.
     * @param start The start.
     * @param length The length.
     */
    public void setStartAndLength(long start, long length) {
        this._start = start;
        this._length = length;
    }
}
