/*
 * Compares float arrays element by element and derives a hash from each element's bit pattern. It
 * offers typed helpers plus untyped overrides for the base comparer, which repeat the same logic
 * after casting.
 */
package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.shaded.graphics.imaging.internal.comparers.EqualityComparerBase;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.conversion.LittleEndianConverter;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.helpers.HashUtil;

public class FloatArrayComparer extends EqualityComparerBase<float[]> {
    /**
     * Different lengths fail at once; otherwise the first mismatching position ends the loop.
     */
    public final boolean equalsFloats(float[] x, float[] y) {
        if (x.length != y.length)
            return false;
        for (int i = 0; i < x.length; i++)
            if (x[i] != y[i])
                return false;
        return true;
    }

    /**
     * Starts from 17 and folds in each element in order, so an empty array hashes to 17 and the
     * same values in another order usually hash differently.
     */
    public final int hashFloats(float[] obj) {
        int hashcode = 17;
        for (float item : obj)
            hashcode = 23 * hashcode + HashUtil.hash(LittleEndianConverter.toBits(item, true), 0);
        return hashcode;
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        {
            // The casts throw ClassCastException for anything other than a float array, and
            // reading length throws NullPointerException for null.
            float u[] = (float[]) x;
            float v[] = (float[]) y;

            if (u.length != v.length)
                return false;
            for (int i = 0; i < u.length; i++)
                if (u[i] != v[i])
                    return false;
            return true;

        }
    }

    @Override
    public int hashCodeT(Object x) {
        {
            float obj[] = (float[]) x;
            int hashcode = 17;
            for (float item : obj) {
                hashcode = 23 * hashcode + HashUtil.hash(LittleEndianConverter.toBits(item, true), 0);
            }
            return hashcode;
        }
    }
}
