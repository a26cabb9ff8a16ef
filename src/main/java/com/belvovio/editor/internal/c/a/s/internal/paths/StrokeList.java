/*
 * Ordered StrokeItem list that can be added to at both ends; AbstractPath removes through both
 * iterators, so they must support remove.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

import java.util.Iterator;

public interface StrokeList
{

	void addFirst(StrokeItem item);

	void addLast(StrokeItem item);

	StrokeList copy();

	Iterator<StrokeItem> iterator();

	Iterator<StrokeItem> descendingIterator();

	int size();
}
