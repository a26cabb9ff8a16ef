package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

/**
 * Handles an event raised on a DOM object: receives the object the handler is called for and the
 * event.
 */
public interface DOMEventHandler {
    void invoke(Object sender, Event e);
}
