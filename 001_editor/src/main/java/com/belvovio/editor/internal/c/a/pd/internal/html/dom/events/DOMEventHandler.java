package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Handles an event raised on a DOM object: receives the object the handler is called for and the
 * event. A delegate type, so the event lists (ItemList) can hold it.
 */
public abstract class DOMEventHandler extends MulticastDelegate2 {
    public abstract void invoke(Object sender, Event e);
}
