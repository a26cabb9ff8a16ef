/*
 * Keeps an ordered list of delegates for an event: assign replaces every handler with a single
 * one, add appends, remove drops one matching entry, and isEmpty reports whether none are left.
 */
package com.belvovio.editor.internal.c.a.ms.lang;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T extends MulticastDelegate> {

    /**
     * Duplicates are kept, so adding the same delegate twice gives two entries, and remove takes
     * out only the first equal one.
     */
    protected final List<T> invocationList = new ArrayList<T>();

    public final void assign(T delegate) {
        invocationList.clear();
        invocationList.add(delegate);
    }

    public final void add(T delegate) {
        invocationList.add(delegate);
    }

    public final void remove(T delegate) {
        invocationList.remove(delegate);
    }

    public boolean isEmpty() {
        return invocationList.isEmpty();
    }
}
