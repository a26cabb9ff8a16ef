/*
 * Converts an element through the base class and trims the result at the element itself. If
 * convertFirst gives null the result is empty; if the list from convertWith(3, ...) contains el,
 * only the items before it are returned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class FieldRunCollector extends NodeConverterBase {
    public FieldRunCollector(DataModelQuery dmQuery, boolean strict) {
        super(dmQuery, strict);
    }

    @Override
    public final ArrayList<ElementStyle> convert(ElementStyle el) {
        ElementStyle firstNode;

        if ((firstNode = convertFirst(el)) == null) return new ArrayList<ElementStyle>();
        ArrayList<ElementStyle> nodes;

        if (!(nodes = convertWith(3, firstNode)).contains(el)) {
            el.getType();
            isStrict();
            return nodes;
        }
        return ListUtil.subList(nodes, 0, nodes.indexOf(el));
    }
}
