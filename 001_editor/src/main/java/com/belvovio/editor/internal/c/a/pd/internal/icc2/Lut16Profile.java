/*
 * Reads an 'mft1' lookup-table body: header bytes, a 3x3 matrix, a first set of 256-entry curves,
 * a CLUT and a second set of curves. setRange then decides whether the matrix and first curves
 * become output stages. readFrom must run before setRange, which uses the matrixValues and
 * pendingCurves it fills.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class Lut16Profile extends ProfileBody {
    private byte padding;
    private float[] matrixValues;

    @Override
    public void readFrom(ProfileReader reader) {
        signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
        validateSignature();
        reserved32 = reader.readUInt32();
        inputChannelCount = reader.readByte();
        outputChannelCount = reader.readByte();
        // The grid point count goes only to the CLUT. getClut sizes the CLUT from the channel
        // counts, so it must be created after those are read.
        byte gridPoints = reader.readByte();
        padding = reader.readByte();
        matrixValues = reader.readS15Fixed16Array(9);
        // Both counts come from the same hook, which here returns 256 without consuming stream
        // bytes.
        int inputTableEntryCount = getInputTableEntryCount(reader);
        int outputTableEntryCount = getInputTableEntryCount(reader);
        // The first curve block, the CLUT and the second curve block are read back to back, so
        // this order must match the stream.
        readTables(getPendingCurves(), reader, inputTableEntryCount);
        getClut(gridPoints, getClutSampleSize()).readFrom(reader);
        readTables(getInputCurves(), reader, outputTableEntryCount);
    }

    @Override
    protected void validateSignature() {
        switch (signature) {
            case 1835430961: // 'mft1'
                break;
            default:
                throw new InvalidTagException();

        }
    }

    private void readTables(Tag[] tables, ProfileReader reader, int entryCount) {
        // The index is a byte compared as unsigned, which covers any array sized from a channel
        // count (at most 255). Each slot gets a new 'curv' tag holding the table just read.
        for (byte index = 0; (int)(index & 0xFF) < tables.length; index++) {
            tables[(int)(index & 0xFF)] = (Tag) TagRegistry.create(1668641398); // 'curv'
            tables[(int)(index & 0xFF)].setTable(readTableValues(reader, entryCount));
        }

    }

    @Override
    public void setRange(long min, long max) {
        // Only the first XYZ call promotes the first curve set to output curves and builds the
        // matrix. Once either exists, this branch does nothing more.
        if (min == 1482250784L) { // 'XYZ '
            if (outputCurves == null && peekMatrix() == null) {
                outputCurves = pendingCurves;
                pendingCurves = null;
                getMatrix(matrixValues);
            }

        } else {
            // Any other range overwrites the stored coefficients with a diagonal of 1.5258789e-05
            // and zeros elsewhere, without building a matrix object.
            matrixValues[0] = matrixValues[4] = matrixValues[8] = 1.5258789e-05F;
            matrixValues[6] = matrixValues[7] = matrixValues[5] = matrixValues[3] = matrixValues[2] = matrixValues[1] = 0;
        }

        super.setRange(min, max);
    }

    protected int getInputTableEntryCount(ProfileReader reader) {
        return 256;
    }

    protected float[] readTableValues(ProfileReader reader, int count) {
        // The count is masked to 16 bits before reading, so 256 reads 256 normalized byte values.
        return reader.readNormalizedBytes((int) count & 0xFFFF);
    }

    protected byte getClutSampleSize() {
        return 1;

    }
}
