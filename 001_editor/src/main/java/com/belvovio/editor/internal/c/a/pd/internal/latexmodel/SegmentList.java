/*
 * Ordered segments whose nodes flatten joins into a new LinkedList, first segment first;
 * appendToLast adds to the final segment and throws if there are none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.LinkedList;
import java.util.List;

class SegmentList {

    private List<Segment> parts;

    void appendToLast(List<EmptyNode> list) {
        parts.get(parts.size() - 1).addItems(list);
    }

    List<EmptyNode> flatten() {
        List<EmptyNode> space = new LinkedList<>();
        for (Segment seg : parts)
            space.addAll(seg.getItems());

        return space;
    }
}
