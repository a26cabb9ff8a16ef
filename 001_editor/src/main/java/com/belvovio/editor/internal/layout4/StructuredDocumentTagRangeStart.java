package com.belvovio.editor.internal.layout4;

/**
 * Represents a start of a range in an Open XML document marking a location of a Structured
 * Document Tag. The range runs, in document order, up to the StructuredDocumentTagRangeEnd with the
 * same id; the tag's properties are held by the start.
 */
public class StructuredDocumentTagRangeStart extends Node
{
    private StructuredDocumentTag structuredDocumentTag;
    private int id;

    /**
     * Creates a range start for the specified document, holding the given tag; the range takes the
     * tag's id.
     */
    public StructuredDocumentTagRangeStart(DocumentBase doc, StructuredDocumentTag structuredDocumentTag)
    {
        super(doc);
        this.structuredDocumentTag = structuredDocumentTag;
        this.id = structuredDocumentTag.getId();
    }

    @Override public int getNodeType()
    {
        return 29;
    }

    /**
     * Calls "visitor.visitStructuredDocumentTagRangeStart(this)".
     */
    @Override public boolean accept(DocumentVisitor visitor) throws Exception
    {
        return visitorActionToBool(visitor.visitStructuredDocumentTagRangeStart(this));
    }

    /**
     * Unique identifier of the range; the matching end carries the same id.
     */
    public int getId()
    {
        return id;
    }

    final void setId(int value)
    {
        id = value;
    }

    /**
     * The tag whose properties the range takes.
     */
    public StructuredDocumentTag getStructuredDocumentTag()
    {
        return structuredDocumentTag;
    }

    final void setStructuredDocumentTag(StructuredDocumentTag value)
    {
        structuredDocumentTag = value;
    }

    /**
     * The first range end with this range's id after this start in document order, or null.
     */
    public StructuredDocumentTagRangeEnd getRangeEnd()
    {
        Node root = getDocument();
        for (Node node = nextPreOrder(root); node != null; node = node.nextPreOrder(root))
        {
            if (node.getNodeType() == 30 && ((StructuredDocumentTagRangeEnd) node).getId() == id)
                return (StructuredDocumentTagRangeEnd) node;
        }
        return null;
    }

    /**
     * Visits the nodes of the range, this start and its end not included: every node between them in
     * document order is accepted whole, except a node that holds the end, which is entered. Returns
     * false when the visitor stopped the walk.
     */
    public boolean acceptRange(DocumentVisitor visitor) throws Exception
    {
        StructuredDocumentTagRangeEnd end = getRangeEnd();
        Node root = getDocument();
        Node node = nextAfter(this);
        while (node != null && node != end)
        {
            if (end != null && end.isDescendantOf(node))
            {
                node = node.nextPreOrder(root);
                continue;
            }
            if (!node.accept(visitor))
                return false;
            node = nextAfter(node);
        }
        return true;
    }

    /**
     * Visits this start, the nodes of its range, then its end. Returns false when the visitor
     * stopped the walk.
     */
    public boolean acceptRangeStart(DocumentVisitor visitor) throws Exception
    {
        if (!accept(visitor) || !acceptRange(visitor))
            return false;
        StructuredDocumentTagRangeEnd end = getRangeEnd();
        return end == null || end.accept(visitor);
    }

    /** The node after the subtree of node in document order. */
    private static Node nextAfter(Node node)
    {
        while (node != null && node.getNextSibling() == null)
            node = node.getParentNode();
        return node == null ? null : node.getNextSibling();
    }
}
