/*
 * Lists plain Java strings, with list behaviour from SVGListBase. It can be built empty or from
 * existing strings, and its clone keeps the SVGStringList type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;

/**
 * A list of SVG strings.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGStringList")
public class SVGStringList extends SVGListBase<String> {
    public SVGStringList() {
    }

    /**
     * Passes the given strings to the SVGListBase constructor, which decides how they are taken
     * in.
     */
    public SVGStringList(Iterable<? extends String> items) {
        super(items);
    }

    @Override
    public Object deepClone() {
        // copyItemsTo fills a fresh empty SVGStringList, and its result is returned as the clone.
        return copyItemsTo(new SVGStringList());
    }
}
