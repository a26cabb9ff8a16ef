package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A set of names (font names, bookmark names ...) kept in the order they were first added; adding
 * a name that is already there changes nothing.
 */
public class NameSet<T> implements Iterable<T>
{
    private final LinkedHashSet<T> items = new LinkedHashSet<T>();

    /**
     * Adds the name; true when it was not in the set yet.
     */
    public boolean add(T item)
    {
        return this.items.add(item);
    }

    @Override
    public Iterator<T> iterator()
    {
        return this.items.iterator();
    }
}
