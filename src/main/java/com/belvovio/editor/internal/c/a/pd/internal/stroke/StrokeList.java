package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import java.util.Iterator;

/**
 * The stroke items of one side of a segment outline, addable at both ends and walked in both
 * directions (LinkedStrokeList). Both iterators support remove.
 */
public interface StrokeList extends Iterable<StrokeItem> {
    void addFirst(StrokeItem item);

    void addLast(StrokeItem item);

    StrokeList copy();

    Iterator<StrokeItem> descendingIterator();

    int size();

    void clear();
}
