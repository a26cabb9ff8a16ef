package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event: the listeners added to it, in the order they were added. A subclass installs the
 * action that calls them on the object that raises the event.
 *
 * @param <T> the listener type
 */
public abstract class cachedSlot4<T> {
    /** The listeners; a copy-on-write list, so raising the event while one is removed is safe. */
    public final List<T> invocationList = new CopyOnWriteArrayList<T>();

    public void add(T listener) {
        if (listener != null) {
            invocationList.add(listener);
        }
    }

    public void remove(T listener) {
        invocationList.remove(listener);
    }
}
