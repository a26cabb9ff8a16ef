package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates float arrays; every slot gets the initial value, or the float default when it is null.
 */
class FloatArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        float[] values = new float[length];
        if (initialValue != null) {
            Arrays.fill(values, (Float) initialValue);
        }
        return values;
    }
}
