/*
 * Double-ended list of stroke items; its iterators must support remove, because the drain loops
 * delete each item after emitting it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import java.util.Iterator;

public interface StrokeList
{
	void addFirst(StrokeItem item);

	void addLast(StrokeItem item);

	StrokeList copy();

	Iterator<StrokeItem> forwardIterator();

	Iterator<StrokeItem> reverseIterator();

	int size();

	void clear();
}
