package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

/**
 * Base of the engine data containers: raises a change event to the handlers subscribed to
 * listeners, and forwards the changes of child containers to them.
 */
public abstract class CadEntity {
    /**
     * This container's change event.
     */
    public final ChangeEventSource<ChangeEvent> listeners = new ChangeEventSource<ChangeEvent>();

    /**
     * Depends on listeners being initialized first.
     */
    private final DeferredAction<ChangeEvent> changeNotifier = this.listeners.createDeferredAction();

    /**
     * Raises the change event with this container as sender and empty event data.
     */
    protected final void notifyChanged() {
        onChange(this, ChangeEvent.Empty);
    }

    /**
     * Passes a change of a child container, with the child's sender and event data, on to this
     * container's handlers.
     */
    protected void onChange(Object sender, ChangeEvent e) {
        changeNotifier.execute(sender, e);
    }
}
