/*
 * Holds the stages of a multi-stage tag: A curves, a CLUT, M curves, a matrix and B curves. Each
 * stage is created lazily by its new method and read back through its getter. Channel counts are
 * stored as bytes and masked to 0..255 when sizing arrays, and _inputMatrix decides which count
 * each curve set uses.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

abstract class IccMbb extends IccTag {
    protected boolean _inputMatrix;
    protected byte _input;
    protected byte _output;
    private long _csInput;
    private long _csOutput;
    protected IccCurve[] _curvesA;
    private IccClut _clut;
    protected IccCurve[] _curvesM;
    private IccMatrix _matrix;
    protected IccCurve[] _curvesB;

    {
        // Every stage starts null so the new methods can tell that it has not been created yet.
        this._inputMatrix = true;
        this._input = 0;
        this._output = 0;
        // 1061109567 ('????') marks an unset color space
        this._csInput = 1061109567L;
        this._csOutput = 1061109567L;
        this._curvesA = null;
        this._clut = null;
        this._curvesM = null;
        this._matrix = null;
        this._curvesB = null;
    }

    /**
     * Each new method creates its stage only on the first call; later calls return the same object
     * and ignore their arguments. Example: with _inputMatrix true, 3 inputs and 4 outputs, A gets
     * 4 slots while M and B get 3, all initially null.
     */
    public IccCurve[] newCurvesA() {
        if (this._curvesA == null) {
            this._curvesA = (IccCurve[]) (new IccCurve[this._inputMatrix ? (this._output & 0xFF) : (this._input & 0xFF)]);
        }

        return this._curvesA;
    }

    public IccClut newClut(byte gridPoints, byte precision) {
        if (this._clut == null) {
            this._clut = IccClut.create(this._input, this._output, gridPoints, precision);
        }

        return this._clut;
    }

    public IccCurve[] newCurvesM() {
        if (this._curvesM == null) {
            this._curvesM = (IccCurve[]) (new IccCurve[this._inputMatrix ? (this._input & 0xFF) : (this._output & 0xFF)]);
        }

        return this._curvesM;
    }

    public IccMatrix newMatrix(float[] pixel) {
        if (this._matrix == null) {
            this._matrix = new IccMatrix(pixel);
        }

        return this._matrix;
    }

    public IccCurve[] newCurvesB() {
        if (this._curvesB == null) {
            this._curvesB = (IccCurve[]) (new IccCurve[this._inputMatrix ? (this._input & 0xFF) : (this._output & 0xFF)]);
        }

        return this._curvesB;
    }

    public void setColorSpaces(long input, long output) {
        this._csInput = input;
        this._csOutput = output;
    }

    public boolean getInputMatrix() {
        return this._inputMatrix;
    }

    public byte getInputChannels() {
        return this._input;
    }

    public byte getOutputChannels() {
        return this._output;
    }

    public IccCurve[] getCurvesA() {
        return this._curvesA;
    }

    public IccCurve[] getCurvesM() {
        return this._curvesM;
    }

    public IccCurve[] getCurvesB() {
        return this._curvesB;
    }

    public IccClut getClut() {
        return this._clut;
    }

    public IccMatrix getMatrix() {
        return this._matrix;
    }

    /**
     * Returns false whatever stages are stored.
     */
    public boolean getLegacyPCS() {
        return false;
    }
}
