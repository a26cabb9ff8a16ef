/*
 * Reads an XYZ tag: after the type check and the offset field, three 32-bit fixed-point values
 * become the x, y and z of the vector that getMatrix2 exposes.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/**
 * XYZ type holding an s15Fixed16Number triplet
 */
class XyzType extends ToneCurveSet {
    private XyzVector matrix2Field = new XyzVector();

    /**
     * Reads from stream
     *
     * @param reader binary reader
     */
    @Override
    public void read(IccBinaryReader reader) {
        type = TypeConverter.toInt32(reader.readUInt32(), 10);
        validateType();
        offset = reader.readUInt32();
        // Dividing by 65536 removes the 16 fractional bits of the fixed-point value, so a raw
        // 0x00010000 becomes 1.0.
        float x = TypeConverter.castToInt32(reader.readUInt32(), 10) / 65536.0f;
        matrix2Field.x = x;

        float y = TypeConverter.castToInt32(reader.readUInt32(), 10) / 65536.0f;
        matrix2Field.y = y;

        float z = TypeConverter.castToInt32(reader.readUInt32(), 10) / 65536.0f;
        matrix2Field.z = z;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void validateType() {
        if (type != 0x58595A20) {
            throw new IccTypeMismatchException();
        }
    }

    /**
     * Gets the Matrix
     */
    public XyzVector getMatrix2() {
        // The stored vector itself is returned, so changes made through it alter this object.
        return matrix2Field;
    }
}
