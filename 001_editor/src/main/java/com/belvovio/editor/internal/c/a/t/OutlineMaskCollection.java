package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.model.project.private_.runtime.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Class representing a collection of outline mask objects in an outline code
 * definition.
 */
public class OutlineMaskCollection extends CollectionBase {
    /**
     * The items
     */
    private final IGenericList<OutlineMask> items;

    /**
     * Initializes a new instance of the <see cref="OutlineMaskCollection"/> class.
     */
    OutlineMaskCollection() {
        items = new List<>();
    }

    /**
     * Initializes a new instance of the <see cref="OutlineMaskCollection"/> class.
     *
     * @param items The items.
     */
    OutlineMaskCollection(IGenericList<OutlineMask> items) {
        this.items = items;
    }

    /**
     * Adds the specified item.
     *
     * @param item The item.
     * @return Always {@code true}.
     */
    public boolean add(OutlineMask item) {
        items.addItem(item);
        return true;
    }

    /**
     * Adds all the given items.
     *
     * @param items The items.
     */
    final void addAll(IGenericEnumerable<OutlineMask> items) {
        Iterator<OutlineMask> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                OutlineMask item = iterator.next();
                this.items.addItem(item);
            }
        } finally {
            if (TypeResolver.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets the <see cref="OutlineMask"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    @Override
    public OutlineMask get(int index) {
        return items.getItem(index);
    }

    /**
     * Gets the <see cref="OutlineMask"/> at the specified index.
     *
     * @param index The index.
     * @return The item at the index.
     */
    final OutlineMask getItemAt(int index) {
        return get(index);
    }

    /**
     * Returns an iterator over the items of the collection.
     *
     * @return An iterator over the items.
     */
    @Override
    public java.util.Iterator<OutlineMask> iterator() {
        return items.iterator();
    }

    /**
     * Removes the <see cref="OutlineMask"/> at the specified index.
     *
     * @param index The index.
     */
    @Override
    public OutlineMask remove(int index) {
        OutlineMask itemToRemove = items.getItem(index);
        this.items.removeAt(index);
        return itemToRemove;
    }

    /**
     * Gets the number of elements actually contained in the
     * <see cref="OutlineMaskCollection"/>.
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Sorts the specified comparer.
     *
     * @param comparer The comparer.
     */
    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object getObjectAt(int index) {
        return getItemAt(index);
    }

    @Override
    public boolean add(Object oValue) {
        return this.add((OutlineMask) oValue);
    }
}
