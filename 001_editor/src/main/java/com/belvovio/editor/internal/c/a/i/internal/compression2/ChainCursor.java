/*
 * Walks the nodes of a linked chain of segments as if they formed one sequence. The constructor
 * starts on the first segment, or on an empty state when there is none. advance steps the index
 * and moves to the next segment once the current one's count is reached. tryLoad then reads the
 * slot at the index into current, and it fails when no segment remains or the slot holds null.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

public class ChainCursor {
    private IArrayLike<Node2> table;
    private Segment source;
    private int index;
    private int limit;
    private Node2 current;

    ChainCursor(final SegmentSource segments) {
        source = segments.getFirst();
        if (segments.getFirst() != null) {
            table = source.getNodes();
            limit = source.getCount();
        } else {
            table = null;
            limit = 0;
        }
    }

    final Node2 getCurrent() {
        return current;
    }

    final void setCurrent(final Node2 node) {
        current = node;
    }

    void advance() {
        if (++index == limit) {
            nextSegment();
        }
    }

    boolean tryLoad() {
        if (table != null) {
            current = table.getItem(index);
            return (current != null);
        } else {
            return false;
        }
    }

    private void nextSegment() {
        final Segment segment = source.getNext();
        table = ((segment == null) ? null : segment.getNodes());
        limit = ((segment == null) ? 0 : segment.getCount());
        source = segment;
        index = 0;
    }
}
