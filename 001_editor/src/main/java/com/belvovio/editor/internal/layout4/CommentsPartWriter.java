/*
 * Writes document comments into the comments part of an Office Open XML package. Depending on the
 * document's compliance and view type, it also writes to the extended, ids and extensible comment
 * parts. The constructor creates and opens every part. For each comment, writeComment records its
 * paragraph id, writes the matching entries to the optional parts, opens the w:comment element and
 * pushes the comments writer so the comment body is written there; finish must follow to close the
 * element and pop the writer. close ends every opened part once all comments are done.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.RandomBytes;

final class CommentsPartWriter {
    private OoxmlExportBase document;
    private DocumentXmlWriter commentsPart;
    private DocumentXmlWriter extendedPart;
    private DocumentXmlWriter idsPart;
    private DocumentXmlWriter extensiblePart;
    /**
     * Maps each comment id to the paragraph id written for it, so a reply can name its parent's
     * paragraph.
     */
    private CharRankTable paraIds;

    /**
     * Optional parts exist only when compliance is not 0: extended always, ids from view type 16,
     * and extensible from view type 17. So extensible never exists without ids.
     */
    CommentsPartWriter(OoxmlExportBase document) throws Exception {
        this.paraIds = new CharRankTable();
        this.document = document;
        if (document.getCompliance() != 0) {
            this.extendedPart = this.document.createPart("commentsExtended.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.commentsExtended+xml", document.getRelationshipTypes().getCommentsExtended());
            this.extendedPart.writeDocumentStart("w15:commentsEx");
            if (this.document.getViewType() >= 16) {
                this.idsPart = this.document.createPart("commentsIds.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.commentsIds+xml", document.getRelationshipTypes().getCommentsIds());
                this.idsPart.writeDocumentStart("w16cid:commentsIds");
            }

            if (this.document.getViewType() >= 17) {
                this.extensiblePart = this.document.createPart("commentsExtensible.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.commentsExtensible+xml", document.getRelationshipTypes().getCommentsExtensible());
                this.extensiblePart.writeDocumentStart("w16cex:commentsExtensible");
            }
        }

        this.commentsPart = this.document.createPart("comments.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml", document.getRelationshipTypes().getComments());
        this.commentsPart.writeDocumentStart("w:comments");
    }

    /**
     * writeIds runs before writeExtensible because it may give the comment a new durable id that
     * writeExtensible then writes. The date attribute is left out when the timestamp equals
     * DateValue.MIN_VALUE.
     */
    final void writeComment(Comment comment, int attrId) {
        int paraId = this.assignParaId(comment);
        this.writeExtended(comment, paraId);
        this.writeIds(comment, paraId);
        this.writeExtensible(comment);
        this.commentsPart.writeStartElement("w:comment");
        this.commentsPart.writeIntAttribute("w:id", attrId);
        this.commentsPart.writeAttribute("w:author", comment.getAuthor());
        if (!DateValue.areEqual(comment.getTimeStamp(), DateValue.MIN_VALUE)) {
            this.commentsPart.writeReferenceAttributeOffset("w:date", comment.getTimeStamp(), 0L);
        }

        this.commentsPart.writeAttribute("w:initials", comment.getInitial());
        this.document.pushWriter(this.commentsPart);
    }

    final void finish() {
        this.commentsPart.writeEndElement();
        this.document.popWriter();
    }

    final void close() {
        this.commentsPart.endDocument();
        if (this.extendedPart != null) {
            this.extendedPart.endDocument();
        }

        if (this.idsPart != null) {
            this.idsPart.endDocument();
        }

        if (this.extensiblePart != null) {
            this.extensiblePart.endDocument();
        }

    }

    /**
     * The parent link is written only when the parent's id was recorded by an earlier
     * writeComment, so a reply written before its parent gets no paraIdParent.
     */
    private void writeExtended(Comment comment, int paraId) {
        if (this.extendedPart != null) {
            this.extendedPart.writeStartElement("w15:commentEx");
            this.extendedPart.writeAttribute("w15:paraId", RtfValueHelper.intToText(paraId));
            if (comment.getParentId() != -1 && this.paraIds.containsKey(comment.getParentId())) {
                this.extendedPart.writeAttribute("w15:paraIdParent", RtfValueHelper.intToText(this.paraIds.get(comment.getParentId())));
            }

            this.extendedPart.writeBooleanAttribute("w15:done", comment.getDone());
            this.extendedPart.writeEndElement();
        }
    }

    /**
     * A paragraph id of 0 means none was assigned, so a new one is taken from the document for the
     * paragraph's story type. The id is stored both in the document's paragraph id map and in
     * paraIds.
     */
    private int assignParaId(Comment comment) {
        int id = comment.getLastParagraph().getParaId();
        if (id == 0) {
            id = this.document.nextUniqueId(comment.getLastParagraph().getParentStory().getStoryType());
        }

        this.document.getParagraphIds().put(comment.getLastParagraph(), id);
        this.paraIds.set(comment.getId(), id);
        return id;
    }

    /**
     * A durable id of 0 is replaced by a new one stored on the comment, so later uses of the
     * comment see the same value.
     */
    private void writeIds(Comment comment, int paraId) {
        if (this.idsPart != null) {
            this.idsPart.writeStartElement("w16cid:commentId");
            this.idsPart.writeAttribute("w16cid:paraId", RtfValueHelper.intToText(paraId));
            int durableId = comment.getCommentIndex();
            if (durableId == 0) {
                comment.setCommentIndex(this.newDurableId());
            }

            this.idsPart.writeAttribute("w16cid:durableId", RtfValueHelper.intToText(comment.getCommentIndex()));
            this.idsPart.writeEndElement();
        }
    }

    // Picks a positive id that no other comment in the document uses yet.
    private int newDurableId() {
        // The mask clears the sign bit. The loop retries on 0 or on an id already in the shared
        // context set, and the chosen id is added so later comments avoid it.
        int i;
        do {
            i = RandomBytes.create().hashCode() & 0x7fffffff;
        } while (i == 0 || this.document.getContext().durableIds.contains(i));
        this.document.getContext().durableIds.add(i);
        return i;
    }

    /**
     * An entry is written only when the comment has a modified time or is hidden; both the dateUtc
     * and the placeholder attribute use the modified time.
     */
    private void writeExtensible(Comment comment) {
        if (this.extensiblePart != null && (!DateValue.areEqual(comment.getModifiedTime(), DateValue.MIN_VALUE) || comment.isHidden())) {
            this.extensiblePart.writeStartElement("w16cex:commentExtensible");
            comment.getCommentIndex();
            this.extensiblePart.writeAttribute("w16cex:durableId", RtfValueHelper.intToText(comment.getCommentIndex()));
            if (!DateValue.areEqual(comment.getModifiedTime(), DateValue.MIN_VALUE)) {
                this.extensiblePart.writeReferenceAttribute("w16cex:dateUtc", comment.getModifiedTime());
            }

            if (comment.isHidden()) {
                this.extensiblePart.writeReferenceAttribute("w16cex:intelligentPlaceholder", comment.getModifiedTime());
            }

            this.extensiblePart.writeEndElement();
        }
    }
}
