/*
 * Keyed set of ComparableValue2 items carrying two flags, a label and a level. Items are stored
 * under their own getKey, so adding a second item with the same key replaces the first, and null
 * items are ignored. copy() clones the scalar fields and rebuilds the map from copies of the
 * items. Iteration goes through an IntKeyMap enumerator.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ItemList2 implements Cloneable, Iterable<ComparableValue2>
{
    private IntKeyMap<ComparableValue2> entries;
    private boolean tracked;
    private boolean primary;
    private String label;
    private int level;

    ItemList2()
    {
        this(false, false);
    }

    /**
     * tracked and primary are fixed at construction; no setter changes them.
     */
    ItemList2(boolean tracked, boolean primary)
    {
        this.entries = new IntKeyMap<ComparableValue2>();
        this.tracked = tracked;
        this.primary = primary;
    }

    final ItemList2 copy()
    {
        // The clone initially shares entries with this list, so a new map is built and filled with
        // item copies; label is shared as the same String.
        ItemList2 cloned = (ItemList2)this.memberwiseClone();
        cloned.entries = new IntKeyMap<ComparableValue2>();
        for (ComparableValue2 item : entries.values())
        {
            cloned.add(item.copy());
        }

        return cloned;
    }

    final void add(ComparableValue2 item)
    {
        if (item != null)
        {
            entries.set(item.getKey(), item);
        }

    }

    @Override
    public final Iterator<ComparableValue2> iterator()
    {
        return new ItemListIterator(this);
    }

    final ComparableValue2 get(int key)
    {
        return entries.get(key);
    }

    final int getCount()
    {
        return entries.getCount();
    }

    final boolean getTracked()
    {
        return tracked;
    }

    final boolean getPrimary()
    {
        return primary;
    }

    final String getLabel()
    {
        return label;
    }

    final void setLabel(String value)
    {
        label = value;
    }

    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
    }

    private Object memberwiseClone()
    {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // actually will never happen because we support cloning in this class
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adapter from the IntKeyMap enumerator to java.util.Iterator; remove is not supported.
     */
    final static class ItemListIterator implements Iterator
    {
        private IntKeyMap.Enumerator<ComparableValue2> enumerator;

        public ItemListIterator(ItemList2 list2)
        {
            enumerator = list2.entries.getEnumerator();
        }

        @Override
        public final boolean hasNext()
        {
            return enumerator.moveNext();
        }

        private ComparableValue2 currentEntry()
        {
            return enumerator.getValue();
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next()
        {
            return currentEntry();
        }
    }
}
