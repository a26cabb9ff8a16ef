/*
 * Keeps an ordered list of font substitutions behind a 1-based index API. getItem and removeAt
 * subtract one before reaching the zero-based backing list. add appends, while delete and remove
 * drop an item only if it is present. Iteration runs through a private iterator that copies the
 * backing list's iterator state.
 */
package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

/**
 * A collection for storing font substitutions.
 */
public final class FontSubstitutionCollection implements Iterable<FontSubstitution> {
    /**
     * The backing store is zero-based, so each public index is converted from 1-based before use.
     */
    private List2<FontSubstitution> substitutions = new List2<FontSubstitution>();

    /**
     * Gets count of elements.
     */
    public int size() {
        return substitutions.size();
    }

    /**
     * Lock object handed out for callers to synchronize on. The collection itself never locks it,
     * which matches isSynchronized returning false.
     */
    private final Object syncRoot = new Object();

    /**
     * Gets sync root object.
     */
    public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * Checks if collection is synchronized.
     */
    public boolean isSynchronized() {
        return false;
    }

    /**
     * Wraps its own copy of the list's iterator and counts the items returned in position. reset
     * rewinds both.
     */
    private class SubstitutionIterator extends List2.ListIterator
    {
        private List2.ListIterator<FontSubstitution> enumerator;
        private int position = 0;

        public SubstitutionIterator(List2<FontSubstitution> list)
        {
            // enumerator has no initializer, so it is still null here; a fresh iterator is created
            // and the list's iterator state is copied into it.
            if (enumerator == null)
                enumerator = new List2.ListIterator<FontSubstitution>();
            list.iterator().copyTo(enumerator);
        }

        @Override
        public void remove() {}

        @Override
        public boolean hasNext()
        {
            return enumerator.hasNext();
        }

        public FontSubstitution nextSubstitution()
        {
            position++;
            return enumerator.next();
        }

        @Override
        public void reset()
        {
            enumerator.reset();
            position = 0;
        }

        /**
         * Untyped next required by the base iterator. It goes through nextSubstitution so that
         * position stays in step.
         */
        @Override
        public Object next()
        {
            return nextSubstitution();
        }
    }

    @Override
    public List2.ListIterator<FontSubstitution> iterator()
    {
        return new SubstitutionIterator(substitutions);
    }

    /**
     * Writes items in iteration order at successive positions, starting at index and advancing it
     * once per item.
     */
    void copyTo(FontSubstitution[] array, int index)
    {
        Iterator it = iterator();
        while (it.hasNext())
            Arrays2.toArray((Object) array).set((FontSubstitution) it.next(), index++);
    }

    public void add(FontSubstitution item)
    {
        substitutions.addItem(item);
    }

    public void clear()
    {
        substitutions.clear();
    }

    /**
     * Takes a 1-based index like getItem, so removeAt(1) removes the first element.
     */
    void removeAt(int index)
    {
        substitutions.removeAt(index - 1);
    }

    public void delete(FontSubstitution item)
    {
        if (substitutions.containsItem(item))
        {
            substitutions.removeItem(item);
        }
    }

    public boolean contains(FontSubstitution item)
    {
        return substitutions.containsItem(item);
    }

    /**
     * Unlike delete, this reports whether the item was present and removed.
     */
    public boolean remove(FontSubstitution item)
    {
        if (substitutions.containsItem(item))
        {
            substitutions.removeItem(item);
            return true;
        }
        return false;
    }

    public FontSubstitution getItem(int index)
    {
        // Valid indexes run from 1 to size. With 3 items, getItem(3) returns backing element 2,
        // while 0 or 4 throws.
        if (index <= 0 || index > substitutions.size())
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the fonts count.");
        return substitutions.get_Item(index - 1);
    }
}
