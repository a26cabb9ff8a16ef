/*
 * Returns a cursor over the nodes between two given nodes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

public interface NodeSlicer
{
	Cursor subList(Node2 first, Node2 last);
}
