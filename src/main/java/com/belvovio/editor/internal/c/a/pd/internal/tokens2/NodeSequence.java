package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.factory3.NodeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Nodes are built lazily: each iteration step asks the factory to create the next node from this
 * sequence.
 */
public abstract class NodeSequence implements IReadOnlyList<Node2>
{
	private CharStream head;

	protected NodeSequence(CharStream head)
	{
		setHead(head);
	}

	public abstract NodeFactory getFactory();

	public CharStream getHead()
	{
		return head;
	}

	private void setHead(CharStream head)
	{
		this.head = head;
	}

	public Node2 produce()
	{
		Node2 token = getFactory().create(this);
		return token;
	}

	/**
	 * Returns the head stream's name, not its characters.
	 */
	public String getText()
	{
		return getHead().getName();
	}

	/**
	 * Walks a new iteration to the given position, as ElementAt does on a lazy sequence: each call
	 * produces the nodes up to it again from the head stream's current place.
	 */
	@Override
	public Node2 get_Item(int index)
	{
		int i = 0;
		for (Node2 node : this)
		{
			if (i++ == index)
			{
				return node;
			}
		}
		throw new IndexOutOfBoundsException(String.valueOf(index));
	}

	@Override
	public Enumerator<Node2> iterator()
	{
		// The EOF node is itself yielded, and iteration stops after that.
		Function0<Node2> factory = new Function0<Node2>()
		{
			public Node2 produceNode()
			{
				return produce();
			}

			@Override
			public Node2 invoke()
			{
				return produceNode();
			}
		};

		return new NodeIterator(factory);
	}
}
