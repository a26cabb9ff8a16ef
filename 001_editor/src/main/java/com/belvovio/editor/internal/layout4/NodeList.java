package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Represents a collection of nodes, typically the immediate children of a given node.
 * 
 * <p> This class does not provide a way to modify or otherwise change the nodes in the collection.
 */
public class NodeList<T extends Node> implements Iterable<T>
{
    /**
     * Held by reference as given, so later changes to that list show through this one.
     */
    private java.util.List<Node> nodes;

    /**
     * Initializes a new instance of the <see cref="NodeList" /> class.
     */
    protected NodeList(
      /**
         * Nodes to initialize the list with.
         */
        java.util.List<Node> value)
    {
        nodes = value;
    }

    /**
     * Gets the node at the specified index.
     */
    public Node get(int index)
    {
        // A negative index counts from the end: with 4 nodes, -1 gives 3 and -5 gives null.
        if (index < 0)
        {
            index = getCount() + index;
            if (index < 0)
                return null;
        }

        // An index past the end returns null rather than throwing.
        if (index >= nodes.size())
            return null;

        return nodes.get(index);
    }

    /**
     * Gives the number of nodes in this collection.
     */
    public int getCount()
    {
        return nodes.size();
    }

    /**
     * Copies all nodes from the collection into a new array.
     */
    public Node[] toArray()
    {
        int count = getCount();
        Node[] result = new Node[count];

        for (int i = 0; i < count; i++)
            result[i] = get(i);

        return result;
    }

    /**
     * Returns an enumerator for the collection.
     */
    @Override
    public Iterator iterator()
    {
        return nodes.iterator();
    }
}
