/*
 * Pulls nodes lazily from a producer: hasNext fetches and stores one and next returns it, so every
 * next needs its own hasNext first, and a second hasNext in a row skips a node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

public class NodeIterator implements Enumerator
{
	private Function0<Node2> producer;
	private Node2 current;

	public NodeIterator(Function0<Node2> producer)
	{
		super();
		this.producer = producer;
	}

	public Node2 getCurrent()
	{
		return current;
	}

	private void setCurrent(Node2 current)
	{
		this.current = current;
	}

	@Override
	public boolean hasNext()
	{
		// EOF is tested before producing, so the EOF node is itself returned once: a producer
		// giving A then EOF yields A, EOF, then false.
		if (getCurrent() == Token.EOF) {
			return false;
		}
		setCurrent(producer.invoke());
		return true;
	}

	@Override
	public void reset()
	{
		throw new NotSupportedException2();
	}

	@Override
	public void dispose()
	{
		return;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return getCurrent();
	}
}
