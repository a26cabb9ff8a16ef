/*
 * Keeps an ordered list of delegates for an event, and callers add, replace or remove handlers.
 * Every mutator and isEmpty lock on the event itself. The list is the wrapper subclass, whose
 * iterator walks a copy, so firing code can loop over invocationList while a handler adds or
 * removes entries.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Event<T extends MulticastDelegate> {

	protected final ArrayList<T> invocationList = new ArrayListWrapper<T>();

	/**
	 * Drops every existing handler and leaves obj as the only one. add, by contrast, accepts
	 * duplicates.
	 */
	public final synchronized void assign(T obj) {
		invocationList.clear();
		invocationList.add(obj);
	}

	public final synchronized void add(T obj) {
		invocationList.add(obj);
	}

	/**
	 * When obj has an id, the entry with the same id nearest the end is removed. Otherwise, or if
	 * no id matches, the first entry equal to obj is removed. Example: with [a(id x), b(id x)],
	 * remove(c(id x)) removes b.
	 */
	public final synchronized void remove(T obj) {
        String id = obj.getDelegateId();
        if (id != null) {
            for (int i = invocationList.size() - 1; i >= 0; --i) {
                if (id.equals(invocationList.get(i).getDelegateId())) {
                    invocationList.remove(i);
                    return;
                }
            }
        }
        invocationList.remove(obj);
	}

	public synchronized boolean isEmpty() {
		return invocationList.isEmpty();
	}

	public static final class ArrayListWrapper<T> extends ArrayList<T> {
		@Override
		public Iterator<T> iterator() {
			// Iterates over a snapshot, so the list may be modified while iterating.
			return new ArrayList<T>(this).iterator();
		}
	}
}
