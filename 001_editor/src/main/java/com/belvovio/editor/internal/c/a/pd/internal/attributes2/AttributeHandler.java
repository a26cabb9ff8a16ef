package com.belvovio.editor.internal.c.a.pd.internal.attributes2;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A handler that fills style properties from attributes.
 */
public interface AttributeHandler {
    /**
     * Reads the named attributes of element and sets matching properties on style; absent
     * attributes are skipped.
     */
    void apply(Element element, ComputedStyle2 style);
}
