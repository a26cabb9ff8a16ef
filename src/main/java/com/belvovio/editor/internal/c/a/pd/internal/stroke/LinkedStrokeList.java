package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A StrokeList backed by a LinkedList, so items can be added at either end and iterated forward or
 * backward.
 */
public class LinkedStrokeList implements StrokeList {
    private LinkedList<StrokeItem> items = new LinkedList<StrokeItem>();

    @Override
    public void addFirst(StrokeItem item) {
        items.addFirst(item);
    }

    @Override
    public void addLast(StrokeItem item) {
        items.addLast(item);
    }

    @Override
    public StrokeList copy() {
        LinkedStrokeList copy = new LinkedStrokeList();
        for (StrokeItem item : items) {
            // Each item goes through the copy constructor, which copies its coordinate array, so
            // changes to items in the copy do not affect this list.
            copy.items.add(new StrokeItem(item));
        }
        return copy;
    }

    @Override
    public Iterator<StrokeItem> iterator() {
        // The returned iterator supports remove, which drawStart relies on to empty the list while
        // writing.
        return items.listIterator();
    }

    @Override
    public Iterator<StrokeItem> descendingIterator() {
        return items.descendingIterator();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
    }
}
