/*
 * Walks a layout-node definition tree to update rendering nodes. A node that names another
 * definition forwards each update to a child created once from that definition. Every other node
 * selects the matching elements and passes each one to all of its children in turn.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.LayoutNodeElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeTreeWalker extends RenderNode {
    private ExpressionRef context;
    private ShapeTreeWalker nextHandler;

    private LayoutNodeElement getShape() {
        return (LayoutNodeElement) getSource();
    }

    @Override
    public String getName() {
        return getShape().getName();
    }

    public final ExpressionRef getContext() {
        return this.context;
    }

    public ShapeTreeWalker(SmartArtBuilder smartArtBuilder, LayoutNodeElement layoutNode) {
        this.context = new ExpressionRef(layoutNode);
    }

    @Override
    public void update(LayoutNode layoutNode, Element2 element2) {
        // A referencing node delegates to a child created from the referenced definition
        if (!StringHelper.isNullOrEmpty(getShape().getRef())) {
            // The referenced walker is looked up by name in the owner's drawing. The child it
            // creates is cached in nextHandler, so the lookup and creation happen once.
            if (this.nextHandler == null) {
                ShapeTreeWalker shapeTreeWalker = TypeHelper.asType(findByName(getOwner().getDrawing(), getShape().getRef()), ShapeTreeWalker.class);
                // If the name is not found, nextHandler stays null and the update does nothing.
                // The lookup is tried again on the next call.
                if (shapeTreeWalker != null) {
                    this.nextHandler = (ShapeTreeWalker) shapeTreeWalker.createChild(this);
                }
            }
            ShapeTreeWalker shapeTreeWalker2 = this.nextHandler;
            if (shapeTreeWalker2 != null) {
                shapeTreeWalker2.update(layoutNode, element2);
                return;
            }
            return;
        }
        // Every selected element is sent to every child, in child order. Three elements and two
        // children give six updates.
        Iterator it = element2.select(getContext(), true).iterator();
        try {
            while (it.hasNext()) {
                Element2 next = (Element2) it.next();
                Iterator it2 = getChildren().iterator();
                try {
                    while (it2.hasNext()) {
                        ((RenderNode) it2.next()).update(layoutNode, next);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(it2, IDisposable.class)) {
                        ((IDisposable) it2).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }
}
