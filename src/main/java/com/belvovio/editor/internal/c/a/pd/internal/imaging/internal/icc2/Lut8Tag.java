/*
 * Parses an 'mft1' LUT tag through the hooks readEntryCount, readEntry and getFormatVersion, which
 * Lut16Tag overrides for its 16-bit form. The stream order is counts and grid bytes, a nine-value
 * matrix, the input curves, the CLUT, then the output curves. setRanges later either turns the
 * stored matrix into a matrix stage for XYZ input or overwrites it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Lut8Tag extends ColorTransformBase
{
    private byte gridPointCount;
    private float[] matrixValues;

    @Override
    public void read(IccDataReader reader)
    {
        type = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        init();
        size = reader.readUInt32();

        inputChannels = reader.readByte();
        outputChannels = reader.readByte();

        // The grid size passed to createClut is this local byte; the next byte is kept in
        // gridPointCount.
        byte gridPoints = reader.readByte();
        gridPointCount = reader.readByte();

        // Nine fixed-point values, kept raw until setRanges decides whether they become a matrix.
        matrixValues = reader.readFixed16Array(9);

        int inputEntryCount = readEntryCount(reader);
        int outputEntryCount = readEntryCount(reader);

        // Input curves go into the third-curve slot and output curves into the first-curve slot;
        // both counts must be read before either curve set because they precede the curve data in
        // the stream.
        readCurves(getThirdCurves(), reader, inputEntryCount);

        ColorLookupTable clut = createClut(gridPoints, getFormatVersion());
        clut.readTable(reader);

        readCurves(getFirstCurves(), reader, outputEntryCount);
    }

    @Override
    protected void init()
    {
        if (type != 1835430961) // 'mft1'
        {
            throw new ColorTransformException();
        }
    }

    private void readCurves(ToneCurve[] toneCurves, IccDataReader reader, int entryCount)
    {
        for (byte i = 0; TypeHelper.castToInt32(Byte.valueOf(i), 6) < toneCurves.length; i++)
        {
            toneCurves[TypeHelper.castToInt32(Byte.valueOf(i), 6)] = (ToneCurve) TagDataBase.create(1668641398); // 'curv'
            toneCurves[TypeHelper.castToInt32(Byte.valueOf(i), 6)].setCurve(readEntry(reader, entryCount));
        }
    }

    @Override
    public void setRanges(int inputRange, int outputRange)
    {
        // With XYZ input and no second curves or matrix yet, the curves read into the third slot
        // move to the second slot and the stored values become the matrix; the null checks stop a
        // repeated call from moving them twice.
        if (inputRange == 1482250784) // 'XYZ '
        {
            if (secondCurves == null && getMatrix() == null)
            {
                secondCurves = thirdCurves;
                thirdCurves = null;

                createMatrix(matrixValues);
            }
        }
        else
        {
            // Positions 0, 4 and 8 are the diagonal of the 3x3 values, so this leaves a diagonal
            // of 1/65536 ≈ 0.0000153 with zeros elsewhere.
            matrixValues[8] = 1.0f / 0x10000;
            matrixValues[4] = 1.0f / 0x10000;
            matrixValues[0] = 1.0f / 0x10000;

            matrixValues[7] = 0;
            matrixValues[6] = 0;
            matrixValues[5] = 0;

            matrixValues[3] = 0;
            matrixValues[2] = 0;
            matrixValues[1] = 0;
        }

        super.setRanges(inputRange, outputRange);
    }

    /**
     * mft1 has no count field, so each curve always takes 256 entries and nothing is read from the
     * stream.
     */
    protected int readEntryCount(IccDataReader reader)
    {
        return 256;
    }

    protected float[] readEntry(IccDataReader reader, int entryCount)
    {
        return reader.readNormalizedBytes(TypeHelper.castToInt32(Integer.valueOf(entryCount), 8));
    }

    protected byte getFormatVersion()
    {
        return 1;
    }
}
