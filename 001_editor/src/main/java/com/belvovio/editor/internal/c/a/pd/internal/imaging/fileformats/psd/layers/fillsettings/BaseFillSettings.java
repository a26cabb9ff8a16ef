/*
 * Common base for fill settings: it owns a change event and notifies that event's listeners
 * whenever a subclass calls notifyChanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeListener;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;

public abstract class BaseFillSettings {
    ChangeListener changeHandler;

    public BaseFillSettings() {
        // The event's initializer binds changeHandler to a dispatcher over that same event, so
        // notifications reach whatever listeners subscribe to changed.
        this.changed = new Event<ChangeListener>() {{
            // forwards change notifications to the listeners subscribed to this event
            BaseFillSettings.this.changeHandler = new ChangeDispatcher(this);
        }};
    }

    public abstract int getFillType();

    public final void notifyChanged() {
        // Read into a local before the null check; nothing happens when no handler is set.
        ChangeListener handler = this.changeHandler;
        if (handler != null) {
            handler.invoke(this, ChangeEventArgs.Empty);
        }
    }

    final Event<ChangeListener> changed;
}
