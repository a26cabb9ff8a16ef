/*
 * Doubly linked list of plain objects with head, tail and a size count. The public add and remove
 * methods and the Node handles all route through insertBeforeNode, insertAfterNode and removeNode.
 * Every node is created by newNode, which subclasses can override. Each node points back to its
 * list until it is removed.
 */
package com.belvovio.editor.internal.c.a.d;

class LinkedList
{
	
	//
	// ATTRIBUTES
	//
	protected LinkedList.Node head = null;
	// pointers to first & last elements in list
	protected LinkedList.Node tail = null;
	protected int size = 0;
	
	//
	// CONSTRUCTOR
	//
	public LinkedList()
	{
		
	}
	
	//
	// INTERFACE
	//
	protected LinkedList.Node newNode(Object userObject)
	{
		return new Node(this, userObject);
	}
	
	protected void insertBeforeNode(Node node, Object userObject)
	{
		Node newNode = newNode(userObject);
		// On an empty list the anchor is ignored, which is why addFirst may pass a null head.
		if (size == 0)
			head = tail = newNode;
		else if (node == head)
		{
			newNode.next = head;
			head.prev = newNode;
			head = newNode;
		}
		else
		{
			// The predecessor's link is updated before node.prev is overwritten; in the other
			// order the predecessor would be lost.
			node.prev.next = newNode;
			newNode.prev = node.prev;
			node.prev = newNode;
			newNode.next = node;
		}
		++size;
	}
	
	protected void insertAfterNode(Node node, Object userObject)
	{
		Node newNode = newNode(userObject);
		if (size == 0)
			head = tail = newNode;
		else if (node == tail)
		{
			newNode.prev = tail;
			tail.next = newNode;
			tail = newNode;
		}
		else
		{
			// Same ordering as in insertBeforeNode, mirrored: node.next is reassigned last.
			node.next.prev = newNode;
			newNode.next = node.next;
			node.next = newNode;
			newNode.prev = node;
		}
		++size;
	}
	
	protected Object removeNode(LinkedList.Node node)
	{
		// On an empty list nothing changes and null is returned, so removeFirst and removeLast
		// return null rather than throwing.
		if (size == 0)
			return null;
		Object data = node.getUserObject();
		if (node == head)
		{
			head = head.next;
			if (head == null)
				tail = null;
			else
				head.prev = null;
		}
		else if (node == tail)
		{
			// Reached only with two or more nodes, so tail.prev is not null.
			tail = tail.prev;
			tail.next = null;
		}
		else
		{
			node.prev.next = node.next;
			node.next.prev = node.prev;
		}
		// list() now returns null, marking the node as detached.
		node.list = null;// release the node's reference to this list
		--size;
		return data;
	}
	
	public void addFirst(Object userObject)
	{
		insertBeforeNode(head, userObject);
	}
	
	public void addLast(Object userObject)
	{
		insertAfterNode(tail, userObject);
	}
	
	public Object removeFirst()
	{
		return removeNode(this.head);
	}
	
	public Object removeLast()
	{
		return removeNode(this.tail);
	}
	
	public int size()
	{
		return size;
	}
	
	public boolean isEmpty()
	{
		return (size == 0);
	}
	
	@Override
	public String toString()
	{
		// Capacity guesses six characters per element, for example 18 for three; the builder grows
		// if needed.
		StringBuilder sb = new StringBuilder(6 * size);
		sb.append("[");
		Node node = this.head;
		if (node != null)
		{
			sb.append(node.userObject);
			node = node.next;
		}
		while (node != null)
		{
			sb.append(", ").append(node.userObject);
			node = node.next;
		}
		return sb.append("]").toString();
	}
	
	//
	// nested Node class
	//
	public class Node
	{
		LinkedList list = null;
		Node next = null;
		Node prev = null;
		Object userObject = null;
		
		public Node(LinkedList list, Object userObject)
		{
			this.list = list;
			this.userObject = userObject;
		}
		
		//
		// INTERFACE
		//
		public LinkedList list()
		{
			return list;
		}
		
		public LinkedList.Node next()
		{
			return next;
		}
		
		public LinkedList.Node prev()
		{
			return prev;
		}
		
		public Object getUserObject()
		{
			return userObject;
		}
		
		public void setUserObject(Object object)
		{
			userObject = object;
		}
		
		public void insertBefore(Object userObject)
		{
			list.insertBeforeNode(this, userObject);
		}
		
		public void insertAfter(Object userObject)
		{
			list.insertAfterNode(this, userObject);
		}
		
		public void remove()
		{
			list.removeNode(this);
		}
	}
}
