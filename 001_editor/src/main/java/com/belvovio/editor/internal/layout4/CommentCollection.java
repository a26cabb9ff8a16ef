package com.belvovio.editor.internal.layout4;

/// <summary>
/// Contains all sub-tree <see cref="Comment"/> nodes of a comment. Comments can be nested within
/// the document as a threaded conversation.
/// </summary>
public class CommentCollection extends NodeCollection<Comment>
{
    CommentCollection(DocumentBase doc, Comment ancestor)
    {
        // The owner's ID is read on every match, so changing the owner's ID changes which replies
        // this collection yields.
        super(doc, new ReplyFilter(ancestor), true);
    }

    /// <summary>
    /// Returns the comment reply/thread at the specified position.
    /// </summary>
    @Override
    public Comment get(int i)
    {
        return (Comment)super.get(i);
    }

    static final class ReplyFilter extends NodeMatcher2
    {
        ReplyFilter(Comment owner)
        {
            parentComment = owner;
        }

        private Comment parentComment;

        /**
         * Only comment nodes whose parent ID equals the owner's ID match, so replies of replies
         * are not listed.
         */
        @Override
        final boolean matchesNode(Node node)
        {
            // 19: comment node
            if (node.getNodeType() != 19)
                return false;

            // The enumeration is only meant to cover nested replies.
            return ((Comment)node).getParentId() == parentComment.getId();
        }

        @Override
        final boolean isSkippable()
        {
            return true;
        }
    }
}
