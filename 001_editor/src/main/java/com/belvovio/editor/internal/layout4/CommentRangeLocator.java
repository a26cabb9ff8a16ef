/*
 * Walks a node tree with a visitor to find the start and end markers that carry one comment ID,
 * then keeps them for the two getters. hasRange must run before the getters. The found markers
 * stay set after the call, so each instance serves a single search.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class CommentRangeLocator extends DocumentVisitor {
    private int commentId;
    private CommentRangeStart rangeStart;
    private CommentRangeEnd rangeEnd;

    final boolean hasRange(Node node, int commentId) throws Exception {
        this.commentId = commentId;
        node.accept(this);
        // Having only one of the two markers means the range is unbalanced. Finding neither
        // returns false, and finding both returns true.
        if ((rangeStart != null) != (rangeEnd != null))
            throw new IllegalStateException(StringFormatter.format("Wrong comment range (ID = {0}).", commentId));
        return rangeStart != null;
    }

    @Override
    public final int visitCommentRangeStart(CommentRangeStart crs) {
        if (crs.getId() == commentId) {
            // A second start with the same ID is rejected rather than overwritten. The end visitor
            // below applies the same rule.
            if (rangeStart != null)
                throw new IllegalStateException(StringFormatter.format("Wrong comment range (ID = {0}).", commentId));
            rangeStart = crs;
            // Both ends found: stop visiting
            if (rangeEnd != null)
                return 2;
        }
        // Returning 0 lets the traversal go on to the next node.
        return 0;
    }

    @Override
    public final int visitCommentRangeEnd(CommentRangeEnd cre) {
        if (cre.getId() == commentId) {
            if (rangeEnd != null)
                throw new IllegalStateException(StringFormatter.format("Wrong comment range (ID = {0}).", commentId));
            rangeEnd = cre;
            // Both ends found: stop visiting
            if (rangeStart != null)
                return 2;
        }
        return 0;
    }

    final CommentRangeStart getRangeStart() {
        return rangeStart;
    }

    final CommentRangeEnd getRangeEnd() {
        return rangeEnd;
    }
}
