package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates boolean arrays; every slot gets the initial value, or the boolean default when it is null.
 */
class BooleanArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        boolean[] values = new boolean[length];
        if (initialValue != null) {
            Arrays.fill(values, (Boolean) initialValue);
        }
        return values;
    }
}
