package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

import java.lang.reflect.Array;

/**
 * Provides array creation helpers.
 */
public class ArrayUtils {
    /**
     * Creates a new array of the desired type. If the class extends CloneableBase, every element
     * is filled with a new instance of the class.
     */
    public static <T> T[] newArray(Class<T> clazz, int size) {
        // Other types leave every slot null; CloneableBase types get a fresh instance in each
        // slot.
        boolean factory = CloneableBase.class.isAssignableFrom(clazz);
        T[] result = (T[])Array.newInstance(clazz, size);
        if (factory) {
            try {
                for (int i = 0; i < result.length; i++) {
                    // This needs an accessible no-argument constructor, and any failure to create
                    // an element is rethrown as a RuntimeException.
                    result[i] = clazz.newInstance();
                }
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}
