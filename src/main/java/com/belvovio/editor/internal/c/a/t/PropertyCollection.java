package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Iterator;

/**
 * <p>Represents the base collection object for properties.</p> {@link java.lang.Iterable}
 *
 * @param <T> Object types that can be added to the collection.
 */
public abstract class PropertyCollection<T> implements Iterable<T> {
    protected PropertyCollection() {

    }

    abstract IGenericEnumerator<T> getEnumerator();

    @Override
    public final Iterator<T> iterator() {
        return getEnumerator();
    }
}
