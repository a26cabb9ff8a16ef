/*
 * Backs StrokeItems with a LinkedList. Insertion at either end is cheap, and its iterators support
 * remove of the item just returned, which the painting loops use to empty each list.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import java.util.Iterator;
import java.util.LinkedList;

public class StrokeItemsImpl implements StrokeItems {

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
    public StrokeItems getCopy() {
        // Makes a deep copy: each item is cloned, so changing the type of a copied item leaves
        // this list's items untouched.
        StrokeItemsImpl copy = new StrokeItemsImpl();

        for (StrokeItem i : items) {
            copy.items.add(new StrokeItem(i));
        }

        return copy;
    }

    @Override
    public Iterator<StrokeItem> forwardIterator() {
        return items.listIterator();
    }

    @Override
    public Iterator<StrokeItem> backwardIterator() {
        // Walks from last to first; for back items this is the painting order.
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
