package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

import java.lang.ref.WeakReference;

/**
 * A change listener that holds its owner only weakly, so subscribing it to a child's event does not
 * keep the owner alive; events raised after the owner has been collected are dropped.
 */
public abstract class ChangeHandler<TOwner, TEvent extends ChangeEvent> extends DeferredAction<TEvent>
{
    private final WeakReference<TOwner> owner;

    protected ChangeHandler(TOwner owner)
    {
        this.owner = new WeakReference<TOwner>(owner);
    }

    /**
     * Handles the event for an owner that is still alive.
     */
    protected abstract void handle(TOwner owner, Object sender, TEvent event);

    @Override
    public void execute(Object sender, TEvent event)
    {
        TOwner o = this.owner.get();
        if (o != null)
        {
            handle(o, sender, event);
        }
    }
}
