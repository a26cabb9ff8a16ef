package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a document tree node.
 */
public abstract class DocumentNode
{
    private final Class type;

    /**
     * Starts as an empty string; setName accepts any value, including null.
     */
    private String name = StringUtil.EMPTY;

    private NodeLink node;

    private DocumentNode parent;

    protected DocumentNode()
    {
        // Holds the runtime class, so getType reports the concrete subclass, not DocumentNode.
        this.type = getClass();
        // The link receives this node while the subclass constructor has not yet run.
        this.node = new NodeLink(this);
    }

    /**
     * Gets or sets the name of the node.
     */
    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Accepts a visitor.
     *
     * @param visitor The visitor.
     */
    public abstract void accept(ElementVisitor visitor);

    /**
     * Gets or sets the parent of the node.
     */
    public DocumentNode getParent()
    {
        return this.parent;
    }

    public void setParent(DocumentNode value)
    {
        // Only the field changes; nothing else is updated here.
        this.parent = value;
    }

    /**
     * Gets the link object created for this node.
     */
    public NodeLink getNode()
    {
        return this.node;
    }

    /**
     * Gets the type of the element.
     */
    public Class getType()
    {
        return this.type;
    }
}
