/*
 * Table-based transform tag with 8-bit data. read parses a fixed header, a 3x3 matrix, two curve
 * sets and a colour lookup table in stream order. setWhitePoint adjusts the matrix and curves
 * before deferring to ColorTransform3. Entry counts are fixed at 256, and curve samples are bytes
 * scaled to [0,1].
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Lut8Tag extends ColorTransform3 {
    private byte precision;
    /**
     * Nine fixed-point values from the header, which setWhitePoint may overwrite.
     */
    private float[] matrix;

    @Override
    public void read(IccReader reader) {
        this.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        checkSignature();
        this.tagReserved = reader.readUInt32();
        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();
        byte gridPointsForEachDimension = reader.readByte();
        this.precision = reader.readByte();
        this.matrix = reader.readS15Fixed16Array(9);
        // Both counts come from getEntryCount, which here reads nothing from the stream and
        // returns 256.
        int inputEntries = getEntryCount(reader);
        int outputEntries = getEntryCount(reader);
        // Order matches the stream: curves into getCurves, then the lookup table sized by the grid
        // count and getOutputChannels2, then curves into getInputCurves. Reordering these calls
        // would read the wrong bytes.
        readCurves(getCurves(), reader, inputEntries);
        getClut(gridPointsForEachDimension, getOutputChannels2()).readTable(reader);
        readCurves(getInputCurves(), reader, outputEntries);
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1835430961) {
            throw new ColorTransformException();
        }
    }

    private void readCurves(ToneCurve[] curves, IccReader reader, int entryCount) {
        for (byte i = 0; TypeHelper.castToInt32(Byte.valueOf(i), 6) < curves.length; i++) {
            // Each curve is created from signature 1668641398 and filled with entryCount samples
            // from readTableValues.
            curves[TypeHelper.castToInt32(Byte.valueOf(i), 6)] = (ToneCurve) IccProfile.createTag(1668641398);
            curves[TypeHelper.castToInt32(Byte.valueOf(i), 6)].setTable(readTableValues(reader, entryCount));
        }
    }

    @Override
    public void setWhitePoint(int newSourceProfileSpace, int discardLuminance) {
        // For 1482250784, the current curves become the output curves and the stored matrix goes
        // to getMatrix, but only while no output curves or matrix exist yet.
        if (newSourceProfileSpace == 1482250784) {
            if (this.outputCurves == null && peekMatrix() == null) {
                this.outputCurves = this.curves;
                this.curves = null;
                getMatrix(this.matrix);
            }
        } else {
            // Any other space replaces the matrix with a diagonal of 1.5258789E-5, which equals
            // 1/65536, and zeros elsewhere.
            this.matrix[8] = 1.5258789E-5f;
            this.matrix[4] = 1.5258789E-5f;
            this.matrix[0] = 1.5258789E-5f;
            this.matrix[7] = 0.0f;
            this.matrix[6] = 0.0f;
            this.matrix[5] = 0.0f;
            this.matrix[3] = 0.0f;
            this.matrix[2] = 0.0f;
            this.matrix[1] = 0.0f;
        }
        super.setWhitePoint(newSourceProfileSpace, discardLuminance);
    }

    protected int getEntryCount(IccReader reader) {
        return 256;
    }

    protected float[] readTableValues(IccReader reader, int entryCount) {
        // Reads entryCount unsigned bytes as floats in [0,1].
        return reader.readUInt8Array(TypeHelper.castToInt32(Integer.valueOf(entryCount), 8));
    }

    protected byte getOutputChannels2() {
        return 1;
    }
}
