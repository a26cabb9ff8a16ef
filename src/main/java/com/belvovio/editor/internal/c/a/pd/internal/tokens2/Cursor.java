/*
 * Read-only node list with a position moved by next, consume and peek; subList slices it and
 * findLink returns a node's linked-list entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;

public interface Cursor extends Named, NodeSlicer, IReadOnlyList<Node2>
{
	Node2 next();

	Node2 current();

	Node2 last();

	void reset();

	Node2 consume();

	Node2 peek();

	Cursor mark();

	void skipToEnd();

	LinkedListNode<Node2> findLink(Node2 item);
}
