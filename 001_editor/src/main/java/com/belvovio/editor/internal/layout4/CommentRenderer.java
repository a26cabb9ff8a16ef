/*
 * Writes document comments into HTML as numbered marks in the text, followed by a list of the
 * comment bodies. queueComment writes a reference bookmark and a "[initials+number]" mark linking
 * to the body, then queues the comment. flushComments later writes a rule and one div per queued
 * comment, visiting the comment through the HTML writer. Numbers come from each comment's position
 * among the comment ids collected in the constructor. currentComment is set before each body is
 * visited, so flushPendingComment, when called, writes a mark linking back to the reference
 * bookmark.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class CommentRenderer
{
    private FieldProcessor2 htmlWriter;
    private HyperlinkWriter bookmarkWriter;
    private BookmarkHtmlWriter fieldWriter;
    private ArrayList<Comment> pendingComments;
    private com.belvovio.editor.internal.support.internal.EdgeList commentIds;
    /**
     * True only during flushComments, where it makes queueComment a no-op.
     */
    private boolean writing;
    private Comment currentComment;
    private SaveContext commentFilter;

    CommentRenderer(
        Document document,
        FieldProcessor2 htmlWriter,
        HyperlinkWriter bookmarkWriter,
        BookmarkHtmlWriter fieldWriter,
        SaveContext commentFilter)
    {
        this.htmlWriter = htmlWriter;
        this.bookmarkWriter = bookmarkWriter;
        this.fieldWriter = fieldWriter;
        this.commentFilter = commentFilter;
        pendingComments = new ArrayList<Comment>();
        // Ids are kept in the order the collection yields them; mapCommentId turns an id into its
        // position in this list.
        NodeCollection comments = document.getChildNodes(19, true);
        int count = comments.getCount();
        // When the document has none, commentIds stays null, so mapCommentId needs at least one
        // comment to exist.
        if (count > 0)
        {
            this.commentIds = new com.belvovio.editor.internal.support.internal.EdgeList(count);
            Iterator enumerator = ((Iterable)comments).iterator();
            {
                while (enumerator.hasNext())
                {
                    Comment comment = (Comment)enumerator.next();
                    commentIds.add(comment.getId());
                }
            }
        }
    }

    final void flushComments(boolean force) throws Exception
    {
        // Holding writing true for the whole flush keeps queueComment from adding to
        // pendingComments while the list is being iterated.
        writing = true;
        if (pendingComments.size() != 0)
        {
            // A left-aligned rule comes before the bodies, and it is written only when something
            // is queued.
            htmlWriter.getFieldInfo().openElement("hr", 1);
            CssStyle style = new CssStyle();
            style.putNumber("width", 33.0);
            style.putNumberWithScale("height", 1.0, 6);
            style.putString("text-align", "left");
            htmlWriter.getFieldResultType().add(style);
            htmlWriter.getFieldInfo().closeNamedElement("hr");
            for (Comment comment : pendingComments)
            {
                htmlWriter.getFieldInfo().openElement("div", 0);
                htmlWriter.getFieldInfo().addStyleAttribute("id", commentDivId(comment.getId()));
                // With force set, the comment's metadata is kept as -aw- custom CSS properties;
                // each one is added only when it has a value, and the style is attached only if at
                // least one was added.
                if (force)
                {
                    CssStyle props = new CssStyle();
                    if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(comment.getAuthor())) {
                        props.putText("-aw-comment-author", comment.getAuthor());
                    }
                    if (com.belvovio.editor.internal.support.internal.DateValue.isEqual(comment.getTimeStamp(), com.belvovio.editor.internal.support.internal.DateValue.DEFAULT) == false) {
                        props.putText("-aw-comment-datetime", com.belvovio.editor.internal.support.internal.NumberFormatter.formatDate(comment.getTimeStamp()));
                    }
                    if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(comment.getInitial())) {
                        props.putText("-aw-comment-initial", comment.getInitial());
                    }
                    // -1 means no parent; otherwise the parent's div id, such as _cmnt1, is
                    // recorded.
                    if (comment.getParentId() != -1) {
                        props.putString("-aw-comment-parent-id", commentDivId(comment.getParentId()));
                    }
                    if (comment.getDone()) {
                        props.putString("-aw-comment-done", "yes");
                    }
                    if (props.getCount() != 0) {
                        htmlWriter.getFieldResultType().add(props);
                    }
                }

                // Set before visiting so flushPendingComment can write the back-link mark for this
                // comment.
                currentComment = comment;
                htmlWriter.visitNode(comment);
                htmlWriter.getFieldInfo().closeNamedElement("div");
            }

            // Cleared so a later flush does not write the same comments again.
            pendingComments.clear();
        }

        writing = false;
    }

    final int queueComment(Comment comment) throws Exception
    {
        // Returns 0 while flushing and 1 after the mark is written.
        if (writing)
        {
            return 0;
        }

        fieldWriter.closeOpenAnchor();
        // The bookmark start is skipped for comments the save context contains; writeCommentEnd
        // applies the same test, so starts and ends stay paired.
        if (!commentFilter.containsComment(comment)) {
            fieldWriter.writeBookmarkStart(commentRefBookmark(comment.getId()), 19);
        }

        com.belvovio.editor.internal.support.internal.ListUtil.add(pendingComments, (Object)comment);
        String label = buildCommentLabel(comment);
        // The mark links to the body div: a comment at position 0 links to "#_cmnt1", matching div
        // id "_cmnt1".
        writeCommentSpan(label, commentAnchorName(comment.getId()), comment.getFont());
        return 1;
    }

    final int writeCommentEnd(Comment comment)
    {
        if (!commentFilter.containsComment(comment)) {
            fieldWriter.writeBookmarkEnd(commentRefBookmark(comment.getId()), 19);
        }

        return 0;
    }

    /**
     * Range starts and ends use the same _cmntref bookmark name as the comment itself.
     */
    final int writeRangeStart(CommentRangeStart rangeStart)
    {
        fieldWriter.writeBookmarkStart(commentRefBookmark(rangeStart.getId()), 33);
        return 0;
    }

    final int writeRangeEnd(CommentRangeEnd rangeEnd)
    {
        fieldWriter.writeBookmarkEnd(commentRefBookmark(rangeEnd.getId()), 34);
        return 0;
    }

    final void flushPendingComment() throws Exception
    {
        if (currentComment != null)
        {
            String label = buildCommentLabel(currentComment);
            writeCommentSpan(label, commentRefAnchor(currentComment.getId()), currentComment.getFont());
            currentComment = null;
        }
    }

    /**
     * Wraps a span holding the label, in the comment-mark colour and the comment's font, inside
     * the link opened by bookmarkWriter.
     */
    private void writeCommentSpan(String label, String anchor, Font font) throws Exception
    {
        bookmarkWriter.open(anchor, true, false);
        htmlWriter.getFieldInfo().openElement("span", 0);
        CssStyle props = new CssStyle();
        props.putColor("color", KnownColors.COMMENT_MARK);
        htmlWriter.getFieldResultType().applyFontStyle(font, 3, 0, props, htmlWriter.isDirty());
        htmlWriter.getFieldInfo().addText(label);
        htmlWriter.getFieldInfo().closeNamedElement("span");
        bookmarkWriter.close();
    }

    private String buildCommentLabel(Comment comment)
    {
        // Label is "[" + initials + formatted number + "]", where the number is the comment's
        // one-based position.
        String number = NumberFormatHelper.formatNumber(mapCommentId(comment.getId()), 0, true);
        return com.belvovio.editor.internal.support.internal.StringFormatter.format("[{0}{1}]", new Object[]{comment.getInitial(), number});
    }

    private String commentRefBookmark(int id)
    {
        return com.belvovio.editor.internal.support.internal.StringFormatter.concat("_cmntref", Integer.toString(mapCommentId(id)));
    }

    private String commentAnchorName(int id)
    {
        return com.belvovio.editor.internal.support.internal.StringFormatter.concat("#_cmnt", Integer.toString(mapCommentId(id)));
    }

    private String commentDivId(int id)
    {
        return com.belvovio.editor.internal.support.internal.StringFormatter.concat("_cmnt", Integer.toString(mapCommentId(id)));
    }

    private String commentRefAnchor(int id)
    {
        return com.belvovio.editor.internal.support.internal.StringFormatter.concat("#_cmntref", Integer.toString(mapCommentId(id)));
    }

    private int mapCommentId(int id)
    {
        // Adds 1 to the position lookup returns, so a comment at position 0 is numbered 1.
        return commentIds.lookup(id) + 1;
    }
}
