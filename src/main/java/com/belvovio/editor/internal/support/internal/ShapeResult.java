package com.belvovio.editor.internal.support.internal;

import java.util.Collection;

/**
 * A group of the render tree: an ordered list of child nodes drawn under the group's transform.
 * A child added to a group takes that group as its parent.
 */
public class ShapeResult extends Story {
    // The hyperlink over the whole group (the layout's HyperlinkItem), or null.
    private Object link;

    public ShapeResult() {
    }

    public final Object getLink() {
        return link;
    }

    public final void setHyperlink(Object value) {
        link = value;
    }

    public final void addLink(Object value) {
        link = value;
    }

    public final ShapeElement2 getShape(int index) {
        return get(index);
    }

    public final ShapeElement2 getShapeAt(int index) {
        return get(index);
    }

    /** The last child, or null when the group is empty. */
    public final ShapeElement2 getLast() {
        return getCount() == 0 ? null : get(getCount() - 1);
    }

    public final void insertItem(int index, ShapeElement2 child) {
        insert(index, child);
    }

    public final void addResult(ShapeElement2 child) {
        add(child);
    }

    public final void addNode(ShapeElement2 child) {
        add(child);
    }

    public final void addElement(ShapeElement2 child) {
        add(child);
    }

    public final void addGlyph(ShapeElement2 child) {
        add(child);
    }

    public final void attach(Collection<? extends ShapeElement2> items) {
        addAll(items);
    }

    public final void addItem(ShapeElement2 child) {
        add(child);
    }

    public final void attach(ShapeElement2 child) {
        add(child);
    }

    public final void addAll(ShapeElement2 child) {
        add(child);
    }

    public final void addAll(ShapeElement2... items) {
        for (ShapeElement2 item : items) {
            add(item);
        }
    }

    /** Given a matrix rather than a node, these set the group's transform. */
    public final void add(Matrix3 transform) {
        setTransform(transform);
    }

    public final void attach(Matrix3 transform) {
        setTransform(transform);
    }

    @Override
    public void accept(RenderVisitor visitor) throws Exception {
        visitor.visitGroupStart(this);
        // A visitor may change the group while it walks it, so the count is read each time.
        for (int i = 0; i < getCount(); i++) {
            get(i).accept(visitor);
        }
        visitor.visitGroupEnd(this);
    }

    @Override
    public ShapeElement2 copy() {
        return copy(true);
    }

    /** A copy of the group with its transform; its children are copied too when withChildren is set. */
    public ShapeElement2 copy(boolean withChildren) {
        ShapeResult result = new ShapeResult();
        copyTo(result);
        result.link = link;
        if (withChildren) {
            copyChildrenTo(result);
        }
        return result;
    }
}
