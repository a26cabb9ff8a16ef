package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * A collection of the nodes of a container node that match a node matcher.
 * The collection contains either the immediate children of the container or,
 * for a deep collection, all of its descendants.
 */
public class NodeCollection<T extends Node> implements NodeCursor, Iterable<T>
{
    /**
     * Container whose children or descendants are walked; also the start point of every walk, so
     * stepping from it lands on its first or last child.
     */
    private CompositeNode container;

    /**
     * Cursor used only by get(); it is cached together with index so that consecutive lookups walk
     * only the distance between them.
     */
    private Node current;
    /**
     * Separate cursor used only by nextMatching and reported by getCurrentNode; get() never moves
     * it.
     */
    private Node currentNode;
    /**
     * -1 means the cursor is on the container itself, before the first match.
     */
    private int index;
    /**
     * Snapshot of the document change version; a mismatch means the cached cursor and count may be
     * stale.
     */
    private int version;

    private NodeMatcher2 matcher;
    private boolean isDeep;
    /**
     * -1 means the count has not been computed since the last reset.
     */
    private int count;
    private DocumentBase document;

    NodeCollection(CompositeNode node, int nodeType, boolean isDeep)
    {
        this(node, NodeTypeFilter.forNodeType(nodeType), isDeep);
    }

    NodeCollection(CompositeNode node, int[] nodeTypes, boolean isDeep)
    {
        this(node, new NodeTypeFilter(nodeTypes), isDeep);
    }

