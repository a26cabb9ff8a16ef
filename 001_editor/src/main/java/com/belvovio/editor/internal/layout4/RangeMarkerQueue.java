/*
 * Buffers bookmark and comment-range marker nodes, then hands each one, in insertion order, to the
 * bookmark handler or comment visitor chosen by its node type. Nodes of other types are rejected
 * only when the queue is flushed, not when they are added.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class RangeMarkerQueue {
    private LinkVisitor commentWriter;
    private BookmarkHandler bookmarkWriter;
    /**
     * Holds nodes in insertion order until flush; nothing is written before that call.
     */
    private ArrayList<Node> nodes = new ArrayList<Node>();


    RangeMarkerQueue(LinkVisitor commentWriter,BookmarkHandler bookmarkWriter) {
        this.commentWriter = commentWriter;
        this.bookmarkWriter = bookmarkWriter;
    }


    final void add(Node node) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, node);
    }


    // Hands every queued bookmark and comment range marker to its writer, then empties the queue.
    final void flush() throws Exception {
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            switch (node.getNodeType())
            {
                case 9:
                    bookmarkWriter.handleBookmarkStart((BookmarkStart)node);
                    break;
                case 10:
                    bookmarkWriter.handleBookmarkEnd((BookmarkEnd)node);
                    break;
                case 33:
                    commentWriter.handleCommentRangeStart((CommentRangeStart)node);
                    break;
                case 34:
                    commentWriter.handleCommentRangeEnd((CommentRangeEnd)node);
                    break;
                // Any other node type aborts the flush before the clear runs, so every node,
                // including those already handled, stays queued.
                default:
                    throw new IllegalStateException("Unexpected node type.");
            }
        }

        nodes.clear();
    }
}
