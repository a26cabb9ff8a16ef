/*
 * Lists SVGNumber items; all list behaviour comes from SVGListBase, and this class only fixes the
 * item type and the clone's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;

/**
 * A list of SVG numbers.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGNumberList")
public class SVGNumberList extends SVGListBase<SVGNumber> {
    @Override
    public Object deepClone() {
        // A new empty SVGNumberList is handed to copyItemsTo, whose result is returned, so the
        // clone keeps this list's type.
        return copyItemsTo(new SVGNumberList());
    }
}
