package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates long arrays; every slot gets the initial value, or the long default when it is null.
 */
class LongArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        long[] values = new long[length];
        if (initialValue != null) {
            Arrays.fill(values, (Long) initialValue);
        }
        return values;
    }
}
