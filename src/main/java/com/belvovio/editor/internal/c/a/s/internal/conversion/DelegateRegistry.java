package com.belvovio.editor.internal.c.a.s.internal.conversion;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every change to the list is synchronized. Iterating the list walks a copy, so delegates can be
 * added or removed during a pass without a ConcurrentModificationException.
 */
public abstract class DelegateRegistry<T extends DelegateBase> {
    protected final ArrayList<T> items = new SnapshotList<T>();

    /**
     * Drops every registered delegate, so evt is left as the only one.
     */
    public final synchronized void replaceWith(final T evt) {
        this.items.clear();
        this.items.add(evt);
    }

    public synchronized void addDelegate(T evt) {
        String delegateId = evt.getDelegateId();
        // we don't check for duplicate anonymous delegates
        if (delegateId != null) {
            // A delegate whose id is already registered is not added a second time.
            for (int i = this.items.size() - 1; i >= 0; --i) {
                if (delegateId.equals(this.items.get(i).getDelegateId())) {
                    return;
                }
            }
        }
        this.items.add(evt);
    }

    public synchronized void removeDelegate(final T evt) {
        String delegateId = evt.getDelegateId();
        // anonymous delegates are matched by equals
        if (delegateId != null) {
            // The scan runs from the end, so only the last match by id is removed.
            for (int i = this.items.size() - 1; i >= 0; --i) {
                if (delegateId.equals(this.items.get(i).getDelegateId())) {
                    this.items.remove(i);
                    return;
                }
            }
        }
        // Reached when the id is null or no id matched. It removes the first equal element, if
        // there is one.
        this.items.remove(evt);
    }

    public synchronized boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * The registered delegates, in registration order; iterating walks a snapshot.
     */
    public final java.util.List<T> getDelegates() {
        return this.items;
    }

    /**
     * A {@link ArrayList} where {@link Iterator}s operate on a snapshot of the
     * list (at time of call to {@code iterator} method).
     */
    public static final class SnapshotList<T> extends ArrayList<T> {

        @Override
        public Iterator<T> iterator() {
            return (new ArrayList<T>(this)).iterator();
        }

    }
}
