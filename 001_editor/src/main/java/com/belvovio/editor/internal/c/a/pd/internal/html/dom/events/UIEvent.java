package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A user-interface event, such as the "load" event fired at the end of document loading.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "UIEvent")
public class UIEvent extends Event {

    public UIEvent(String type, UIEventInit init) {
        super(type, init);
    }

    /**
     * Creates the "load" event with the given flags.
     */
    public static UIEvent createLoadEvent(UIEventInit init) {
        return new UIEvent("load", init);
    }

    /**
     * The flags a user-interface event is created with.
     */
    public static class UIEventInit extends EventInit {
    }
}
