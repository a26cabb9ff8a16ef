/*
 * Reads a curve tag whose 16-bit entries arrive normalized to 0..1 and maps inputs through it: an
 * empty table passes values unchanged, a single entry acts as an exponent, and a longer table is
 * sampled by linear interpolation. isIdentity checks the same three cases.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Curve tag.
 */
class CurveTag extends ToneCurve
{

    /**
     * Initializes a new instance of the {@link CurveTag} class.
     */
    public CurveTag()
    {
    }

    @Override
    public void read(IccBinaryReader reader)
    {
        this.type = TypeConverter.toInt(reader.readUInt32(), 10);
        // The signature is checked before the offset and count are read, so a wrong type stops
        // reading at the type field.
        this.validateType();
        this.offset = reader.readUInt32();

        int elementsCount = TypeConverter.toInt(reader.readUInt32(), 10);
        this.values = reader.readUInt16Array(elementsCount);
    }

    @Override
    protected void validateType()
    {
        if (this.type != 1668641398) {
            throw new IccTypeMismatchException();
        }
    }

    @Override
    public boolean isIdentity()
    {
        if (this.getValues().length == 0) {
            return true;
        }

        if (this.getValues().length == 1) {
            // A single entry decodes back to raw/256, so a raw value of 256 is exponent 1 and a
            // raw value of 512 would give 2.0.
            return IccUtils.isApproximatelyOne((this.values[0] * 65535.0f) / 256.0f);
        }

        int max = this.values.length - 1;

        for (int i = 0; i < this.values.length; i++) {
            // Each entry must sit on the straight line i/max within 1e-7; with three entries, that
            // means 0, 0.5 and 1.
            if (MathHelper.abs(this.values[i] - (float) i / max) > 1e-7f) {
                return false;
            }
        }

        return true;
    }

    @Override
    public float evaluate(float value)
    {
        // Inputs are clamped to 0..1 before the table index is derived from them.
        if (value < 0.0) {
            value = 0.0f;
        }

        if (value > 1.0) {
            value = 1.0f;
        }

        if (this.values.length == 0) {
            return value;
        }

        if (this.values.length == 1) {
            return (float) MathHelper.pow(value, (float) ((this.values[0] * 65535.0) / 256.0));
        }

        int maxNdx = this.values.length - 1;
        int ndx = TypeConverter.toInt(value * (float) maxNdx, 13);

        if (ndx == maxNdx) {
            return this.values[ndx];
        }

        float diff = value * (float) maxNdx - (float) ndx;
        float v1 = this.values[ndx];
        float v2 = this.values[ndx + 1];

        float result = v1 + (v2 - v1) * diff;

        if (result > 1.0f) {
            result = 1.0f;
        }

        return result;
    }
}
