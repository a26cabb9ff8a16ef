/*
 * An ordered sequence of items that a caller reads one at a time through hasNext and next. One
 * item is kept in singleItem and needs no list; a second addItem moves both into a list. position
 * counts the reads and rewind resets it, while count gives 0, 1 or the list size. readNext passes
 * each item through wrapValue, which subclasses may override to change how values are returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sequences;

import com.belvovio.editor.internal.c.a.pd.internal.collections.ObjectCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ItemSequence<T> {
    /**
     * Holds the items once there are two or more, or the list passed to the constructor.
     */
    protected IGenericList<T> items;
    /**
     * Holds the only item while the sequence has exactly one and items is null.
     */
    protected T singleItem;
    /**
     * Index of the next item to read, from 0 up to count.
     */
    protected int position = 0;
    protected boolean rewound = false;
    protected String name;
    protected Session owner;

    public ItemSequence(Session owner, String name) {
        this.name = name;
        this.owner = owner;
    }

    public ItemSequence(Session owner, String name, T item) {
        this(owner, name);
        this.addItem(item);
    }

    /**
     * The given list is used without copying; a null list leaves the sequence empty.
     */
    public ItemSequence(Session owner, String name, IGenericList<T> items) {
        this(owner, name);
        this.singleItem = null;
        this.items = items;
    }

    /**
     * Each element is cast unchecked to T as it is copied; a null collection gives an empty list.
     */
    @Deprecated
    public ItemSequence(Session owner, String name, ObjectCollection values) {
        this(owner, name);
        this.singleItem = null;
        this.items = new GenericList<T>();
        if (values != null) {
            for (Object i : values) {
                this.items.addItem((T) i);
            }
        }
    }

    public void addItem(T item) {
        // Null items are dropped, so a null never occupies a slot.
        if (item == null) return;

        if (items != null) {
            this.items.addItem(item);
        } else if (singleItem == null) {
            this.singleItem = item;
        } else {
            this.items = new GenericList<T>(5);
            this.items.addItem(singleItem);
            this.singleItem = null;
            this.items.addItem(item);
        }
    }

    public void rewind() {
        this.position = 0;
        this.rewound = true;
    }

    public boolean hasNext() {
        // Equivalent to position < count(), checked separately for each storage form.
        return ((singleItem != null) && (position < 1)) || ((items != null) && (position < items.size()));
    }

    public Object next() {
        return readNext();
    }

    protected Object readNext() {
        int count = this.count();
        // An empty sequence throws EmptySequenceException, carrying the sequence name, on every
        // read.
        if (count == 0) {
            throw new EmptySequenceException(this.name);
        }
        if (this.position >= count) {
            // When count is 1, reading past the end returns wrapValue(singleItem) again instead of
            // throwing; with two items, a third read throws IndexOutOfSequenceException.
            if (count == 1) return this.wrapValue(this.singleItem);
            throw new IndexOutOfSequenceException(this.name);
        }

        if (this.singleItem != null) {
            this.position++;
            return this.wrapValue(this.singleItem);
        } else {
            return this.wrapValue(this.items.get_Item(this.position++));
        }
    }

    /**
     * By default converts the raw item with TypeHelper.toValue.
     */
    protected Object wrapValue(T item) {
        return TypeHelper.toValue(item);
    }

    public int count() {
        if (singleItem != null) {
            return 1;
        } else if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public String getName() {
        return this.name;
    }
}
