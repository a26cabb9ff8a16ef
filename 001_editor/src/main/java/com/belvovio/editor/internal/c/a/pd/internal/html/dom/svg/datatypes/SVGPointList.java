/*
 * Lists SVGPoint items, with list behaviour from SVGListBase. It can be built empty or from
 * existing points, and its clone keeps the SVGPointList type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;

/**
 * A list of SVG points.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPointList")
public class SVGPointList extends SVGListBase<SVGPoint> {
    public SVGPointList() {
    }

    /**
     * Passes the given points to the SVGListBase constructor, which decides how they are taken in.
     */
    public SVGPointList(Iterable<? extends SVGPoint> items) {
        super(items);
    }

    @Override
    public Object deepClone() {
        // copyItemsTo fills a fresh empty SVGPointList, and its result is returned as the clone.
        return copyItemsTo(new SVGPointList());
    }
}
