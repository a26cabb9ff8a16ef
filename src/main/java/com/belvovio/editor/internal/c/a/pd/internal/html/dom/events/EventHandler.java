package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

/**
 * The handler behind one "on" attribute or property of an event target, named by its event type
 * (for example "click"). Its value is either script source text or a script function; a null
 * value removes the handler.
 */
public abstract class EventHandler {
    private final String name;

    protected EventHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void setValue(String value);

    public abstract void setValue(CssValue value);
}
