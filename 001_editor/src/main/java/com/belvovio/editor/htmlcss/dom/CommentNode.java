package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.tree.TreeNode;

/**
 * Represents a single comment in a document.
 */
public class CommentNode
        extends PseudoElementBase {

    /**
     * Initializes a new instance of the <see cref="CommentNode"/> class.
     *
     * @param parent
     * The parent.
     *
     * @param comment
     * The comment.
     */
    public CommentNode(TreeNode<ElementNode> parent, String comment) {
        // The parent goes to the base first. The comment is then checked; null is rejected, but an
        // empty comment is allowed.
        super(parent);

        if (comment == null) {
            throw new NullPointerException("comment");
        }

        // The comment is stored in the inherited text field, which getComment reads back.
        this.text = comment;
    }

    /**
     * Gets the comment text.
     *
     * @return
     * The comment text.
     */
    public final String getComment() {
        return text;
    }

    @Override
    public String toString() {
        // This is a fixed node name and never the comment text.
        return "#comment";
    }

}
