/*
 * A KeyedCache keyed by String whose default is either given directly or created from a class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections5;

public class StringCache<T> extends KeyedCache<String, T> {

    public StringCache(T defaultValue) {
        super(defaultValue);
    }
    
    public StringCache(Class clazz) {
        super(clazz);
    }

}
