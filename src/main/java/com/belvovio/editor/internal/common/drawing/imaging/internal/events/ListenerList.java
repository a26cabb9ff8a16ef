package com.belvovio.editor.internal.common.drawing.imaging.internal.events;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of an event, in the order they were added.
 */
public class ListenerList<T> {
    private final List<T> items = new ArrayList<T>();

    public void add(T listener) {
        items.add(listener);
    }

    /**
     * A copy, so a listener may add others while the event is being raised; those are called from
     * the next raise on.
     */
    public List<T> getItems() {
        return new ArrayList<T>(items);
    }
}
