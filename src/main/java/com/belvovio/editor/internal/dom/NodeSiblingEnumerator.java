/*
 * Walks from a start node: the first hasNext moves to startNode.getNext(), and each later call
 * moves to the current node's getChild(), stopping at null.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public final class NodeSiblingEnumerator implements IGenericEnumerator {
	public ValueNode2 current;
	public ValueNode2 startNode;
	public boolean atStart;

	public NodeSiblingEnumerator(ValueNode2 startNode) {
		this.startNode = startNode;
		current = startNode.getNext();
		atStart = true;
	}

	@Override
	public final boolean hasNext() {
		if (atStart) {
			current = startNode.getNext();
			atStart = false;
		} else if (current != null)
			current = current.getChild();
		return current != null;
	}

	@Override
	public final void reset() {
		atStart = true;
		current = startNode.getNext();
	}

	/**
	 * Throws InvalidOperationException before the first hasNext or once the walk has reached null;
	 * next returns this value without advancing, so hasNext must come before every next.
	 */
	public final ValueNode2 getCurrent() {
		if (!atStart && current != null)
			return current;
		throw new InvalidOperationException();
	}

	@Override
	public final void dispose() {
		startNode = null;
		current = null;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		return getCurrent();
	}
}
