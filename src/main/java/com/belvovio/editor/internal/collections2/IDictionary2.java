/*
 * Declares a dictionary of object keys and values on top of the size and array copying from
 * ICollection2, with keys and values also exposed as separate collections.
 */
package com.belvovio.editor.internal.collections2;

/**
 * System.Collections.IDictionary: a collection of key/value pairs.
 */
public interface IDictionary2 extends ICollection2 {

    void add3(Object key, Object value);

    void clear();

    boolean contains2(Object key);

    void removeKey(Object key);

    boolean isFixedSize();

    boolean isReadOnly();

    Object lookup(Object key);

    void set(Object key, Object value);

    ICollection2 getKeys();

    ICollection2 getValues();

    /**
     * Narrows the iterator so each step can give the current key and value, not only the element.
     */
    @Override
    IDictionaryEnumerator2 iterator();
}
