/*
 * Read-only style list that is always empty. Lookups report nothing (null, -1 and a count of 0),
 * clear does nothing, and adding, inserting, removing, addNamed and get all throw
 * IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class EmptyCollection implements StyleList {
    @Override
    public final void add(FragmentChild value) {
        throw new IllegalStateException();
    }

    @Override
    public final void insert(int index, FragmentChild value) {
        throw new IllegalStateException();
    }

    @Override
    public final void remove(FragmentChild value) {
        throw new IllegalStateException();
    }

    @Override
    public final MarkupElement findByName(String name) {
        return null;
    }

    @Override
    public final MarkupElement addNamed(String name, int tag, int range) {
        throw new IllegalStateException();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int indexOf(FragmentChild value) {
        return -1;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final FragmentChild get(int index) {
        // No index is valid, because the count is always 0.
        throw new IllegalStateException();
    }

    @Override
    public final Iterator<FragmentChild> iterator() {
        // A fresh empty list supplies an iterator whose hasNext is false from the start.
        return new ArrayList<FragmentChild>().iterator();
    }
}
