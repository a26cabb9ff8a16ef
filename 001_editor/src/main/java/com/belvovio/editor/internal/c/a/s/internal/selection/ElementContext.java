/*
 * Holds one element together with its own copy of a bounding rectangle, and lazily finds and
 * caches the context of the nearest enclosing element of node type 1 for which the index supplies
 * a rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.selection;

import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

public final class ElementContext {
    private Element2 element;
    private ElementIndex index;
    private ElementContext ancestorContext;
    /**
     * Allocated up front because the constructor fills it with copyTo instead of keeping the
     * caller's rectangle.
     */
    private RectangleF2 results = new RectangleF2();

    public ElementContext(Element2 element, RectangleF2 result, ElementIndex index) {
        this.element = element;
        this.index = index;
        result.copyTo(results);
    }

    /**
     * Climbs while the parent exists and has node type 1, skipping ancestors the index has no
     * rectangle for; if none qualifies the field stays null, so every later call walks the chain
     * again.
     */
    public final ElementContext getAncestorContext() {
        if (ancestorContext == null) {
            Element2 node = this.element;
            while (node.getParent() != null && node.getParent().getNodeType() == 1) {
                node = (CommonAttributesElement) node.getParent();
                RectangleF2 boxes = RectangleF2.empty.copyRect();
                RectangleF2[] boxesRef = {boxes};
                boolean hasContext = this.index.invokeHandler(node, boxesRef);
                boxesRef[0].copyTo(boxes);
                if (!hasContext) {
                    continue;
                }
                this.ancestorContext = new ElementContext(node, boxes.copyRect(), this.index);
                break;
            }
        }

        return this.ancestorContext;
    }

    public final Element2 getElement() {
        return this.element;
    }

    public final RectangleF2 getResults() {
        return this.results;
    }
}
