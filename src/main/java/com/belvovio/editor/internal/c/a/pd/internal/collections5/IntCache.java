/*
 * A KeyedCache keyed by Integer whose default value is created from the given class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

public class IntCache<T> extends KeyedCache<Integer, T> {

    public IntCache(Class clazz) {
        super(clazz);
    }
}
