package com.belvovio.editor.internal.c.a.s.Collections.Generic;

/**
 * A doubly linked list of {@link LinkedListNode}s. The nodes form a ring: head is the first node,
 * head.previous the last; an empty list has no head. A node knows its list, so getNext and
 * getPrevious return null at the ends.
 *
 * @param <T> the type of the values in the list.
 */
public class LinkedList<T>
{
    LinkedListNode<T> head;
    private int count;

    public LinkedList()
    {
    }

    /** A list holding the values of the collection, in its order. */
    public LinkedList(Iterable<T> collection)
    {
        if (collection == null)
        {
            throw new IllegalArgumentException("collection");
        }
        for (T value : collection)
        {
            addLast(value);
        }
    }

    /** The number of nodes in the list. */
    public int getCount()
    {
        return count;
    }

    /** The first node, or null when the list is empty. */
    public LinkedListNode<T> getFirst()
    {
        return head;
    }

    /** The last node, or null when the list is empty. */
    public LinkedListNode<T> getLast()
    {
        return head == null ? null : head.previous;
    }

    /** The first node whose value equals the given value (null matches null), or null when there is none. */
    public LinkedListNode<T> find(T value)
    {
        LinkedListNode<T> node = head;
        if (node != null)
        {
            do
            {
                if (value == null ? node.getValue() == null : value.equals(node.getValue()))
                {
                    return node;
                }
                node = node.next;
            }
            while (node != head);
        }
        return null;
    }

    /** Adds a new node holding the value at the end of the list and returns it. */
    public LinkedListNode<T> addLast(T value)
    {
        LinkedListNode<T> node;
        if (head == null)
        {
            node = new LinkedListNode<T>(this, value);
            head = node;
        }
        else
        {
            node = new LinkedListNode<T>(this, value, head.previous, head);
        }
        count++;
        return node;
    }

    /** Removes the node from the list; a node of another list (or of none) is refused. */
    public void remove(LinkedListNode<T> node)
    {
        if (node == null)
        {
            throw new IllegalArgumentException("node");
        }
        if (node.getList() != this)
        {
            throw new IllegalStateException("The node does not belong to this list.");
        }
        if (node.next == node)
        {
            head = null;
        }
        else if (head == node)
        {
            head = node.next;
        }
        node.unlink();
        count--;
    }
}
