package com.belvovio.editor.internal.c.a.i.internal.events;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;

import java.lang.ref.WeakReference;

/**
 * An event handler that holds its target weakly, so subscribing it to a child's event does not keep the
 * target alive; events raised after the target has been collected are dropped.
 */
public abstract class WeakHandler<TTarget, TArgs extends EventArgs2> extends EventHandler2<TArgs> {

    private final WeakReference<TTarget> target;

    protected WeakHandler(TTarget target) {
        this.target = new WeakReference<TTarget>(target);
    }

    /** Handles the event for a target that is still alive. */
    protected abstract void handle(TTarget target, Object sender, TArgs e);

    @Override
    public void invoke(Object sender, TArgs e) {
        TTarget t = this.target.get();
        if (t != null) {
            handle(t, sender, e);
        }
    }
}
