/*
 * Connects a comment's text to the TextBinding base: getText reads the comment's current text and
 * setText writes a new value straight back to that same comment.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IComment;

class CommentTextBinding extends TextBinding
{
    private final IComment comment;
    
    public CommentTextBinding(final IComment comment) {
        this.comment = comment;
    }
    
    @Override
    protected String getText() {
        return this.comment.getText();
    }
    
    @Override
    protected void setText(final String value) {
        this.comment.setText(value);
    }
}
