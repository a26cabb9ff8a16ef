/*
 * Keeps child SVG node renderers in an ordered list and builds rendering, bounds and glyph
 * collection by walking those children with the list's enumerator. Each traversal loops over
 * iterator(), hands the work to each child, and disposes the enumerator in a finally block, so it
 * is released even when a child throws. Bounds are combined with Rectangle2.union, and either a
 * Nullable or the EMPTY rectangle marks that no child has added anything yet.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;

import java.util.Iterator;

public abstract class SvgCompositeRenderer extends SvgNodeRenderer implements IReadOnlyList<SvgNodeRenderer> {
    /**
     * Children are visited by the render, bounds and glyph traversals in the order addChild
     * inserted them.
     */
    private final GenericList<SvgNodeRenderer> children = new GenericList<>();

    protected SvgCompositeRenderer(Node node) {
        super(node, null);
    }

    public final void addChild(SvgNodeRenderer item) {
        children.addItem(item);
    }

    public final void removeChild(SvgNodeRenderer item) {
        children.removeItem(item);
    }

    public final SvgNodeRenderer getChild(int index) {
        return children.get_Item(index);
    }

    public final int getChildCount() {
        return children.size();
    }

    /**
     * Draws each child in list order with the same context; an empty list draws nothing.
     */
    @Override
    public void render(RenderContext2 renderContext) {
        Iterator iterator = iterator();

        try {
            while (iterator.hasNext()) {
                SvgNodeRenderer item = (SvgNodeRenderer) iterator.next();
                item.render(renderContext);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Starts from a copy of EMPTY. The first child's transformed bounds replace it and later ones
     * are unioned in, so children A then B give union(A, B), and no children give EMPTY.
     */
    @Override
    public Rectangle2 getTransformedBounds(RenderContext2 renderContext) {
        Rectangle2 result = Rectangle2.EMPTY.copy();
        Iterator iterator = iterator();

        try {
            while (iterator.hasNext()) {
                SvgNodeRenderer item = (SvgNodeRenderer) iterator.next();
                result = Rectangle2.notEquals(result, Rectangle2.EMPTY) ? Rectangle2.union(result.copy(), item.getTransformedBounds(renderContext)) : item.getTransformedBounds(renderContext);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return result;
    }

    /**
     * Returns the given bounds unchanged only when there is exactly one child and it wraps the
     * same node as this renderer; any other case throws NotSupportedException3.
     */
    protected Rectangle2 getSingleChildBounds(Rectangle2 bounds) {
        if (getChildCount() == 1 && getNode().equals(getChild(0).getNode())) {
            return bounds;
        } else {
            throw new NotSupportedException3();
        }
    }

    public Rectangle2 getUnionBounds() {
        Nullable<Rectangle2> result = new Nullable<>();
        Iterator iterator = iterator();

        try {
            while (iterator.hasNext()) {
                SvgNodeRenderer item = (SvgNodeRenderer) iterator.next();
                Rectangle2 itemBounds = null;
                if (itemBounds == null) {
                    throw new NotSupportedException3();
                }

                if (!itemBounds.isEmpty()) {
                    result = new Nullable<>(result.hasValue().booleanValue() ? Rectangle2.union(((Rectangle2) result.getValue()).copy(), itemBounds) : itemBounds);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        result = result.copy();
        // When no child added anything, a copy of EMPTY is used, so getSingleChildBounds always
        // receives a value.
        if (!result.hasValue()) {
            result = new Nullable<>(Rectangle2.EMPTY.copy());
        }

        return this.getSingleChildBounds(((Rectangle2) result.getValue()).copy());
    }

    /**
     * Unions only the non-empty child bounds. For children with bounds empty, R1 and R2, the empty
     * one is skipped, R1 is taken as is, and the result is union(R1, R2). If there are no children
     * or all are empty, a copy of EMPTY is returned.
     */
    @Override
    public Rectangle2 getBounds() {
        Nullable<Rectangle2> result = new Nullable<>();
        Iterator iterator = iterator();

        try {
            while (iterator.hasNext()) {
                SvgNodeRenderer item = (SvgNodeRenderer) iterator.next();
                Rectangle2 itemBounds = item.getBounds();
                if (!itemBounds.isEmpty()) {
                    result = new Nullable<>(result.hasValue().booleanValue() ? Rectangle2.union(((Rectangle2) result.getValue()).copy(), itemBounds) : itemBounds);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        result = result.copy();
        if (!result.hasValue()) {
            result = new Nullable<>(Rectangle2.EMPTY.copy());
        }

        return (Rectangle2) result.getValue();
    }

    /**
     * Joins the glyph lists of the children in order, skipping children that return null, and
     * returns a new list that may be empty.
     */
    @Override
    public GenericList<CharBox> getGlyphs() {
        GenericList glyphs = new GenericList<>();
        Iterator iterator = iterator();

        try {
            while (iterator.hasNext()) {
                SvgNodeRenderer item = (SvgNodeRenderer) iterator.next();
                GenericList itemGlyphs = item.getGlyphs();
                if (itemGlyphs != null) {
                    glyphs.addRange(itemGlyphs);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return glyphs;
    }

    /**
     * Final, so every traversal in this class walks the same backing list of children.
     */
    @Override
    public final Enumerator<SvgNodeRenderer> iterator() {
        return children.iterator();
    }
}
