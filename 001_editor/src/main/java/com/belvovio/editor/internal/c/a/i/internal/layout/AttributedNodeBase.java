package com.belvovio.editor.internal.c.a.i.internal.layout;

/**
 * A group node of the shape tree that carries attributes and one attached object. Visitors see it
 * through shouldVisit (which may skip the node and its children) and endFilter (after the
 * children). Its path, when set, is its only child, so it is written and read with the children.
 */
public class AttributedNodeBase extends CompositeNode2 {
    private Object item;

    public AttributedNodeBase() {
    }

    /**
     * The attributes of the node (the name-value collection every element owns).
     */
    public NameValueCollection2 getAttributes() {
        return getTransform();
    }

    /**
     * The object attached to the node, or null.
     */
    public Object getItem() {
        return this.item;
    }

    /**
     * Attaches the object to the node, replacing any earlier one.
     */
    public void addItem(Object value) {
        this.item = value;
    }

    /**
     * Makes the path the only child of the node; null leaves the node empty.
     */
    public void setPath(Path2 path) {
        clearChildren();
        if (path != null) {
            addChild(path);
        }
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible() && visitor.shouldVisit(this)) {
            super.accept(visitor);
            visitor.endFilter(this);
        }
    }
}
