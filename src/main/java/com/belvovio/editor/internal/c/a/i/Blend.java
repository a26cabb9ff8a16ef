/*
 * Holds two float arrays, blend factors and their positions. Both start with one zero each, or at
 * a given length, and are compared and hashed by their contents.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Arrays;

@SerializableAttribute
public final class Blend {
    private float[] factors;
    private float[] positions;

    public Blend() {
        this.factors = new float[1];
        this.positions = new float[1];
    }

    public Blend(int count) {
        // A count of zero is allowed and gives two empty arrays; only negative counts are
        // rejected.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }

        this.factors = new float[count];
        this.positions = new float[count];
    }

    public float[] getFactors() {
        return this.factors;
    }

    public void setFactors(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // The caller's array is stored as is, so later changes to it show through this object. Its
        // length is not tied to the length of positions.
        this.factors = value;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public void setPositions(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.positions = value;
    }

    @Override
    public boolean equals(Object value) {
        if (value == this) {
            return true;
        }

        if (!(value instanceof Blend)) {
            return false;
        }

        Blend blend2 = (Blend) value;
        return Arrays.equals(blend2.factors, this.factors) && Arrays.equals(blend2.positions, this.positions);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.factors) ^ Arrays.hashCode(this.positions);
    }
}
