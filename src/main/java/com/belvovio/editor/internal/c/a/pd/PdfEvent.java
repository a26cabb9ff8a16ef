/*
 * Keeps an ordered list of handlers for one event. Assign replaces every handler with one, add
 * appends, and subclasses read the protected list to invoke them.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

import java.util.ArrayList;
import java.util.List;

public abstract class PdfEvent<T extends MulticastDelegate2> {

    protected final List<T> items = new ArrayList<T>();


    public final void assign(T handler) {
        items.clear();
        items.add(handler);
    }

    public final void add(T handler) {
        items.add(handler);
    }

    /**
     * ArrayList removes only the first equal entry, so a handler added twice stays registered
     * once.
     */
    public final void remove(T handler) {
        items.remove(handler);
    }

    public final void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
