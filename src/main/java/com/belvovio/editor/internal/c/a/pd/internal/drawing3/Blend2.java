/*
 * Holds two float arrays, factors and positions, that describe a blend. The no-arg constructor
 * gives each array one zero entry, and the count constructor gives each count zero entries. The
 * setters replace each array reference independently and reject only null, so nothing keeps the
 * two lengths equal. Equality and hash code compare array contents rather than array identity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

import java.util.Arrays;

@Attribute2()
public final class Blend2 {
    private float[] factors;
    private float[] positions;

    public Blend2() {
        factors = new float[1];
        positions = new float[1];
    }

    /**
     * A count of zero is allowed and yields two empty arrays; only negative values throw.
     */
    public Blend2(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }

        factors = new float[count];
        positions = new float[count];
    }

    /**
     * This returns the live array, so writes by the caller change this blend's equality and hash
     * code.
     */
    public float[] getFactors() {
        return factors;
    }

    public void setFactors(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        factors = value;
    }

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        positions = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Blend2)) {
            return false;
        }

        Blend2 blend = (Blend2) obj;
        return Arrays.equals(blend.factors, factors) && Arrays.equals(blend.positions, positions);
    }

    @Override
    public int hashCode() {
        // XORing the two content hashes stays consistent with equals, since both compare the same
        // two fields by content.
        return Arrays.hashCode(factors) ^ Arrays.hashCode(positions);
    }
}
