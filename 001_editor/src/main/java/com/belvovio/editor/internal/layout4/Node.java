package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Base class of the nodes of a document tree. A node knows its owner document, its parent and its
 * two siblings; CompositeNode keeps the children as a doubly linked list.
 */
public abstract class Node implements Cloneable
{
    private DocumentBase document;
    private CompositeNode parentNode;
    private Node previousSibling;
    private Node nextSibling;

    protected Node()
    {
    }

    protected Node(DocumentBase document)
    {
        this.document = document;
    }

    final void attachDocumentBase(DocumentBase document)
    {
        this.document = document;
    }

    /**
     * The type code of the node (see NodeType).
     */
    public abstract int getNodeType();

    /**
     * Accepts a visitor; false when the visitor stopped the traversal.
     */
    public abstract boolean accept(DocumentVisitor visitor) throws Exception;

    /**
     * The text of the node; a node without text content gives "".
     */
    public String getText()
    {
        return "";
    }

    /**
     * The length of the node's text.
     */
    int getTextLength()
    {
        return getText().length();
    }

    public DocumentBase getDocument()
    {
        return document;
    }

    /**
     * The part of the document this node covers (the node and its subtree).
     */
    public Range getRange()
    {
        return new Range(this);
    }

    /**
     * The Document the node belongs to: its own document, or for a node of a glossary document
     * the document that glossary belongs to; null when there is none.
     */
    /**
     * True when the node stands outside its document's tree: going up through the parents does
     * not reach a document node.
     */
    public boolean isDetached()
    {
        Node node = this;
        while (node.getParentNode() != null)
            node = node.getParentNode();
        return !(node instanceof DocumentBase);
    }

    public Document getOwnerDocument()
    {
        if (document instanceof Document)
            return (Document)document;
        if (document instanceof GlossaryDocument)
            return ((GlossaryDocument)document).getMainDocument();
        return null;
    }

    public CompositeNode getParentNode()
    {
        return parentNode;
    }

    public Node getNextSibling()
    {
        return nextSibling;
    }

    public Node getPreviousSibling()
    {
        return previousSibling;
    }

    /**
     * The first following sibling of the given node type, or null.
     */
    final Node findNodeOfType(int nodeType)
    {
        for (Node node = nextSibling; node != null; node = node.getNextSibling())
        {
            if (node.getNodeType() == nodeType)
                return node;
        }
        return null;
    }

    public boolean isComposite()
    {
        return false;
    }

    /**
     * Removes the node from its parent; a node without a parent stays as it is.
     */
    public void remove()
    {
        if (parentNode != null)
            parentNode.removeChild(this);
    }

    /**
     * The nearest ancestor of the given node type, or null.
     */
    public CompositeNode getAncestor(int nodeType)
    {
        for (CompositeNode node = parentNode; node != null; node = node.getParentNode())
        {
            if (node.getNodeType() == nodeType)
                return node;
        }
        return null;
    }

    /**
     * The node itself when it is of the given class, else its nearest ancestor of that class, or
     * null.
     */
    final <T> T getAncestorOrSelf(Class<T> type)
    {
        for (Node node = this; node != null; node = node.getParentNode())
        {
            if (type.isInstance(node))
                return type.cast(node);
        }
        return null;
    }

    /**
     * Whether the given node stands above this node in the tree.
     */
    final boolean isDescendantOf(Node ancestor)
    {
        for (Node node = parentNode; node != null; node = node.getParentNode())
        {
            if (node == ancestor)
                return true;
        }
        return false;
    }

    /**
     * Whether the node stands under the same parent as this node.
     */
    final boolean sharesParentWith(Node node)
    {
        return node != null && parentNode != null && node.getParentNode() == parentNode;
    }

    /**
     * Whether node1 comes before node2 in document (pre-order) order; an ancestor comes before its
     * descendants. False for the same node, and for nodes of different trees.
     */
    static boolean precedes(Node node1, Node node2)
    {
        if (node1 == null || node2 == null || node1 == node2)
            return false;
        ArrayList<Node> path1 = pathFromRoot(node1);
        ArrayList<Node> path2 = pathFromRoot(node2);
        if (path1.get(0) != path2.get(0))
            return false;
        int count = Math.min(path1.size(), path2.size());
        int i = 0;
        while (i < count && path1.get(i) == path2.get(i))
            i++;
        if (i == count)
            return path1.size() < path2.size();
        // The paths part at two children of one parent: the earlier child comes first.
        for (Node node = path1.get(i).getNextSibling(); node != null; node = node.getNextSibling())
        {
            if (node == path2.get(i))
                return true;
        }
        return false;
    }

    private static ArrayList<Node> pathFromRoot(Node node)
    {
        ArrayList<Node> path = new ArrayList<Node>();
        for (Node current = node; current != null; current = current.getParentNode())
            path.add(0, current);
        return path;
    }

    /**
     * The next node in document (pre-order) order, kept within rootNode's subtree; null at its end.
     */
    public Node nextPreOrder(Node rootNode)
    {
        if (isComposite())
        {
            Node child = ((CompositeNode)this).getFirstChild();
            if (child != null)
                return child;
        }
        for (Node node = this; node != null && node != rootNode; node = node.getParentNode())
        {
            if (node.getNextSibling() != null)
                return node.getNextSibling();
        }
        return null;
    }

    /**
     * The previous node in document (pre-order) order, kept within rootNode's subtree; null before
     * its start (rootNode itself is not returned).
     */
    public Node previousPreOrder(Node rootNode)
    {
        if (this == rootNode)
            return null;
        Node node = previousSibling;
        if (node == null)
        {
            Node parent = parentNode;
            return (parent == rootNode) ? null : parent;
        }
        while (node.isComposite() && ((CompositeNode)node).getLastChild() != null)
            node = ((CompositeNode)node).getLastChild();
        return node;
    }

    /**
     * A copy of the node (and its subtree when isCloneChildren) that stands outside any tree.
     */
    public Node deepClone(boolean isCloneChildren)
    {
        return cloneInternal(isCloneChildren, null);
    }

    /**
     * Copies the node without parent and siblings; a composite also copies its children when
     * recursive. Each original and its copy are handed to the comparer, if any.
     */
    Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
    {
        Node clone;
        try
        {
            clone = (Node)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
        clone.parentNode = null;
        clone.previousSibling = null;
        clone.nextSibling = null;
        if (pairComparer != null)
            pairComparer.compare(this, clone);
        return clone;
    }

    /**
     * The traversal goes on unless the visitor asked to stop.
     */
    static boolean visitorActionToBool(int action)
    {
        return action != VisitorAction.STOP;
    }

    final void setParentNode(CompositeNode parent)
    {
        this.parentNode = parent;
    }

    final void setPreviousSibling(Node node)
    {
        this.previousSibling = node;
    }

    final void setNextSibling(Node node)
    {
        this.nextSibling = node;
    }
}
