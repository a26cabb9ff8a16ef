/*
 * Merges two serializer filters into one. Each filter is consulted only for node types its own
 * mask covers, and the two answers are reduced to a single result. The combined mask is the union
 * of both masks.
 */
package com.belvovio.editor.internal.pdf.filters;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;

public class CombinedNodeFilter implements SerializerFilter {

    private final SerializerFilter first;
    private final SerializerFilter second;

    public CombinedNodeFilter(SerializerFilter first, SerializerFilter second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the only non-null filter when just one is given, and null when both are null, so
     * callers must handle a null result.
     */
    public static SerializerFilter combine(SerializerFilter first, SerializerFilter second) {
        if (first != null && second != null) {
            return new CombinedNodeFilter(first, second);
        }
        if (first != null) {
            return first;
        }
        return second;
    }

    @Override
    public short acceptNode(Node node) {
        final long visibility = NodeFilter.getFilterNodeType(node);

        // A filter that does not handle this node type yields 1 for it.
        short fa = (first.getWhatToShow() & visibility) == 0L ? (short) 1 : first.acceptNode(node);
        short fb = (second.getWhatToShow() & visibility) == 0L ? (short) 1 : second.acceptNode(node);

        // The stronger result wins: 2 over 3, 3 over 1.
        if (fa == 2 || fb == 2) {
            return 2;
        }
        if (fa == 3 || fb == 3) {
            return 3;
        }

        // Reached only when neither filter answered 2 or 3, including when both were skipped.
        return 1;
    }

    @Override
    public long getWhatToShow() {
        return first.getWhatToShow() | second.getWhatToShow();
    }
}
