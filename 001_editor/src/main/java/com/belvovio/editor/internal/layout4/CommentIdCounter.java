package com.belvovio.editor.internal.layout4;

/**
 * A document visitor that finds the highest comment id used by comments and comment ranges.
 */
final class CommentIdCounter extends DocumentVisitor
{
    private int maxId;

    private CommentIdCounter()
    {
        // Starting at -1 makes a document without comments yield 0.
        maxId = -1;
    }

    /** Returns one more than the highest comment id found in the specified node. */
    static int countComments(DocumentBase documentBase) throws Exception
    {
        CommentIdCounter visitor = new CommentIdCounter();
        documentBase.accept(visitor);
        // For ids 0 and 3, this returns 4.
        return visitor.maxId + 1;
    }

    @Override
    public final int visitCommentRangeStart(CommentRangeStart node)
    {
        // Range starts, comments and range ends are all checked, so an id that appears on only one
        // of them still counts.
        if (node.getId() > maxId)
        {
            maxId = node.getId();
        }
        return 0;
    }

    @Override
    public final int visitCommentStart(Comment node)
    {
        if (node.getId() > maxId)
        {
            maxId = node.getId();
        }
        return 0;
    }

    @Override
    public final int visitCommentRangeEnd(CommentRangeEnd node)
    {
        if (node.getId() > maxId)
        {
            maxId = node.getId();
        }
        return 0;
    }
}
