package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates int arrays; every slot gets the initial value, or the int default when it is null.
 */
class IntArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        int[] values = new int[length];
        if (initialValue != null) {
            Arrays.fill(values, (Integer) initialValue);
        }
        return values;
    }
}
