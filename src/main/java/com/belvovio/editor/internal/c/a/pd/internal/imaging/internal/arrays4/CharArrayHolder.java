package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates char arrays; every slot gets the initial value, or the char default when it is null.
 */
class CharArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        char[] values = new char[length];
        if (initialValue != null) {
            Arrays.fill(values, (Character) initialValue);
        }
        return values;
    }
}
