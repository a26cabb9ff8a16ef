package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.Iterator;

/// <summary>
/// Represents a comment in the document.
/// </summary>
public final class Comment extends InlineStory implements RevisionBase, IdentifiedElement
{
    private int parentId = -1;
    private int id;
    private String initial = "";
    private String author = "";
    private int commentIndex;
    private boolean hidden;
    private DateValue timeStamp = DateValue.EMPTY;
    private boolean done;
    private DateValue modifiedTime = DateValue.EMPTY;
    private CommentCollection replies;

    /// <summary>
    /// Creates an empty comment.
    /// </summary>
    public Comment(DocumentBase doc)
    {
        this(doc, "", "", DateValue.EMPTY);
    }

    private Comment(DocumentBase doc, String author, String initial, DateValue dateTime)
    {
        this(doc, new RunProperties());

        setAuthor(author);
        setInitial(initial);
        this.timeStamp = dateTime;

        getFont().setStyleIdentifier(39);
    }

    /// <summary>
    /// Creates a new comment with specified properties.
    /// </summary>
    public Comment(DocumentBase doc, String author, String initial, java.util.Date dateTime)
    {
        this(doc, author, initial, DateValue.fromDate(dateTime));
    }

    Comment(DocumentBase doc, RunProperties font)
    {
        super(doc, font);
        id = doc.nextId();
    }

    /// <summary>
    /// Gets the node type.
    /// </summary>
    @Override
    public int getNodeType()
    {
        // comment node
        return 19;
    }

    /// <summary>
    /// The type of this story.
    /// </summary>
    @Override
    public int getStoryType()
    {
        // comments story
        return 4;
    }

