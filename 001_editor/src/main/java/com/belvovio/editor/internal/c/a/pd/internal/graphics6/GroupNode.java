package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents group of nodes of some kind.
 * 
 */
public abstract class GroupNode extends SceneNode implements Iterable<SceneNode>
{
    /**
     * The contained in this Grouping elements.
     */
    protected List<SceneNode> children = new LinkedList<SceneNode>();

    /**
     * Returns an Iterator over the contained elements.
     */
    public Iterator<SceneNode> iterator()
    {
        // The iterator runs over the live list, and removing through it removes children from this
        // group.
        return children.iterator();
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        // Children are visited in insertion order. A null child, which add accepts, throws
        // NullPointerException here.
        for (SceneNode node : children)
        {
            node.accept(visitor);
        }
    }

    /**
     * Puts all the specified elements into the Grouping
     */
    public void addAll(SceneNode[] items)
    {
        // A null array throws NullPointerException. Null entries are still added.
        for (SceneNode item : items)
        {
            this.add(item);
        }
    }

    /**
     * Puts all the specified elements into the Grouping
     */
    public void addAll(List<SceneNode> items)
    {
        for (SceneNode item : items)
        {
            this.add(item);
        }
    }

    /**
     * Add a node to this node.
     * 
     * @param node the added grouping node.
     * @return index of the added node.
     */
    public int add(SceneNode node)
    {
        // Null is stored but gets no parent. A node added to a second group points to the last one
        // while staying in both lists.
        if (node != null)
        {
            node.setParent(this);
        }

        children.add(node);
        // The returned index holds only until an earlier child is removed.
        return children.size() - 1;
    }

    /**
     * Removes the element at the specified position in the Grouping.
     */
    public void removeAt(int index)
    {
        // The removed node keeps this group as its parent.
        children.remove(index);
    }

    /**
     * @param index index of an element to retrieve.
     * @return sub-node by index.
     */
    public SceneNode getChild(int index)
    {
        return children.get(index);
    }

    /**
     * Gets the size of this collection.
     * 
     * @return number of elements in collection.
     */
    public int size()
    {
        return children.size();
    }

    @Override
    public String toString()
    {
        return children.toString();
    }
}
