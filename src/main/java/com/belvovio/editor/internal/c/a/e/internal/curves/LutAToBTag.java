package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/**
 * LutAToB tag implementation.
 */
class LutAToBTag extends ToneCurveSet
{

    /**
     * The byte read after the grid point count.
     */
    private byte colorSpace;

    /**
     * The matrix values.
     */
    private float[] matrixValues;

    @Override
    public void read(IccBinaryReader reader)
    {
        this.type = TypeConverter.toInt(reader.readUInt32(), 10);
        this.validateType();
        this.offset = reader.readUInt32();

        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();

        byte gridPointCount = reader.readByte();
        this.colorSpace = reader.readByte();

        this.matrixValues = reader.readS15Array(9);

        int t1 = this.readInputChannels(reader);
        int t2 = this.readInputChannels(reader);

        this.readCurves(this.getOrCreateCurvesB(), reader, t1);
        this.getOrCreateClut(gridPointCount, this.getBytesPerValue()).readTable(reader);
        this.readCurves(this.getOrCreateInputCurves(), reader, t2);
    }

    @Override
    protected void validateType()
    {
        if (this.type != 1835430961) {
            throw new IccTypeMismatchException();
        }
    }

    /**
     * Reads ctc component curves
     * 
     * @param curves
     *            Created curves.
     * @param reader
     *            Reader to pass.
     * @param valuesCount
     *            Values count to read.
     */
    private void readCurves(ToneCurve[] curves, IccBinaryReader reader, int valuesCount)
    {
        for (byte i = 0; TypeConverter.toInt(i, 6) < curves.length; i++) {
            curves[TypeConverter.toInt(i, 6)] = (ToneCurve) IccTag.createTag(1668641398);
            curves[TypeConverter.toInt(i, 6)].setValues(this.readValues(reader, valuesCount));
        }
    }

    @Override
    public void setDefaults(int rangeMin, int rangeMax)
    {
        // XYZ
        if (rangeMin == 1482250784) {
            if (this.outputCurves == null && this.getMatrix() == null) {
                this.outputCurves = this.curvesB;
                this.curvesB = null;

                this.getOrCreateMatrix(this.matrixValues);
            }
        } else {
            final float unit = 1.0f / 65536.0f;

            this.matrixValues[8] = unit;
            this.matrixValues[4] = unit;
            this.matrixValues[0] = unit;

            this.matrixValues[7] = 0.0f;
            this.matrixValues[6] = 0.0f;
            this.matrixValues[5] = 0.0f;
            this.matrixValues[3] = 0.0f;
            this.matrixValues[2] = 0.0f;
            this.matrixValues[1] = 0.0f;
        }

        super.setDefaults(rangeMin, rangeMax);
    }

    /**
     * Reads the number of values per curve.
     * 
     * @param reader
     *            The reader to read from.
     * @return The number of values per curve.
     */
    protected int readInputChannels(IccBinaryReader reader)
    {
        return 256;
    }

    /**
     * Reads values from reader
     * 
     * @param reader
     *            The reader to read from.
     * @param count
     *            The count of values to read.
     * @return Values array.
     */
    protected float[] readValues(IccBinaryReader reader, int count)
    {
        return reader.readUInt8Array(TypeConverter.toInt(count, 8));
    }

    /**
     * Gets bytes per value.
     * 
     * @return bytes per value.
     */
    protected byte getBytesPerValue()
    {
        return 1;
    }
}
