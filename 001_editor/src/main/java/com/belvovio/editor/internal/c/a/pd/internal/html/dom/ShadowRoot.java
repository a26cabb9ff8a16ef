/*
 * Represents a shadow root as a document fragment that also keeps its mode and its host element,
 * both fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The root of a shadow tree attached to a host element; mode 1 is "open", 2 "closed".
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "ShadowRoot")
public class ShadowRoot extends DocumentFragment {
    private final int mode;
    private final Element host;

    /**
     * Mode and host are stored as given, with no check that mode is 1 or 2 or that host is
     * non-null.
     */
    public ShadowRoot(HtmlDocument document, int mode, Element host) {
        super(document);
        this.mode = mode;
        this.host = host;
    }

    @DOMNameAttribute(name = "mode")
    public int getMode() {
        return mode;
    }

    @DOMNameAttribute(name = "host")
    public Element getHost() {
        return host;
    }
}
