package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A change event: listeners are added and removed, and the action from createDeferredAction raises
 * the event to every listener registered at the time it runs, in the order they were added.
 */
public class ChangeEventSource<T extends ChangeEvent>
{
    private final List<DeferredAction<T>> listeners = new CopyOnWriteArrayList<DeferredAction<T>>();

    public final void add(DeferredAction<T> listener)
    {
        this.listeners.add(listener);
    }

    public final void remove(DeferredAction<T> listener)
    {
        this.listeners.remove(listener);
    }

    /**
     * The returned action reads the listener list each time it runs, so listeners added after it
     * was created are reached too.
     */
    public final DeferredAction<T> createDeferredAction()
    {
        return new DeferredAction<T>()
        {
            @Override
            public void execute(Object sender, T event)
            {
                for (DeferredAction<T> listener : ChangeEventSource.this.listeners)
                {
                    listener.execute(sender, event);
                }
            }
        };
    }
}
