/*
 * Holds an optional shape id and a map from event-type codes to handler method names.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class SvgShape implements ISvgShape {
    private final SortedList<Integer, String> eventHandlers = new SortedList<Integer, String>();
    private String shapeId;

    SvgShape() {
    }

    @Override
    public final void setEventHandler(int eventType, String methodName) {
        // A null method name removes that event's handler instead of storing null, so every stored
        // handler name is non-null.
        if (methodName != null) {
            this.eventHandlers.set_Item(eventType, methodName);
        } else {
            this.eventHandlers.removeItemByKey(eventType);
        }
    }

    final IGenericDictionary<Integer, String> getEventHandlers() {
        return eventHandlers;
    }

    final boolean hasContent() {
        // True when an id is set or at least one handler exists; e.g. a shape with only one event
        // handler and no id still counts.
        return !StringHelper.isNullOrEmpty(shapeId) || eventHandlers.size() > 0;
    }

    @Override
    public final String getId() {
        return shapeId;
    }

    @Override
    public final void setId(String value) {
        // Empty strings are rejected too, with ArgumentNullException, so once set the id is never
        // empty.
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        }
        shapeId = value;
    }
}
