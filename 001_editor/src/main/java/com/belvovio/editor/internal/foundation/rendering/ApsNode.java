package com.belvovio.editor.internal.foundation.rendering;

/**
 * Base of every node of the page tree (pages, canvases, paths, glyph runs, images, form fields).
 * A node knows the container it was added to, carries an optional id and a list of named
 * attributes, and hands itself to an ApsVisitor.
 */
public abstract class ApsNode {

    /**
     * Set by dispose; subclasses check it so that a second dispose does nothing.
     */
    protected boolean mIsDisposed;

    private ContainerNode parent;

    private String id;

    private AttributeList attributes;

    /**
     * Passes this node (and, for containers, its children) to the matching visit method.
     */
    public abstract void accept(ApsVisitor visitor);

    /**
     * The container this node was added to, or null for a root or a removed node.
     */
    public ContainerNode getParent() {
        return parent;
    }

    void setParent(ContainerNode parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    /**
     * The named attributes of this node, created empty on first use.
     */
    public AttributeList getAttributes() {
        if (attributes == null) {
            attributes = new AttributeList(this);
        }
        return attributes;
    }

    /**
     * Releases what the node holds; subclasses release their own resources first and then call
     * this.
     */
    void dispose() {
        if (mIsDisposed) {
            return;
        }
        if (attributes != null) {
            attributes.clear();
            attributes = null;
        }
        parent = null;
        mIsDisposed = true;
    }
}
