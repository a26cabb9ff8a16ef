package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import java.util.Arrays;

/**
 * Creates byte arrays; every slot gets the initial value, or the byte default when it is null.
 */
class ByteArrayHolder implements ArrayHolderFactory.ArrayCreator {
    @Override
    public Object createArray(int length, Object initialValue) {
        byte[] values = new byte[length];
        if (initialValue != null) {
            Arrays.fill(values, (Byte) initialValue);
        }
        return values;
    }
}
