package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates double arrays; every slot gets the initial value, or the double default when it is null.
 */
class DoubleArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        double[] values = new double[length];
        if (initialValue != null) {
            Arrays.fill(values, (Double) initialValue);
        }
        return values;
    }
}
