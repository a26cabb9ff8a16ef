/*
 * A list of SVGLength values whose copy duplicates each length through copyItemsTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;

/**
 * A list of SVG lengths.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGLengthList")
public class SVGLengthList extends SVGListBase<SVGLength> {
    public SVGLengthList() {
    }

    public SVGLengthList(Iterable<? extends SVGLength> items) {
        super(items);
    }

    /**
     * Starts from an empty list so that copyItemsTo can fill it in the same order, cloning items
     * that are SVG values and sharing any that are not.
     */
    @Override
    public Object deepClone() {
        return copyItemsTo(new SVGLengthList());
    }
}
