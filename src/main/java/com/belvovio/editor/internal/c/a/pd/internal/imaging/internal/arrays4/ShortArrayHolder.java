package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates short arrays; every slot gets the initial value, or the short default when it is null.
 */
class ShortArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        short[] values = new short[length];
        if (initialValue != null) {
            Arrays.fill(values, (Short) initialValue);
        }
        return values;
    }
}
