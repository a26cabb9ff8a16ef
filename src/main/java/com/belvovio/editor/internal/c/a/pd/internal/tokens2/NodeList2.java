package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Cursor over the range firstLink..lastLink of a linked list. Sub-lists share the same pool, so
 * their links stay valid in the parent.
 */
public class NodeList2 implements Cursor
{
	protected LinkedListNode<Node2> firstLink;
	protected LinkedListNode<Node2> lastLink;
	protected LinkedListNode<Node2> currentLink;
	private LinkedList<Node2> pool;
	private String name;

	protected NodeList2(Cursor cursor)
	{
		this(cursor, cursor.getName());
	}

	protected NodeList2(IReadOnlyList<Node2> items, String name)
	{
		this(new LinkedList<Node2>(items));
		setName(name);
	}

	/**
	 * left is searched from the front and right from the back, so with duplicate nodes the
	 * sub-list is as wide as possible.
	 */
	protected NodeList2(NodeList2 source, Node2 left, Node2 right)
	{
		this(source.pool, source.findLink(left), source.findBackwardLink(right));
		setName(source.getName());
	}

	private NodeList2(LinkedList<Node2> items)
	{
		this(items, (Node2) items.getFirst().getValue(), (Node2) items.getLast().getValue());
	}

	private NodeList2(LinkedList<Node2> items, Node2 first, Node2 last)
	{
		super();
		pool = items;
		if (first != null) {
			firstLink = items.find(first);
		}
		if (last != null) {
			lastLink = items.find(last);
		}
	}

	private NodeList2(LinkedList<Node2> list, LinkedListNode<Node2> first, LinkedListNode<Node2> last)
	{
		super();
		pool = list;
		firstLink = first;
		lastLink = last;
	}

	@Override
	public Node2 current()
	{
		if (RuntimeTypes.valuesEqual(currentLink, null)) {
			return null;
		}
		return currentLink.getValue();
	}

	@Override
	public String getName()
	{
		return name;
	}

	private void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The first call returns the node at firstLink. With no first link, or once lastLink is
	 * reached, it returns Token.EOF without moving.
	 */
	@Override
	public Node2 next()
	{
		if (RuntimeTypes.valuesEqual(currentLink, null)) {
			if (RuntimeTypes.valuesEqual(firstLink, null)) {
				return Token.EOF;
			}
			else {
				currentLink = firstLink;
				return currentLink.getValue();
			}
		}

		if (RuntimeTypes.valuesEqual(currentLink, lastLink)) {
			return Token.EOF;
		}

		currentLink = currentLink.getNext();
		return currentLink.getValue();
	}

	/**
	 * Same result as next, but currentLink does not move.
	 */
	@Override
	public Node2 peek()
	{
		if (RuntimeTypes.valuesEqual(currentLink, null)) {
			if (RuntimeTypes.valuesEqual(firstLink, null)) {
				return Token.EOF;
			}
			return (firstLink.getValue());
		}

		if (RuntimeTypes.valuesEqual(currentLink, lastLink)) {
			return Token.EOF;
		}

		return ((Node2) currentLink.getNext().getValue());
	}

	/**
	 * Requires a non-empty range; a null lastLink throws NullPointerException.
	 */
	@Override
	public Node2 last()
	{
		return lastLink.getValue();
	}

	/**
	 * Searches only from firstLink to lastLink. Returns null when the item is absent or the range
	 * is empty.
	 */
	@Override
	public LinkedListNode<Node2> findLink(Node2 item)
	{
		LinkedListNode<Node2> link = firstLink;
		while (true) {
			if (link == null) {
				break;
			}
			if (RuntimeTypes.valuesEqual(link.getValue(), item)) {
				return link;
			}
			if (RuntimeTypes.valuesEqual(link, lastLink)) {
				break;
			}
			link = link.getNext();
		}
		return null;
	}

	/**
	 * The node at the index within firstLink..lastLink; currentLink does not move.
	 */
	@Override
	public Node2 get_Item(int index)
	{
		LinkedListNode<Node2> link = firstLink;
		for (int i = 0; link != null; i++) {
			if (i == index) {
				return link.getValue();
			}
			if (RuntimeTypes.valuesEqual(link, lastLink)) {
				break;
			}
			link = link.getNext();
		}
		throw new IndexOutOfBoundsException(String.valueOf(index));
	}

	@Override
	public Cursor subList(Node2 first, Node2 last)
	{
		return new NodeList2(this, first, last);
	}

	/**
	 * reset does nothing here, so this behaves like next.
	 */
	@Override
	public Node2 consume()
	{
		Node2 token = next();
		reset();
		return token;
	}

	@Override
	public void reset()
	{
		return;
	}

	@Override
	public Cursor mark()
	{
		int openBrace = 0;
		int closingBrace = 0;
		int balance = 0;
		Node2 subListBegin = peek();
		if (subListBegin != Token.EOF) {
			subListBegin = (Node2) findLink(subListBegin).getNext().getValue();
		}
		// Advance until the brace balance is back to zero or the input ends
		Node2 token;
		do {
			token = next();
			if (token.getType() == (openBrace & 0xff)) {
				balance++;
			}
			else if (token.getType() == (closingBrace & 0xff)) {
				balance--;
			}
		} while (balance != 0 && token != Token.EOF);

		if (balance != 0) {
			return subList(subListBegin, currentLink.getValue());
		}
		if (subListBegin == currentLink.getValue()) {
			return subList(null, null);
		}
		return subList(subListBegin, (Node2) currentLink.getPrevious().getValue());
	}

	@Override
	public void skipToEnd()
	{
		this.skipUntil((byte) 0, (byte) 0);
	}

	/**
	 * Types are compared as unsigned bytes, so (byte) -1 matches type 255. When both bytes are
	 * equal only the open count changes.
	 */
	protected void skipUntil(byte openBrace, byte closingBrace)
	{
		int balance = 0;
		Node2 token;
		do {
			token = next();
			if (token.getType() == (openBrace & 0xff)) {
				balance++;
			}
			else if (token.getType() == (closingBrace & 0xff)) {
				balance--;
			}
		} while (balance != 0 && token != Token.EOF);
	}

	/**
	 * Iteration advances this cursor itself, so a later next continues after the last node
	 * iterated.
	 */
	@Override
	public Enumerator<Node2> iterator()
	{
		Function0<Node2> factory = new Function0<Node2>()
		{
			public Node2 produceNode()
			{
				return next();
			}

			@Override
			public Node2 invoke()
			{
				return produceNode();
			}
		};

		return new NodeIterator(factory);
	}

	/**
	 * Requires a non-empty range; firstLink is read without a null check.
	 */
	@Override
	public String toString()
	{
		ManagedStringBuilder sb = new ManagedStringBuilder();
		LinkedListNode<Node2> link = firstLink;
		while (true) {
			Node2 token = (Node2) link.getValue();
			sb.append(token.getText());
			if (RuntimeTypes.valuesEqual(link, lastLink)) {
				break;
			}
			link = link.getNext();
		}
		return sb.toString();
	}

	/**
	 * Mirror of findLink, walking from lastLink back to firstLink.
	 */
	private LinkedListNode<Node2> findBackwardLink(Node2 item)
	{
		LinkedListNode<Node2> link = lastLink;
		while (true) {
			if (link == null) {
				break;
			}

			if (RuntimeTypes.valuesEqual(link.getValue(), item)) {
				return link;
			}

			if (RuntimeTypes.valuesEqual(link, firstLink)) {
				break;
			}
			link = link.getPrevious();
		}

		return null;
	}
}
