package com.belvovio.editor.internal.layout4;

/**
 * A node of the HTML import tree (an element or a text): knows its parent element, finds its
 * siblings through the parent's child list, writes itself back as markup and computes the
 * block/content flags the importer reads.
 */
abstract class HtmlChildNode
{
    private HtmlElement2 parentElement;

    final HtmlElement2 getParentElement()
    {
        return parentElement;
    }

    final void setParentElement(HtmlElement2 value)
    {
        parentElement = value;
    }

    /**
     * The next node of the parent's child list, or null for the last child or a node without a
     * parent.
     */
    final HtmlChildNode nextSibling()
    {
        if (parentElement == null)
            return null;
        ElementList3 siblings = parentElement.getChildNodes();
        int index = siblings.indexOf(this);
        return (index >= 0 && index + 1 < siblings.getCount()) ? siblings.get(index + 1) : null;
    }

    /**
     * The previous node of the parent's child list, or null for the first child or a node without
     * a parent.
     */
    final HtmlChildNode previousSibling()
    {
        if (parentElement == null)
            return null;
        ElementList3 siblings = parentElement.getChildNodes();
        int index = siblings.indexOf(this);
        return (index > 0) ? siblings.get(index - 1) : null;
    }

    /**
     * Appends the markup of this node (escaped text, or the element with its children).
     */
    abstract void appendHtml(StringBuilder sb, NamespaceScope namespaceScope);

    /**
     * Whether this node is laid out as a block.
     */
    abstract boolean isBlock();

    /**
     * Whether this node has content.
     */
    abstract boolean isPre();

    /**
     * Computes the flags of this node: the first pass (true) from the node itself, the second
     * (false) from what its children computed.
     */
    protected abstract boolean computeSelectorFlags(boolean isStatefulSelector, boolean adjacent);

    /**
     * Whether the whitespace of this node's content is kept as written; only elements (pre and
     * the like) are.
     */
    protected boolean isPreformatted()
    {
        return false;
    }
}
