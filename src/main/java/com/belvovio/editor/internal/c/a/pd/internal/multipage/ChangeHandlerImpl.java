/*
 * Calls every handler in an event's invocation list, in list order, passing each the same sender
 * and arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import java.util.List;

/**
 * Raises the property-changed event of a {@link DjvuImage2}: calls every listener added to the event, in order.
 */
class ChangeHandlerImpl extends PropertyChangedEventHandler {
    final List<PropertyChangedEventHandler> invocationList;

    ChangeHandlerImpl(cachedSlot4<PropertyChangedEventHandler> event) {
        // Keeps a reference to the event's own list rather than a copy, so later changes to that
        // same list object are seen by invoke.
        this.invocationList = event.invocationList;
    }

    @Override
    public void invoke(Object sender, PropertyChangedEventArgs e) {
        // If a listener throws, the listeners after it are not called.
        for (PropertyChangedEventHandler listener : invocationList) {
            listener.invoke(sender, e);
        }
    }
}