    NodeCollection(CompositeNode container, NodeMatcher2 matcher, boolean isDeep)
    {
        if (container == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: container");
        if (matcher == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: matcher");

        this.container = container;
        // Captured once. Without a document the version is always 0, so syncVersion never resets
        // the cached cursor or count.
        document = container.getDocument();
        this.matcher = matcher;
        this.isDeep = isDeep;
        reset();
    }

    /**
     * Gets the node at the specified index.
     */
    public Node get(int index)
    {
        try
        {
            // First perform a check to make sure the collection has not been modified from the original.
            syncVersion();

            // A negative index counts from the end: with 5 matches, -1 gives 4 and -6 gives null.
            if (index < 0)
            {
                // May walk the whole collection once to compute the count.
                index = getCount() + index;
                if (index < 0)
                {
                    return null;
                }
            }

            // Check if we have moved to this node before and if so then just return that node.
            if (this.index == index)
                return current;

            // Work out a relative offset from our cursor to the item the user wants.
            int delta = index - this.index;
            Node node = null;

            // Walks |delta| matches from the cached cursor. For example, with the cursor at 2,
            // get(5) takes 3 forward steps and get(0) takes 2 backward steps. An index past the
            // end yields null and leaves the cursor unchanged.
            if ((node = moveNode(current, delta)) != null)
            {
                // Keep track of where we are.
                this.index = index;
                current = node;
            }

            return node;
        }
        catch (Exception e)
        {
            // Wraps checked exceptions so that get() can be called without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds a new node at the end of the given collection.
     */
    public void add(Node node)
    {
        if (isDeep)
            throw new UnsupportedOperationException("Adding nodes is not yet supported for deep node collections.");

        // The node is appended whether or not it matches; a non-matching node will not appear in
        // this collection.
        container.appendChild(node);
    }

    /**
     * Inserts a new node in the given collection at the specified index.
     */
    public void insert(int i, Node node)
    {
        if (isDeep)
            throw new UnsupportedOperationException("Inserting nodes is not yet supported for deep node collections.");

        container.insertBefore(node, get(i));
    }

    public void remove(Node node)
    {
        node.remove();
    }

    public void removeAt(int i)
    {
        get(i).remove();
    }

    public void clear()
    {
        Node node = null;
        for (Node iterNode : this)
        {
            node = iterNode;
            node.remove();
        }
    }

    public boolean contains(Node node)
    {
        if (this.indexOf(node) != -1)
            return true;
        return false;
    }

    public int indexOf(Node node)
    {
        int i = 0;
        // Compares by reference and walks the collection linearly, so it costs O(n) per call.
        for (Node iterNode : this)
        {
            if (node == iterNode)
                return i;
            i++;
        }
        return -1;
    }

    /**
     * Copies all nodes from the collection into a new array.
     */
    public Node[] toArray()
    {
        ArrayList<Node> arrayList = this.toArrayList();
        ArrayList<Node> list = arrayList;
        return arrayList.toArray(new Node[0]);
    }

    /**
     * Returns an enumerator for the collection.
     */
    @Override
    public Iterator<T> iterator()
    {
        return new NodeIterator<T>(this);
    }

    /**
     * Returns a generic enumerator that can iterate through the collection.
     */
    final <TNode extends Node> NodeIterator<TNode> getEnumerator()
    {
        return new NodeIterator<TNode>(this);
    }

    final ArrayList<Node> toList()
    {
        return this.toArrayList();
    }

    final <TValue extends Node> ArrayList<TValue> toArrayList()
    {
        ArrayList<TValue> list = new ArrayList<TValue>();
        for (Node node : this)
        {
            ListUtil.add(list, node);
        }
        return list;
    }

    /**
     * Moves the given number of matching nodes forward (positive count) or backward (negative count).
     * @throws Exception 
     */
    private Node moveNode(Node node, int count) throws Exception
    {
        boolean forward = count > 0;

        // Only the magnitude is kept; the direction is carried by forward. A count of 0 returns
        // the node unchanged.
        if (count < 0)
            count = -count;

        return moveNode(node, forward, count);
    }

    private Node moveNode(Node node, boolean forward, int count) throws Exception
    {
        for (int i = 0; i < count; i++)
        {
            // Stops at the first null, so a partial move never reports an intermediate node.
            if ((node = advanceMatching(node, forward)) == null)
                return null;
        }

        return node;
    }

    /**
     * Returns the given node and moves the cursor to the next node of the required type.
     * @throws Exception 
     */
    @Override
    @ReservedForInternalUse @Deprecated
    public Node getNextMatchingNode(Node node) throws Exception
    {
        return nextMatching(node, true);
    }

    /**
     * Returns the given node and moves the cursor to the next node of the required type.
     * @throws Exception 
     */
    private Node nextMatching(Node node, boolean forward) throws Exception
    {
        // Leaves currentNode on the next matching node after the given one, or on null when the
        // walk runs out. The do-while always takes at least one step.
        currentNode = node;
        Node nextNode = null;
        do
        {
            nextNode = currentNode;
            // Deep collections walk pre-order within the container. A skippable matcher walks the
            // tree, which may descend into children. Otherwise only siblings are visited.
            // advanceMatching must use the same rule.
            currentNode = isDeep ? stepPreOrder(forward, currentNode) :
                matcher.isSkippable() ? stepTree(forward, currentNode) :
                stepSibling(forward, currentNode);
        }
        while (currentNode != null && !matcher.matchesNode(currentNode));

        return nextNode;
    }

    private Node advanceMatching(Node node, boolean forward) throws Exception
    {
        do
        {
            node = isDeep ? stepPreOrder(forward, node) :
                matcher.isSkippable() ? stepTree(forward, node) :
                stepSibling(forward, node);
        }
        while (node != null && !matcher.matchesNode(node));

        return node;
    }

    private Node stepPreOrder(boolean forward, Node node)
    {
        // Passing the container bounds the pre-order walk to its subtree.
        return forward ? node.nextPreOrder(container) : node.previousPreOrder(container);
    }
    private Node stepSibling(boolean forward, Node node)
    {
        if (forward)
            return node == container ? container.getFirstChild() : node.getNextSibling();
        else
            return node == container ? container.getLastChild() : node.getPreviousSibling();
    }
    private Node stepTree(boolean forward, Node node)
    {
        Node nodeNew = forward
                ? (node == container ? container.getFirstChild() : node.nextPreOrder(null))
                : (node == container ? container.getLastTreeChild() : node.previousPreOrder(null));

        // Stop if we've moved onto a sibling of the container.
        if (nodeNew == container.getNextSibling() || nodeNew == container.getPreviousSibling())
            nodeNew = null;

        return nodeNew;
    }

private void syncVersion()
{
    if (this.version != getDocumentVersion())
        reset();
}

/**
 * Resets the state of this collection to the beginning.
 */
private void reset()
{
    this.version = getDocumentVersion();
    // With the cursor on the container, the first forward step reaches the first match.
    this.index = -1;
    this.current = container;
    this.count = -1;
}

private int getDocumentVersion()
{
    if (document != null)
        return document.getChangeCount();

    return 0;
}

/**
 * Gives the number of nodes in this collection.
 */
public int getCount()
{
    syncVersion();

    // Computed lazily and reused until the document version changes.
    if (count == -1)
        count = NodeIterator.count(this);

    return count;
}

/// <summary>
/// Returns the current position of the cursor.
/// </summary>

@Override
@ReservedForInternalUse @Deprecated
public Node getCurrentNode()
{
    return currentNode;
}

/// <summary>
/// Returns the node container that the current NodeCursor is iterating over.
/// </summary>

@Override
@ReservedForInternalUse @Deprecated
public CompositeNode getContainer()
{
    return container;
}
}
