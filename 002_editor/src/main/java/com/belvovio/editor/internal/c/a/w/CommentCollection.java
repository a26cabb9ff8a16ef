package com.belvovio.editor.internal.c.a.w;

/**
 * Represents collection of {@link Comment} objects.
 */
public class CommentCollection extends NodeCollection<Comment> {

    /**
     * Creates the collection of replies to the specified comment.
     *
     * @param docBase The document that owns the comments.
     * @param root    The comment whose replies are collected.
     */
    CommentCollection(DocumentBase docBase, Comment root)
    {
        // Collects the comments whose parent id equals the id of the root comment.
        super(docBase, new CommentFilter(root), true);
    }

    @Override
    public Comment get(int index) {
        return (Comment) super.get(index);
    }

    // Matches comments whose parent is the root comment
    static final class CommentFilter extends NodeMatcher {
        CommentFilter(Comment root) {
            this.comment = root;
        }

        @Override
        final boolean isMatch(Node node) {
            // Only nodes of type 19 are cast to Comment, so other node types never reach the cast.
            if (node.getNodeType() != 19) {
                return false;
            }

            if (((Comment) node).getParentId() == comment.getId()) {
                return true;
            }

            return false;
        }

        @Override
        final boolean isRecursive() {
            // The filter is applied to descendants at every depth, not only to direct children.
            return true;
        }

        private Comment comment;
    }
}
