package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SVG list (SVGNumberList, SVGPointList, SVGLengthList...): an ordered list of items with the
 * SVG list operations. A read-only list refuses changes; each change is announced as "Items".
 */
public abstract class SVGListBase<T> extends SVGValueType implements Iterable<T> {
    private final List<T> items = new ArrayList<T>();

    protected SVGListBase() {
    }

    /**
     * A list holding the given items, in their order.
     */
    protected SVGListBase(Iterable<? extends T> initialItems) {
        for (T item : initialItems) {
            items.add(item);
        }
    }

    @DOMNameAttribute(name = "length")
    public long getLength() {
        return items.size();
    }

    @DOMNameAttribute(name = "numberOfItems")
    public long getNumberOfItems() {
        return items.size();
    }

    public T get_Item(int index) {
        return getItem(index);
    }

    @DOMNameAttribute(name = "getItem")
    public T getItem(long index) {
        checkIndex(index, items.size());
        return items.get((int) index);
    }

    @DOMNameAttribute(name = "clear")
    public void clear() {
        checkWritable();
        items.clear();
        fireNotifyPropertyChanged("Items");
    }

    /**
     * Empties the list and makes the item its only item.
     */
    @DOMNameAttribute(name = "initialize")
    public T initialize(T newItem) {
        checkWritable();
        items.clear();
        items.add(newItem);
        fireNotifyPropertyChanged("Items");
        return newItem;
    }

    /**
     * Inserts the item before the index; an index past the end appends it.
     */
    @DOMNameAttribute(name = "insertItemBefore")
    public T insertItemBefore(T newItem, long index) {
        checkWritable();
        items.add((int) Math.min(Math.max(index, 0), items.size()), newItem);
        fireNotifyPropertyChanged("Items");
        return newItem;
    }

    @DOMNameAttribute(name = "replaceItem")
    public T replaceItem(T newItem, long index) {
        checkWritable();
        checkIndex(index, items.size());
        items.set((int) index, newItem);
        fireNotifyPropertyChanged("Items");
        return newItem;
    }

    @DOMNameAttribute(name = "removeItem")
    public T removeItem(long index) {
        checkWritable();
        checkIndex(index, items.size());
        T removed = items.remove((int) index);
        fireNotifyPropertyChanged("Items");
        return removed;
    }

    @DOMNameAttribute(name = "appendItem")
    public T appendItem(T newItem) {
        checkWritable();
        items.add(newItem);
        fireNotifyPropertyChanged("Items");
        return newItem;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<T>(items).iterator();
    }

    /**
     * Fills the copy with deep copies of the items (items that are SVG values are copied, others
     * shared) and returns it.
     */
    @SuppressWarnings("unchecked")
    protected <L extends SVGListBase<T>> L copyItemsTo(L copy) {
        List<T> target = ((SVGListBase<T>) copy).items;
        for (T item : items) {
            target.add(item instanceof SVGValueType ? (T) ((SVGValueType) item).deepClone() : item);
        }
        return copy;
    }

    private static void checkIndex(long index, int size) {
        if (index < 0 || index >= size) {
            throw DOMExceptionFactory.createIndexSizeError();
        }
    }
}
