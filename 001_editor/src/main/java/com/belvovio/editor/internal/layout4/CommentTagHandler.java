/*
 * Builds comment objects while tags stream in. An opening tag of root type 72 creates and
 * registers a comment, and keyword tokens routed back here fill in its index, time stamp and
 * parent. Closing that type ends the comment. Keyword values only take effect while currentComment
 * is set and are dropped otherwise; all other types fall through to the base handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CommentTagHandler extends MarkupElementHandler
{
    /**
     * Comment being filled in; it is non-null only between its creation in visitElement and the
     * pop in onEnterNode.
     */
    private Comment currentComment;
    
    CommentTagHandler(final RtfImportContext rtfImportContext) {
        super(rtfImportContext);
    }
    
    /**
     * The comment is added to the style context's list before any child keyword arrives, so it is
     * the list's last entry when a parent offset is resolved. Its initial and author come from the
     * text and label the context has already gathered.
     */
    @Override
    final void visitElement(final TextToken textToken) throws Exception {
        switch (this.getRootContext().getType5().getType()) {
            case 72: {
                this.currentComment = new Comment(this.getDocument(), this.getRootContext().nextCommentId());
                this.getStyleContext().comments.add(this.currentComment);
                this.currentComment.setInitial(this.context.getLastText());
                this.currentComment.setAuthor(this.context.getPendingLabel());
                this.getStyleContext().insertComment(this.currentComment);
                break;
            }
            default: {
                super.visitElement(textToken);
                break;
            }
        }
    }
    
    @Override
    final void onEnterNode() throws Exception {
        switch (this.getRootContext().getType5().getType()) {
            case 72: {
                // Clearing the field here turns any later index, time stamp or parent tokens into
                // no-ops.
                this.getStyleContext().popComment();
                this.currentComment = null;
                break;
            }
            default: {
                super.onEnterNode();
                break;
            }
        }
    }
    
    @Override
    final void onElementOpen(final TextToken textToken) throws Exception {
        switch (this.getRootContext().getType5().getType()) {
            case 75: {
                if (this.currentComment != null) {
                    final int value;
                    // parseInt reports unparsable text as Integer.MIN_VALUE, and that value is
                    // skipped rather than stored.
                    if ((value = NumberFormatter.parseInt(textToken.getText())) != Integer.MIN_VALUE) {
                        this.getStyleContext().registerCommentIndex(this.currentComment, value);
                    }
                    break;
                }
                break;
            }
            case 76: {
                if (this.currentComment != null) {
                    final int value;
                    if ((value = NumberFormatter.parseInt(textToken.getText())) != Integer.MIN_VALUE) {
                        this.currentComment.setTimeStamp(DttmConverter.toDateValue(value));
                    }
                    break;
                }
                break;
            }
            case 259: {
                if (this.currentComment != null) {
                    // A negative value is an offset back to the parent comment in the list.
                    int offset;
                    if ((offset = NumberFormatter.parseInt(textToken.getText())) < 0) {
                        final int size;
                        // The current comment sits at index size - 1, so the parent is at size +
                        // offset - 1. Example: size 5 and offset -2 give index 2. Offsets reaching
                        // before the list start are ignored, as are zero or positive values.
                        if ((size = this.getStyleContext().comments.size()) + offset - 1 >= 0) {
                            final Comment parent = this.getStyleContext().comments.get(size + offset - 1);
                            this.currentComment.setParentId(parent.getId());
                        }
                    }
                    break;
                }
                break;
            }
            case 260: {
                this.context.ignoreDestination("\\atnicn");
                break;
            }
            default: {
                super.onElementOpen(textToken);
                break;
            }
        }
    }
    
    /**
     * Returning this for these four types sends their tokens to onElementOpen here, where they are
     * matched against the open comment.
     */
    @Override
    final ElementHandler getChildHandler(final TypedName typedName) throws Exception {
        switch (typedName.getType()) {
            case 75:
            case 76:
            case 259:
            case 260: {
                return this;
            }
            default: {
                return super.getChildHandler(typedName);
            }
        }
    }
}
