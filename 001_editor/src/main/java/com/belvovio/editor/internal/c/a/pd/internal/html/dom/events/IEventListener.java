package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Receives the events dispatched to the target it was added to.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "EventListener")
public interface IEventListener {
    @DOMNameAttribute(name = "handleEvent")
    void handleEvent(Event event);
}
