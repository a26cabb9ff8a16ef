/*
 * Keeps a list of delegate subscribers: assign replaces every subscriber with one, add appends and
 * allows duplicates, and remove drops a single matching entry.
 */
package com.belvovio.editor.handler;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

import java.util.ArrayList;
import java.util.List;

public class Event<T extends MulticastDelegate> {

    protected final List<T> invocationList;

    public Event() {
        invocationList = new ArrayList<T>();
    }

    public final void assign(T delegate) {
        invocationList.clear();
        invocationList.add(delegate);
    }

    public final void add(T delegate) { // Subscribe
        invocationList.add(delegate);
    }

    public final void remove(T delegate) { // Unsubscribe
        // List.remove drops only the first equal entry, so a delegate added twice stays subscribed
        // through its other copy.
        invocationList.remove(delegate);
    }

    public boolean isEmpty() {
        return invocationList.isEmpty();
    }
}
