package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A node that holds child nodes, kept as a doubly linked list through the children's sibling
 * links.
 */
public abstract class CompositeNode<T extends Node> extends Node implements Iterable<T>
{
    private Node firstChild;
    private Node lastChild;

    protected CompositeNode()
    {
    }

    protected CompositeNode(DocumentBase document)
    {
        super(document);
    }

    @Override
    public boolean isComposite()
    {
        return true;
    }

    public Node getFirstChild()
    {
        return firstChild;
    }

    public Node getLastChild()
    {
        return lastChild;
    }

    public boolean hasChildNodes()
    {
        return firstChild != null;
    }

    /**
     * Whether the node may stand as a child of this node; every node may unless a subclass says
     * otherwise.
     */
    boolean isValidChild(Node node)
    {
        return true;
    }

    /**
     * The children, first to last (as T: the child type of the node). The next child is taken
     * before the current one is handed out, so the caller may remove the child it got.
     */
    @Override
    public Iterator<T> iterator()
    {
        return new Iterator<T>()
        {
            private Node next = firstChild;

            @Override
            public boolean hasNext()
            {
                return next != null;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T next()
            {
                if (next == null)
                    throw new NoSuchElementException();
                Node current = next;
                next = current.getNextSibling();
                return (T)current;
            }
        };
    }

    /**
     * Adds the node as the last child (taking it out of the tree it stood in); returns it.
     */
    public Node appendChild(Node newChild)
    {
        return insertAfter(newChild, lastChild);
    }

    /**
     * Adds the node as the first child; returns it.
     */
    public Node prependChild(Node newChild)
    {
        return insertBefore(newChild, firstChild);
    }

    /**
     * Inserts newChild right after refChild (at the start when refChild is null); returns newChild.
     */
    public Node insertAfter(Node newChild, Node refChild)
    {
        checkInsert(newChild, refChild);
        if (newChild == refChild)
            return newChild;
        newChild.remove();
        Node next = (refChild == null) ? firstChild : refChild.getNextSibling();
        link(newChild, refChild, next);
        return newChild;
    }

    /**
     * Inserts newChild right before refChild (at the end when refChild is null); returns newChild.
     */
    public Node insertBefore(Node newChild, Node refChild)
    {
        checkInsert(newChild, refChild);
        if (newChild == refChild)
            return newChild;
        newChild.remove();
        Node previous = (refChild == null) ? lastChild : refChild.getPreviousSibling();
        link(newChild, previous, refChild);
        return newChild;
    }

    /**
     * Inserts newChild right after refChild when isAfter, else right before it (a null refChild
     * means the start, or the end); returns newChild.
     */
    public Node insertAtPosition(Node newChild, Node refChild, boolean isAfter)
    {
        return isAfter ? insertAfter(newChild, refChild) : insertBefore(newChild, refChild);
    }

    /**
     * Moves the nodes from start up to (not including) end, or to the last sibling when end is
     * null, into this node right before refChild (at the end when refChild is null), in order.
     */
    final void moveNodesBefore(Node start, Node end, Node refChild)
    {
        for (Node node : siblingRange(start, end))
            insertBefore(node, refChild);
    }

    /**
     * Moves the nodes from start up to (not including) end, or to the last sibling when end is
     * null, into this node right after refChild (at the start when refChild is null), in order.
     */
    final void moveNodesAfter(Node start, Node end, Node refChild)
    {
        Node previous = refChild;
        for (Node node : siblingRange(start, end))
        {
            insertAfter(node, previous);
            previous = node;
        }
    }

    private static ArrayList<Node> siblingRange(Node start, Node end)
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        for (Node node = start; node != null && node != end; node = node.getNextSibling())
            nodes.add(node);
        return nodes;
    }

    /**
     * The last node of this node's subtree in document order (its deepest last descendant); null
     * when it has no children.
     */
    final Node getLastTreeChild()
    {
        Node node = lastChild;
        while (node != null && node.isComposite() && ((CompositeNode)node).getLastChild() != null)
            node = ((CompositeNode)node).getLastChild();
        return node;
    }

