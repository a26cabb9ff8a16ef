package com.belvovio.editor.internal.c.a.s.Collections.Generic;

/**
 * Represents a node in a {@link com.belvovio.editor.internal.presentation.Collections.Generic.LinkedList} object.
 * 
 * @param <T>
 *            Specifies the type of the Value assigned to the {@link LinkedListNode}.
 */
public class LinkedListNode<T>
{
    // Fields
    private LinkedList<T> list;
    /**
     * Nodes in a list form a ring. The last node's next is the head, and the head's previous is
     * the last node.
     */
    LinkedListNode<T> next;
    LinkedListNode<T> previous;
    private T value;

    // Constructors
    /**
     * Initializes a new instance of the {@link LinkedListNode} class, containing the specified
     * value.
     * 
     * @param value
     *            The value to store in the {@link LinkedListNode}.
     */
    public LinkedListNode(T value)
    {
        // A node built here has no list and no links, and both getNext and getPrevious return null
        // for it.
        this.value = value;
    }

    // Initializes a node that links to itself
    LinkedListNode(LinkedList<T> list, T value)
    {
        this.list = list;
        this.value = value;
        // A single node is a complete ring on its own.
        this.previous = this.next = this;
    }

    // Initializes a node between the given neighbours
    LinkedListNode(LinkedList<T> list, T value, LinkedListNode<T> previous, LinkedListNode<T> next)
    {
        this.list = list;
        this.value = value;
        this.previous = previous;
        this.next = next;

        // The neighbours are patched after this node's own fields are set, so previous and next
        // must already be linked nodes.
        this.previous.next = this;
        this.next.previous = this;
    }

    // Methods
    void unlink()
    {
        // The neighbours are joined before this node's links are cleared. Calling this on a
        // detached node throws a NullPointerException because previous is null.
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.previous = null;
        this.next = null;
        this.list = null;
    }

    void linkSelf(LinkedList<T> list)
    {
        // A single node is its own next and previous node.
        this.next = this;
        this.previous = this;

        this.list = list;
    }

    /**
     * This node ends up between previous and next. next is expected to be previous.next;
     * otherwise, any nodes that were between them fall out of the ring.
     */
    void linkBetween(LinkedListNode<T> previous, LinkedListNode<T> next, LinkedList<T> list)
    {
        previous.next = this;
        next.previous = this;
        this.next = next;
        this.previous = previous;
        this.list = list;
    }

    // Properties
    /**
     * Gets the {@link LinkedList} that the {@link LinkedListNode} belongs to.
     * 
     * @return The {@link LinkedList} that the {@link LinkedListNode} belongs to.
     */
    public LinkedList<T> getList()
    {
        return list;
    }

    /**
     * Gets the next node in the {@link LinkedList}.
     * 
     * @return null if the current node is the last element of the {@link LinkedList}.
     */
    public LinkedListNode<T> getNext()
    {
        // next == head means this node is the last one, because the ring wraps around. In a
        // one-node list, the head's next is itself, so the result is null.
        return (this.list == null || this.next == list.head ? null : this.next);
    }

    /**
     * Gets the previous node in the {@link LinkedList}.
     * 
     * @return null if the current node is the first element of the {@link LinkedList}.
     */
    public LinkedListNode<T> getPrevious()
    {
        // The head's previous is the last node, and that wraparound is reported as null.
        return (this.list == null || this == this.list.head ? null : this.previous);
    }

    /**
     * Gets the value contained in the node.
     * 
     * @return The value contained in the node.
     */
    public T getValue()
    {
        return value;
    }

    /**
     * Sets the value contained in the node.
     * 
     * @param value
     *            The value to store in the node.
     */
    public void setValue(T value)
    {
        this.value = value;
    }
}
