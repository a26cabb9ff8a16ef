package com.belvovio.editor.internal.layout4;

/**
 * One bound of a bookmark's range: the node the bound stands at and whether it lies after that
 * node, with the reference node a detached marker is put back beside and whether the marker sat
 * inside that reference.
 */
final class RangeBound
{
    private final Node node;
    private final boolean isAfter;
    private final Node referenceNode;
    private final boolean insideReference;

    RangeBound(Node node, boolean isAfter)
    {
        this(node, isAfter, null, null);
    }

    /**
     * @param insideReference null when there is no reference node; counts as false.
     */
    RangeBound(Node node, boolean isAfter, Node referenceNode, Boolean insideReference)
    {
        this.node = node;
        this.isAfter = isAfter;
        this.referenceNode = referenceNode;
        this.insideReference = insideReference != null && insideReference;
    }

    Node getNode()
    {
        return node;
    }

    boolean isAfter()
    {
        return isAfter;
    }

    Node getReferenceNode()
    {
        return referenceNode;
    }

    boolean isInsideReference()
    {
        return insideReference;
    }

    CompositeNode getParent()
    {
        return node.getParentNode();
    }

    Node getPreviousSibling()
    {
        return node.getPreviousSibling();
    }

    Node getNextSibling()
    {
        return node.getNextSibling();
    }
}
