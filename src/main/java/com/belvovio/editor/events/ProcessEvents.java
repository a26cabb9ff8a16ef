/*
 * Collects listeners of type T in invocationList. add appends each one without checking for
 * duplicates or nulls, and isEmpty, which overrides Event, reports whether any listener has been
 * added.
 */
package com.belvovio.editor.events;

import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.utils.common.Public;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies an events list of conversion process
 */
public class ProcessEvents<T> extends Event {
    protected final List<T> invocationList = new ArrayList<T>();

    @Public
    public final void add(final T listener) {
        this.invocationList.add(listener);
    }

    @Override
    public boolean isEmpty() {
        return this.invocationList.isEmpty();
    }
}
