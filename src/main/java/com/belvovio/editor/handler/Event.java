/*
 * Holds the handlers subscribed to one event in the order they were added; add appends and allows
 * duplicates, and remove drops only the first equal entry.
 */
package com.belvovio.editor.handler;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> Event handler type (delegate type).
 */
public class Event<T extends MulticastDelegate> {
    protected final List<T> invocationList = new ArrayList<T>();

    /**
     * Clears every existing handler first, so this one is left as the only subscriber.
     */
    public final void assign(T handler) {
        invocationList.clear();
        invocationList.add(handler);
    }

    public final void add(T handler) {
        invocationList.add(handler);
    }

    public final void remove(T handler) {
        invocationList.remove(handler);
    }

    public boolean isEmpty() {
        return invocationList.isEmpty();
    }
}
