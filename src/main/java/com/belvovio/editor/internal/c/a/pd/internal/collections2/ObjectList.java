package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The generic list under the name this part of the code uses. The work is done by {@link List};
 * this adds the names its callers use besides: getItem/setItem and push.
 *
 * @param <T> The type of the elements in the list.
 */
public class ObjectList<T> extends List<T> implements ItemList<T>, Iterable<T> {
    public ObjectList() {
    }

    public ObjectList(int capacity) {
        super(capacity);
    }

    public ObjectList(java.lang.Iterable<? extends T> collection) {
        super(collection);
    }

    public ObjectList(T[] collection) {
        super(collection);
    }

    /**
     * Returns a new list with the elements of the Java list; null gives null.
     */
    public static <T> ObjectList<T> fromJava(java.util.List<? extends T> list) {
        return list == null ? null : new ObjectList<T>(list);
    }

    /**
     * Same as {@link #get_Item(int)}.
     */
    public T getItem(int index) {
        return this.get_Item(index);
    }

    /**
     * Same as {@link #set_Item(int, Object)}.
     */
    public void setItem(int index, T value) {
        this.set_Item(index, value);
    }

    /**
     * Adds the item at the end, as {@link #addItem(Object)}.
     */
    public void push(T item) {
        this.addItem(item);
    }
}
