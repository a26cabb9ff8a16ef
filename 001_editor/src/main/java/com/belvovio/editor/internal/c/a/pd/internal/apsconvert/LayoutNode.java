/*
 * Wraps an element in a tree node that also carries a visibility flag fixed at construction, a
 * modified flag, a weight and an optional canvas container. Child nodes live in their own list,
 * separate from the element's children, which addNode extends. Once a container is set,
 * rebuildTree replaces the element, one time only, by a copy holding the outermost canvas and the
 * glyph runs, and moves every other child into the container.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;

import java.util.LinkedList;
import java.util.List;

public class LayoutNode {

    private List<LayoutNode> children = new LinkedList<LayoutNode>();
    private boolean visible = true;
    private boolean modified;

    public boolean isModified() {
        return modified;
    }

    public void setModified(final boolean modified) {
        this.modified = modified;
    }

    private Element2 element;

    public Element2 getElement() {
        return element;
    }

    private float weight = 0;

    public List<LayoutNode> getChildren() {
        return children;
    }

    public LayoutNode(final Element2 element, final boolean visible) {
        super();
        this.element = element;
        this.visible = visible;
    }

    public void addChild(final LayoutNode layoutNode) {
        children.add(layoutNode);
    }

    public void addNode(final ApsNode node) {
        // Needs a non-null element; unlike addChild, this adds to the wrapped element, not to the
        // node list.
        element.addChild(node);
    }

    public String getId() {
        if (element != null) {
            return element.getId();
        }
        return null;
    }

    private Canvas container = null;

    public Canvas getContainer() {
        return container;
    }

    public void setContainer(Canvas container) {
        this.container = container;
    }


    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }


    public boolean isVisible() {
        return visible;
    }

    /**
     * Climbs parent links while the parent is a canvas, so a container nested two canvases deep
     * yields the topmost one; recursion depth grows with the nesting.
     */
    private Canvas findRootContainer(final Canvas container) {
        if (TypeHelper.isInstanceOf(container.getParent(), Canvas.class)) {
            return findRootContainer((Canvas) container.getParent());
        }
        return container;
    }

    private boolean layoutDone = false;

    public void rebuildTree() {
        // Does nothing without both a container and an element, and does nothing after the first
        // successful run.
        if (container == null || element == null || layoutDone) return;

        layoutDone = true;
        Element2 clone = new Element2();
        clone.setId(element.getId());
        // The root canvas becomes the copy's first child, ahead of the glyph runs.
        clone.addChild((ApsNode) findRootContainer(container));

        // glyph runs stay in the new element, all other children move into the container
        for (int i = 0; i < element.getChildCount(); i++) {
            if (TypeHelper.isInstanceOf(element.getChild(i), GlyphRun.class)) {
                clone.addChild(element.getChild(i));
            } else {
                container.addChild(element.getChild(i));
            }
        }

        element = clone;
    }
}
