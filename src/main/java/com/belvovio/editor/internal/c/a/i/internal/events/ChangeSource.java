package com.belvovio.editor.internal.c.a.i.internal.events;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event: handlers subscribe with add and leave with remove; the handler from getHandler raises
 * the event to every handler subscribed at that moment, in the order they were added.
 */
public class ChangeSource<T extends EventArgs2> {

    private final CopyOnWriteArrayList<EventHandler2<T>> handlers = new CopyOnWriteArrayList<EventHandler2<T>>();

    private final EventHandler2<T> invoker = new EventHandler2<T>() {
        @Override
        public void invoke(Object sender, T e) {
            for (EventHandler2<T> handler : handlers) {
                handler.invoke(sender, e);
            }
        }
    };

    /** Subscribes the handler; a null handler is ignored. */
    public void add(EventHandler2<T> handler) {
        if (handler != null) {
            this.handlers.add(handler);
        }
    }

    /** Unsubscribes the last subscription of the handler, if any. */
    public void remove(EventHandler2<T> handler) {
        int index = this.handlers.lastIndexOf(handler);
        if (index >= 0) {
            this.handlers.remove(index);
        }
    }

    /** @return The handler that raises the event. */
    public EventHandler2<T> getHandler() {
        return this.invoker;
    }
}
