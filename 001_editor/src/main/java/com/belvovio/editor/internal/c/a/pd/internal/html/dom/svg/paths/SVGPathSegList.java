/*
 * A path segment list built on SVGListBase. It can start empty or be seeded from any iterable of
 * segments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;

/**
 * A list of SVG path segments.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPathSegList")
public class SVGPathSegList extends SVGListBase<SVGPathSeg> {
    public SVGPathSegList() {
    }

    public SVGPathSegList(Iterable<? extends SVGPathSeg> items) {
        super(items);
    }

    @Override
    public Object deepClone() {
        // The clone starts as an empty SVGPathSegList that copyItemsTo fills from this list.
        // Whether the segments are shared or copied is decided inside copyItemsTo.
        return copyItemsTo(new SVGPathSegList());
    }
}
