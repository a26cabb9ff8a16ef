package com.belvovio.editor.internal.c.a.i.system;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Delegates are kept in registration order, duplicates allowed; every mutator synchronizes on the
 * event.
 */
public abstract class Event<T extends MulticastDelegate> {
    /**
     * Contains the list of the registered delegates.
     */
    protected final ArrayList<T> invocationList = new ArrayListWrapper<T>();

    /**
     * Replaces all delegates with the specified one.
     *
     * @param value The delegate to keep.
     */
    public final synchronized void assign(T value) {
        invocationList.clear();
        invocationList.add(value);
    }

    /**
     * Add the specified delegate to the event delegates list.
     *
     * @param d The delegate to add.
     */
    public final synchronized void add(T d) {
        invocationList.add(d);
    }

    /**
     * Remove the specified delegate from the event delegates list.
     *
     * @param d The delegate to remove.
     */
    public final synchronized void remove(T d) {
        // A delegate with an id is matched by id, removing only the most recently added match;
        // with no id, or no match, ArrayList.remove drops the first equal entry.
        String id = d.getDelegateId();
        if (id != null) {
            for (int i = invocationList.size() - 1; i >= 0; i--) {
                if (id.equals(invocationList.get(i).getDelegateId())) {
                    invocationList.remove(i);
                    return;
                }
            }
        }

        invocationList.remove(d);
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    public synchronized boolean isEmpty() {
        return this.invocationList.isEmpty();
    }

    /**
     * Wrapper for ArrayList, which clones itself before iterating on it. This is needed to avoid concurrent modification exceptions while iterating on it.
     */
    public static final class ArrayListWrapper<T> extends ArrayList<T>
    {
        @Override
        public Iterator<T> iterator() {
            // Only iteration works on a snapshot; indexed access and size still see the live list.
            ArrayList<T> clone = new ArrayList<T>(this);
            return clone.iterator();
        }
    }
}
