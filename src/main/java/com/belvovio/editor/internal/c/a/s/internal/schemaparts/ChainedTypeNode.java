/*
 * An XPath node copy that links to one successor through child; copyChain rebuilds a chain from a
 * node and its inner nodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.internal.xpath.XPathNode;

public class ChainedTypeNode extends XPathNode
{
    //region Properties
    public XPathNode child = null;
    public final XPathNode getChild() {
        return this.child;
    }
    public final void setChild(XPathNode value) {
        this.child = value;
    }
    //endregion

    //region Constructors
    public ChainedTypeNode(XPathNode node, ChainedTypeNode parent) {
        super(node.getType(), parent, node.getNamespace(), node.getLocalName(), node.getPosition());
        this.setName(node.getName());
        this.flagged = node.isFlagged();

        if (parent != null) {
            parent.setChild(this);
        }
    }
    //endregion

    //region Methods
    public static ChainedTypeNode copyChain(XPathNode node)
    {
        // Inner nodes are copied first and become parents: for A with inner B, B' is built, then
        // A' with parent B', so B'.child is A' and A' is returned.
        return (node != null) ? new ChainedTypeNode(node, copyChain((XPathNode)node.getInner())) : null;
    }
    //endregion
}
