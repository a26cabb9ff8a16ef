/*
 * Reads a lookup-table tag in stream order: signature checked by validate, reserved word, channel
 * counts, grid points, padding, nine fixed-point matrix values, two entry counts, then a curve
 * set, the CLUT and a second curve set. By default the hooks use 256 entries without reading them
 * from the stream, normalized bytes and one-byte precision; subclasses override them.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base implementation for lut8Type and lut16Type tags.
 */
class LutTagBase extends TagTypeBase {
    private byte padding;
    private float[] matrix;

    @Override
    public void read(BinaryReader2 reader) {
        typeSignature = TypeHelper.toInt(reader.readUInt32(), 10);
        validate();

        reserved = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();

        byte gridPoints = reader.readByte();
        padding = reader.readByte();
        matrix = reader.readFixed16Array(9);

        // Both counts precede all curve data. The first sizes each curve read before the CLUT, and
        // the second each curve read after it.
        int aHead = readEntryCount(reader);
        int bHead = readEntryCount(reader);

        readCurves(getCurvesAfterClut(), reader, aHead);
        getClut(gridPoints, getPrecisionBytes()).loadTable(reader);
        readCurves(getInputCurves(), reader, bHead);
    }

    @Override
    protected void validate() {
        if (typeSignature != 1835430961) {
            throw new InvalidTagException();
        }
    }

    private void readCurves(TransferCurve[] a, BinaryReader2 r, int headerSize) {
        for (byte i = 0; TypeHelper.toInt(i, 6) < a.length; i++) {
            a[TypeHelper.toInt(i, 6)] = (TransferCurve) TagData.create(1668641398);
            a[TypeHelper.toInt(i, 6)].setSamples(readEntries(r, headerSize));
        }
    }

    /**
     * Sets tag header
     *
     * @param profileClass Profile class
     * @param pcs          PCS
     */
    @Override
    public void setHeader(int profileClass, int pcs) {
        // For the matching class, if no output curves or matrix exist yet, the first curve set
        // becomes the output curves and the matrix is built from the read values. For any other
        // class, the values are replaced by a 1/65536 diagonal with zeros elsewhere.
        if (profileClass == 1482250784) {
            if ((outputCurves == null) && (peekMatrix() == null)) {
                outputCurves = curvesAfterClut;
                curvesAfterClut = null;
                getMatrix(matrix);
            }
        } else {
            matrix[8] = matrix[4] = matrix[0] = 1.0f / (float) 0x10000;
            matrix[7] = matrix[6] = matrix[5] = matrix[3] = matrix[2] = matrix[1] = 0.0f;
        }

        super.setHeader(profileClass, pcs);
    }

    protected int readEntryCount(BinaryReader2 reader) {
        return 256;
    }

    protected float[] readEntries(BinaryReader2 reader, int count) {
        return reader.readNormalizedBytes(TypeHelper.toInt(count, 8));
    }

    protected byte getPrecisionBytes() {
        return 1;
    }
}