    /// <summary>
    /// Unique ID of the comment.
    /// </summary>
    public int getId()
    {
        return id;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getIdInternal()
    {
        return id;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setIdInternal(int value)
    {
        id = value;

        if (getDocument() != null)
        {
            getDocument().incrementChangeCount();
        }
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getParentIdInternal()
    {
        return parentId;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setParentIdInternal(int value)
    {
        setParentId(value);
    }

    /// <summary>
    /// The user default initial associated with this comment.
    /// </summary>
    public String getInitial()
    {
        return initial;
    }

    /// <summary>
    /// The user default initial associated with this comment.
    /// </summary>
    public void setInitial(String value)
    {
        MapUtil.requireNotNull(value, "Initial");
        initial = value;
    }

    /// <summary>
    /// Gets/sets the date and time this comment was created.
    /// </summary>
    DateValue getTimeStamp()
    {
        return timeStamp;
    }

    /// <summary>
    /// Gets/sets the date and time this comment was created.
    /// </summary>
    public java.util.Date getDateTime()
    {
        return DateValue.toDate(timeStamp);
    }

    /// <summary>
    /// Gets/sets the date and time this comment was created.
    /// </summary>
    void setTimeStamp(DateValue value)
    {
        timeStamp = value;
    }

    /// <summary>
    /// Gets/sets the date and time this comment was created.
    /// </summary>
    public void setDateTime(java.util.Date value)
    {
        timeStamp = DateValue.fromDate(value);
    }

    /// <summary>
    /// Gets/sets the date and time this comment was modified.
    /// </summary>
    DateValue getModifiedTime()
    {
        return modifiedTime;
    }

    /// <summary>
    /// Gets/sets the date and time this comment was modified.
    /// </summary>
    void setModifiedTime(DateValue value)
    {
        modifiedTime = value;
    }

    /// <summary>
    /// The author of this comment.
    /// </summary>
    public String getAuthor()
    {
        return author;
    }

    /// <summary>
    /// The author of this comment.
    /// </summary>
    public void setAuthor(String value)
    {
        MapUtil.requireNotNull(value, "Author");
        author = value;
    }

    /// <summary>
    /// Accepts a visitor.
    /// </summary>
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }

    /// <summary>
    /// Adds a top-level comment reply/thread to the comment. Nested replies are not allowed.
    /// </summary>
    private Comment insertReply(String sender, String senderInitial, DateValue dateTime, String message) throws Exception {
        if (parentId != -1) {
            throw new IllegalStateException("Cannot add a reply to another reply.");
        }
        if (getParentNode() == null) {
            throw new IllegalStateException("No parent node.");
        }

        // Create the reply comment and insert it after the comment and its existing replies.
        Comment reply = new Comment(getDocument(), sender, senderInitial, dateTime);
        reply.setIdInternal(CommentIdCounter.countComments(getDocument()));
        reply.setParentId(id); // link to parent comment.
        reply.setText(message);

        Comment lastSibling = this;
        Comment nextSibling = MapUtil.safeCast(getNextSibling(), Comment.class);
        while (nextSibling != null && nextSibling.parentId == id) {
            lastSibling = nextSibling;
            nextSibling = MapUtil.safeCast(nextSibling.getNextSibling(), Comment.class);
        }

        getParentNode().insertAfter(reply, lastSibling);

        // Duplicate the comment range anchor for the reply.
        CommentRangeLocator ranges = new CommentRangeLocator();

        // Only done when the parent comment has range markers.
        if (ranges.hasRange(getDocument(), this.id)) {
            placeRangeStart(ranges.getRangeStart(), new CommentRangeStart(getDocument(), reply.getId()));
            placeRangeEnd(ranges.getRangeEnd(), new CommentRangeEnd(getDocument(), reply.getId()));
        }
        return reply;
    }

    public final Comment addReply(String sender, String senderInitial, java.util.Date dateTime, String message) throws Exception {
        return insertReply(sender, senderInitial, DateValue.fromDate(dateTime), message);
    }

    private void placeRangeStart(CommentRangeStart parentRange, CommentRangeStart childRange) {
        // The duplicate range start is inserted after the last consecutive child range start.
        ArrayList<Integer> childIds = new ArrayList<>();
        for (Comment child : getReplies())
            ListUtil.add(childIds, child.getId());

        Node end = parentRange;

        // 33: comment range start node
        while (end.getNextSibling() != null && end.getNextSibling().getNodeType() == 33)
        {
            CommentRangeStart anotherRange = (CommentRangeStart)end.getNextSibling();
            if (childIds.contains(anotherRange.getId()))
            {
                end = anotherRange;
                continue;
            }

            break;
        }

        end.getParentNode().insertAfter(childRange, end);
    }

    private void placeRangeEnd(CommentRangeEnd parentRange, CommentRangeEnd childRange)
    {
        // The duplicate range end is placed after the last consecutive range end or comment of this thread.
        ArrayList<Integer> childIdsEnd = new ArrayList<>();
        for (Comment child : getReplies())
        {
            if (child.getId() != childRange.getId()) ListUtil.add(childIdsEnd, child.getId());
        }

        Node end = parentRange;

        while (end.getNextSibling() != null)
        {
            int rangeId;

            // 34: comment range end node, 19: comment node
            if (end.getNextSibling().getNodeType() == 34)
                rangeId = ((CommentRangeEnd)end.getNextSibling()).getId();
            else if (end.getNextSibling().getNodeType() == 19)
                rangeId = ((Comment)end.getNextSibling()).getId();
            else{ break;}

            if (childIdsEnd.contains(rangeId) || rangeId == this.id)
            {
                end = (Node)end.getNextSibling();
                continue;
            }

            break;
        }

        end.getParentNode().insertAfter(childRange, end);
    }

    /// <summary>
    /// Removes a comment reply from the comment.
    /// </summary>
    public final void removeReply(Comment reply) throws Exception {
        CommentRangeLocator ranges = new CommentRangeLocator();

        // Remove the range markers of the reply.
        if (ranges.hasRange(getDocument(), reply.getId())) {
            ranges.getRangeStart().remove();
            ranges.getRangeEnd().remove();
        }

        reply.remove();
    }

    /// <summary>
    /// Removes all reply comments child nodes from the comment.
    /// </summary>
    public final void removeAllReplies() throws Exception {
        for (Comment reply : getReplies().<Comment>toArrayList()) {
            removeReply(reply);
        }
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitCommentStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitCommentEnd(this);
    }

    /// <summary>
    /// Sets the text of the comment in the form of a single paragraph.
    /// </summary>
    public final void setText(String value) {
        removeAllChildren();

        Paragraph para = new Paragraph(getDocument());

        // Set this specific style value.
        para.getParagraphFormat().setStyleIdentifier(30);

        appendChild(para);

        DocumentBuilder builder = new DocumentBuilder(getOwnerDocument());
        builder.moveTo(para);

        SpecialChar field = new SpecialChar(getOwnerDocument(), (char)5, new RunProperties()); // annotation character 0x0005
        field.getFont().setStyleIdentifier(39);
        builder.insertNode(field);

        builder.write(value);
    }

    /// <summary>
    /// Gets the parent reply comment of this instance if exists.
    /// </summary>
    public final Comment getAncestor() {
        if (getDocument() == null || parentId == -1) return null;
        Iterator iterator = getDocument().getChildNodes(19, true).iterator();
        while (iterator.hasNext()) {
            Comment comment = (Comment) iterator.next();
            if (comment.getId() == parentId) return comment;
        }

        return null;
    }

    /// <summary>
    /// Enumerates the sub comment replies.
    /// </summary>
    public final CommentCollection getReplies() {
        if (replies == null)
            replies = new CommentCollection(getDocument(), this);

        return replies;
    }

    /// <summary>
    /// Indicator if the comment is marked as done/resolved in the document.
    /// </summary>
    public final boolean getDone() {
        return done;
    }

    public final void setDone(boolean value) {
        done = value;
    }

    /// <summary>
    /// The parent comment ID.
    /// </summary>
    int getParentId() {
        return parentId;
    }

    /// <summary>
    /// The parent comment ID.
    /// </summary>
    void setParentId(int value) {
        parentId = value;
        if (getDocument() != null) getDocument().incrementChangeCount();
    }

    /// <summary>
    /// Index of the comment in the document.
    /// </summary>
    int getCommentIndex() {
        return commentIndex;
    }

    /// <summary>
    /// Index of the comment in the document.
    /// </summary>
    void setCommentIndex(int value) {
        commentIndex = value;
    }

    /// <summary>
    /// Indicator if the comment is hidden/collapsed in the document.
    /// </summary>
    boolean isHidden()
    {
        return hidden;
    }

    void setHidden(boolean value)
    {
        hidden = value;
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final MoveRevision getMoveFromRevision()
    {
        return getRunPr().getMoveFromRevision();
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setMoveFromRevision(MoveRevision value)
    {
        // 13: move-from revision attribute
        getRunPr().setAttr(13, value);
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final MoveRevision getMoveToRevision()
    {
        return getRunPr().getMoveToRevision();
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setMoveToRevision(MoveRevision value)
    {
        // 15: move-to revision attribute
        getRunPr().setAttr(15, value);
    }

    /// <inheritdoc/>
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void removeMoveRevisions()
    {
        getRunPr().remove(13);
        getRunPr().remove(15);
    }

    final String getTextContent()
    {
        // Remove the first character, as we know it is an annotation character for this specific node type.
        final StringBuilder sb = new StringBuilder();
        sb.append(getText());
        if (sb.length() > 0 && sb.charAt(0)  == '\u0005')
            sb.delete(0,1);
        return sb.toString();
    }

}