    /**
     * Takes the child out of this node; returns it.
     */
    public Node removeChild(Node oldChild)
    {
        if (oldChild == null)
            throw new NullPointerException("oldChild");
        if (oldChild.getParentNode() != this)
            throw new IllegalArgumentException("The node is not a child of this node.");
        Node previous = oldChild.getPreviousSibling();
        Node next = oldChild.getNextSibling();
        if (previous == null)
            firstChild = next;
        else
            previous.setNextSibling(next);
        if (next == null)
            lastChild = previous;
        else
            next.setPreviousSibling(previous);
        oldChild.setParentNode(null);
        oldChild.setPreviousSibling(null);
        oldChild.setNextSibling(null);
        return oldChild;
    }

    public void removeAllChildren()
    {
        while (lastChild != null)
            removeChild(lastChild);
    }

    /**
     * The children of the given type (the descendants when isDeep), as a live collection.
     */
    public NodeCollection getChildNodes(int nodeType, boolean isDeep)
    {
        return new NodeCollection(this, nodeType, isDeep);
    }

    /**
     * The index-th child of the given type (descendant when isDeep); a negative index counts from
     * the end. Null when there is none.
     */
    public Node getChild(int nodeType, int index, boolean isDeep)
    {
        return getChildNodes(nodeType, isDeep).get(index);
    }

    /**
     * The text of all the children, one after another.
     */
    @Override
    public String getText()
    {
        StringBuilder text = new StringBuilder();
        for (Node child = firstChild; child != null; child = child.getNextSibling())
            text.append(child.getText());
        return text.toString();
    }

    /**
     * Copies the node; when recursive, each child is copied into the copy.
     */
    @Override
    Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
    {
        CompositeNode clone = (CompositeNode)super.cloneInternal(recursive, pairComparer);
        clone.firstChild = null;
        clone.lastChild = null;
        if (recursive)
        {
            for (Node child = firstChild; child != null; child = child.getNextSibling())
                clone.appendChild(child.cloneInternal(true, pairComparer));
        }
        return clone;
    }

    /**
     * Called by accept: the visitor sees the start of this node, then (unless it skips this node)
     * each child, then the end.
     */
    final boolean acceptCore(DocumentVisitor visitor) throws Exception
    {
        int action = acceptStart(visitor);
        if (action == VisitorAction.STOP)
            return false;
        if (action == VisitorAction.CONTINUE)
        {
            Node child = firstChild;
            while (child != null)
            {
                // The next child is taken first, so a visitor may remove the child it visits.
                Node next = child.getNextSibling();
                if (!child.accept(visitor))
                    return false;
                child = next;
            }
        }
        return visitorActionToBool(acceptEnd(visitor));
    }

    abstract int acceptStart(DocumentVisitor visitor) throws Exception;

    abstract int acceptEnd(DocumentVisitor visitor) throws Exception;

    private void checkInsert(Node newChild, Node refChild)
    {
        if (newChild == null)
            throw new NullPointerException("newChild");
        if (refChild != null && refChild.getParentNode() != this)
            throw new IllegalArgumentException("The reference node is not a child of this node.");
        if (newChild == this || (newChild.isComposite() && isDescendantOf(newChild)))
            throw new IllegalArgumentException("The node cannot be inserted under itself.");
        if (!isValidChild(newChild))
            throw new IllegalArgumentException("Cannot insert a node of this type at this location.");
    }

    private void link(Node newChild, Node previous, Node next)
    {
        newChild.setParentNode(this);
        newChild.setPreviousSibling(previous);
        newChild.setNextSibling(next);
        if (previous == null)
            firstChild = newChild;
        else
            previous.setNextSibling(newChild);
        if (next == null)
            lastChild = newChild;
        else
            next.setPreviousSibling(newChild);
    }
}
