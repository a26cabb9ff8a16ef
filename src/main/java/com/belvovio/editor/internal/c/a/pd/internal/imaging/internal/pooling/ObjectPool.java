package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pooling;

import java.util.ArrayList;

/**
 * A plain store of reusable objects: released objects are added, and take hands out the one added
 * last. It does no locking of its own; callers that share a pool synchronize around it (as
 * EpsPools does).
 */
public class ObjectPool<T> {
    private final ArrayList<T> items = new ArrayList<T>();

    public ObjectPool() {
    }

    /**
     * The number of objects waiting in the pool.
     */
    public int size() {
        return this.items.size();
    }

    /**
     * Removes and returns the object added last; the pool must not be empty.
     */
    public T take() {
        return this.items.remove(this.items.size() - 1);
    }

    public void add(T item) {
        this.items.add(item);
    }
}
