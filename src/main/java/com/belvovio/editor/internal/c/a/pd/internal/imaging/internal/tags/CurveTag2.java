/*
 * Reads a curve of normalized 16-bit samples from a profile stream and evaluates it on inputs
 * clamped to 0..1. An empty curve passes values through, a single sample acts as a gamma exponent,
 * and longer curves are sampled with linear interpolation. isIdentity checks the same three cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * The curve with 16-bit values
 */
public class CurveTag2 extends CurveTag {
    @Override
    public void read(ProfileReader reader) {
        // Fields are read in stream order: the type, then the check, the reserved word, and a
        // sample count followed by that many samples.
        this.type = (int) reader.readUInt32();
        this.validateTag();
        this.reserved = reader.readUInt32();
        this.values = reader.readNormalizedUInt16s((int) reader.readUInt32());
    }

    @Override
    public float evaluate(float value) {
        value = ColorMath.clamp01(value);

        if (this.values.length == 0) {
            // No values, so just output what we were given
            return value;
        }

        // A lone sample is multiplied by 65535 and divided by 256 to give the exponent, so a
        // stored 512/65535 yields gamma 2.0.
        if (this.values.length == 1) {
            // Just a gamma curve
            //for consistent processing all input and output values are scaled to range 0..1
            float gamma = (float) (this.values[0] * 65535.0 / 0x100);
            return (float) ExtendedMath.pow(value, gamma);
        }

        // For example, with five samples n is 4, and input 0.3 gives position 1.2, so i is 1 and
        // frac is 0.2, blending values[1] and values[2].
        int n = this.values.length - 1;
        int i = TypeHelper.floorToInt(n * value);

        // At input 1, i equals n and the last sample is returned directly, since values[i + 1]
        // would be past the end.
        if (i != n) {
            float frac = (n * value) - i;
            float result = this.values[i] + (this.values[i + 1] - this.values[i]) * frac;
            if (result > 1)
                result = 1;
            return result;
        }
        return this.values[i];
    }

    @Override
    public boolean isIdentity() {
        if (this.getValues().length == 0) {
            return true;
        }

        if (this.getValues().length == 1) {
            // Uses the same scaling as evaluate, so a gamma near 1 counts as identity.
            return ColorMath.isNearOne(this.values[0] * 65535 / 0x100);
        }

        // Here n is at least 1, so i / n is defined. Each sample must lie within 1e-7 of the
        // evenly spaced straight line from 0 to 1.
        int n = this.values.length - 1;
        for (int i = 0; i < this.values.length; i++) {
            //for consistent processing all input and output values are scaled to range 0..1
            float original = (float) i / n;
            if (ExtendedMath.abs(this.values[i] - original) > 1e-07F) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void validateTag() {
        // 'curv'
        if (this.type != 1668641398) {
            throw new InvalidTagTypeException();
        }
    }
}
