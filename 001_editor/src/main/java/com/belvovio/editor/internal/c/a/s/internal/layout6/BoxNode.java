/*
 * Composite node that, when a child is attached, folds the children's ascent into its own type so
 * that each child's type becomes relative to it. It also holds a border binding.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.RenderBinding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Composite node with a border binding.
 */
public class BoxNode extends CompositeNode2 {

    private RenderBinding border;

    @Override
    public void attachChild(LayoutItem node) {
        super.attachChild(node);

        // Move the ascent into this node and make the children relative to it.
        this.setType(this.getType() + this.ascent);
        Iterator<LayoutNode> nodes = this.children.iterator();
        // The iterator is disposed in the finally block when it implements IDisposable, so it is
        // released even if a child's setter throws.
        try {
            while (nodes.hasNext()) {
                LayoutNode childNode = nodes.next();
                childNode.setType(childNode.getType() - ascent);
            }
        } finally {
            if (TypeHelper.isInstance(nodes, IDisposable.class)) {
                ((IDisposable) nodes).dispose();
            }
        }
        // Passes the derived width, which is extent minus ascent from CompositeNode2, to setWidth.
        this.setWidth(this.getWidth());
    }

    public final void setBorder(RenderBinding box) {
        border = box;
    }

    public final RenderBinding getBorder() {
        return border;
    }
}
