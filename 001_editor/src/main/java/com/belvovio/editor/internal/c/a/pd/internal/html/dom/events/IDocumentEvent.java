package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * What a document offers to create events by interface name.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "DocumentEvent")
public interface IDocumentEvent {
    @DOMNameAttribute(name = "createEvent")
    Event createEvent(String eventInterface);
}
