/*
 * Curve tag backed by a table of samples in [0,1]: read fills the table from the stream, evaluate
 * maps an input through it, and isMonotonic reports whether the table is an identity. An empty
 * table acts as identity and a single entry as a gamma exponent; longer tables are interpolated
 * linearly.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CurveTag extends ToneCurve {
    @Override
    public void read(IccReader reader) {
        // Stream layout is signature, reserved word, entry count, then that many 16-bit entries,
        // each scaled by 1/65535.
        this.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        checkSignature();
        this.tagReserved = reader.readUInt32();
        this.table = reader.readUInt16Array(TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10));
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1668641398) {
            throw new ColorTransformException();
        }
    }

    @Override
    public boolean isMonotonic() {
        // Returns true only when the table reproduces the identity; a rising table that bends
        // returns false.
        if (getTable().length == 0) {
            return true;
        }
        if (getTable().length == 1) {
            // A single entry is a gamma, restored from the 1/65535 scaling and divided by 256, so
            // a stored raw 256 gives exactly 1 and passes.
            return ColorUtils.isNearOne((this.table[0] * 65535.0f) / 256.0f);
        }
        int maxIndex = this.table.length - 1;
        for (int i = 0; i < this.table.length; i++) {
            // Each entry must lie within EPSILON of i/maxIndex, e.g. 0, 0.5, 1 for three entries.
            if (MathUtils.abs(this.table[i] - (((float) i) / ((float) maxIndex))) > ColorUtils.EPSILON) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float evaluate(float input) {
        float z = input;
        if (z < 0.0f) {
            z = 0.0f;
        }
        if (z > 1.0f) {
            z = 1.0f;
        }
        if (this.table.length == 0) {
            return z;
        }
        if (this.table.length == 1) {
            // E.g. raw 512 gives exponent 2, so 0.5 maps to 0.25.
            return (float) MathUtils.pow(z, (float) ((((double) this.table[0]) * 65535.0d) / 256.0d));
        }
        int maxIndex = this.table.length - 1;
        // E.g. three entries with z = 0.75 give 1.5; with index 1 the fraction is 0.5, halfway
        // between entries 1 and 2.
        int tableIndex = TypeHelper.castToInt32(Float.valueOf(((float) maxIndex) * z), 13);
        // z = 1 lands on the last entry, which has no right neighbour to interpolate with.
        if (tableIndex == maxIndex) {
            return this.table[tableIndex];
        }
        // Linear interpolation between neighbouring table entries
        float fraction = (((float) maxIndex) * z) - ((float) tableIndex);
        float value = this.table[tableIndex] + ((this.table[tableIndex + 1] - this.table[tableIndex]) * fraction);
        if (value > 1.0f) {
            value = 1.0f;
        }
        return value;
    }
}
