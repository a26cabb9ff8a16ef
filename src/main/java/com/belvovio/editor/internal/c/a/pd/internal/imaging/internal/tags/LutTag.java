package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut.ColorLookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut.ColorMatrix2;

/**
 * The common base of the lookup table tags (lut8, lut16, lutAToB and lutBToA). The A curves sit on
 * the device side, the B curves on the PCS side, the M curves between the matrix and the table.
 */
public abstract class LutTag extends Tag {
    protected boolean bToA = false;
    protected byte inputChannels = 0;
    protected byte outputChannels = 0;

    protected CurveTag[] aCurves = null;
    protected CurveTag[] bCurves = null;
    protected CurveTag[] mCurves = null;

    private ColorLookupTable clut = null;
    private ColorMatrix2 matrix = null;

    /**
     * The curves on the input side of a lut8/lut16 table (the A curves)
     */
    public CurveTag[] getInputTables() {
        if (this.aCurves == null) {
            this.aCurves = new CurveTag[this.bToA ? this.outputChannels : this.inputChannels];
        }
        return this.aCurves;
    }

    /**
     * The curves on the output side of a lut8/lut16 table (the B curves)
     */
    public CurveTag[] getOutputTables() {
        if (this.bCurves == null) {
            this.bCurves = new CurveTag[this.bToA ? this.inputChannels : this.outputChannels];
        }
        return this.bCurves;
    }

    protected CurveTag[] createMCurves() {
        if (this.mCurves == null) {
            this.mCurves = new CurveTag[this.bToA ? this.inputChannels : this.outputChannels];
        }
        return this.mCurves;
    }

    public ColorLookupTable createClut(byte gridPoints, byte entrySize) {
        if (this.clut == null) {
            this.clut = ColorLookupTable.create(this.inputChannels, this.outputChannels, gridPoints, entrySize);
        }
        return this.clut;
    }

    public void applyMatrix(float[] elements) {
        if (this.matrix == null) {
            this.matrix = new ColorMatrix2(elements);
        }
    }

    /**
     * Called once the profile header is known, with the colour spaces on the tag's input and output
     * side. The base keeps nothing of them; tags whose layout depends on them override this.
     */
    public void reset(long inputSpace, long outputSpace) {
    }

    public boolean isBToA() {
        return this.bToA;
    }

    public byte getInputChannelCount() {
        return this.inputChannels;
    }

    public byte getOutputChannelCount() {
        return this.outputChannels;
    }

    public CurveTag[] getACurves() {
        return this.aCurves;
    }

    public CurveTag[] getBCurves() {
        return this.bCurves;
    }

    public CurveTag[] getMCurves() {
        return this.mCurves;
    }

    public ColorLookupTable getClut() {
        return this.clut;
    }

    public ColorMatrix2 getMatrix() {
        return this.matrix;
    }

    public boolean isFixedSize() {
        return false;
    }

    /**
     * Whether the transform over this table needs black point compensation: the tables of fixed
     * size (lut16) do
     */
    public boolean isBlackPointCompensated() {
        return this.isFixedSize();
    }
}
