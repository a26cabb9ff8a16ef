/*
 * Keeps DomElement references in a list used as a stack, with the last list entry mirrored in a
 * cached top field so reading the top needs no list lookup. Push, pop, setItem and insert refresh
 * that field when they touch the last slot. The search methods anyMatch and find walk the list
 * through a ListEnumerator and compare each element's namespace info with a TagName.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.collections.ListEnumerator;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.c.a.s.internal.dom.TagName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Stack of elements that keeps track of its topmost (last) element.
 */
public class ElementStack2 implements IGenericEnumerable<DomElement> {

    private List<DomElement> items = new List<DomElement>();
    /**
     * Cached copy of the last element in items; pop returns this value rather than reading the
     * list, so it must stay in step with the list's last slot.
     */
    private DomElement top;

    public final void push(DomElement item) {
        this.top = item;
        items.addItem(item);
    }

    /**
     * Returns the cached top, then drops the last entry and caches the new last one, or null once
     * the list is empty; on an empty list nothing is removed and the current top is returned
     * unchanged.
     */
    public final DomElement pop() {
        DomElement result = this.top;
        if (items.size() > 0) {
            items.removeAt(items.size() - 1);
            this.top = items.size() != 0 ? items.get_Item(items.size() - 1) : null;
        }
        return result;
    }

    public final DomElement getTop() {
        return top;
    }

    public final int size() {
        return items.size();
    }

    public final DomElement getItem(int index) {
        return items.get_Item(index);
    }

    public final void setItem(int index, DomElement value) {
        items.set_Item(index, value);
        // Only a write to the last slot changes the top: with 3 items, index 2 updates it and
        // index 0 does not.
        if (index == items.size() - 1) {
            this.top = value;
        }
    }

    public final DomElement getFirst() {
        return (items.size() != 0) ? items.get_Item(0) : null;
    }

    public final boolean remove(DomElement item) {
        if (items.removeItem(item)) {
            if (items.size() != 0) {
                this.top = items.size() != 0 ? items.get_Item(items.size() - 1) : null;
            }
            return true;
        }

        return false;
    }

    public final boolean anyMatch(TagName ns) {
        IGenericEnumerator<DomElement> enumerator = this.iterator();
        while (enumerator.hasNext()) {
            DomElement item = enumerator.next();
            if (item.getNamespaceInfo().equalsName(ns)) {
                return true;
            }
        }
        return false;
    }

    public final int indexOf(DomElement item) {
        return items.indexOf(item);
    }

    public final void insert(int index, DomElement item) {
        items.insertItem(index, item);
        // The size has already grown by one here, so the test holds only when inserting at the
        // end; inserting at 0 into a stack of 2 leaves top unchanged.
        if (index == items.size() - 1) {
            this.top = item;
        }
    }

    public final DomElement getPrevious(DomElement element) {
        int index = indexOf(element);
        // indexOf gives -1 for an absent element and 0 for the bottom one, and neither has a
        // predecessor.
        if (index < 1) {
            return null;
        }

        return getItem(index - 1);
    }

    public final DomElement find(TagName tag) {
        Iterator<DomElement> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                DomElement item = iterator.next();
                if (item.getNamespaceInfo().equalsName(tag)) {
                    return item;
                }
            }

        } finally {
            // Sitting in finally, the dispose check also runs when the loop returns early on a
            // match.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    @Override
    public final IGenericEnumerator<DomElement> iterator() {
        return new ListEnumerator(items);
    }
}
