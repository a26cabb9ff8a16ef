/*
 * Converts slide comments between a part's XML and ModernComment objects. readComments walks the
 * cmLst element and adds a comment to its author's collection for each entry whose first text run
 * it can read. It adds each reply as a separate comment whose parent is that entry. writeComments
 * does the reverse: it emits only comments without a parent and nests their direct replies, which
 * getReplies collects. A written comment is anchored to the slide, to a shape, or to a text range
 * in an AutoShape. A text range carries a length and a hash of the shape text, which computeHash
 * supplies when none was stored.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.markup.elements.CommandListElement;
import com.belvovio.editor.internal.markup.elements.Comment3;
import com.belvovio.editor.internal.markup.elements.DiagramReply;
import com.belvovio.editor.internal.markup.elements.DiagramReplyList;
import com.belvovio.editor.internal.markup.elements.ExtensionMarkers;
import com.belvovio.editor.internal.markup.elements.HashInfo;
import com.belvovio.editor.internal.markup.elements.MonikerExtension;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.SlideShowExtensions;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.TextRun2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ModernCommentSerializer extends BaseSerializer {
    /// <summary>
    /// Initializes a new instance of the <see cref="ModernCommentSerializer"/> class.
    /// </summary>
    /// <param name="part">The part.</param>
    /// <param name="context">The context.</param>
    public ModernCommentSerializer(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ModernCommentSerializer"/> class.
    /// </summary>
    /// <param name="part">The part.</param>
    /// <param name="context">The context.</param>
    public ModernCommentSerializer(RelationshipsPart part, PptxMediaContext context) {
        super(part, context);
    }

    /// <summary>
    /// Reads the comments.
    /// </summary>
    /// <param name="slide">The slide.</param>
    final void readComments(Slide slide) {
        Shape shape;
        ICommentAuthor commentAuthor;
        float left, top;
        ModernComment comment;

        // Reading is bracketed by beginRead and endRead. The loop visits every node but handles
        // only cmLst elements.
        beginRead();
        while (getReader().read()) {
            // Node type 1 is an element node
            if (getReader().getNodeType() == 1 &&
                "cmLst".equals(getReader().getElementName())) {
                // Each command element becomes one top-level comment. An entry whose first run of
                // its first paragraph is not a TextRun2 is skipped, together with its replies.
                for (Comment3 data : new CommandListElement(getReader()).
                    getCommands()) {
                    // The author is looked up by the id stored in the element, and the new comment
                    // is added to that author's collection.
                    commentAuthor = ((CommentAuthorCollection) slide.
                        getPresentation().getCommentAuthors())
                        .getAuthorById(data.getAuthorId().getValue());

                    TextRun2 txtRun = TypeHelper.asType(((NamedObject) data.getTextBody().
                            getParagraphs()[0].getRuns().get_Item(0)).getElement(),
                        TextRun2.class);
                    if (txtRun != null) {
                        // The position falls back to 0,0 when the element has none.
                        left = data.getPosition() != null ? (float) data.getPosition().getX() : 0;
                        top = data.getPosition() != null ? (float) data.getPosition().getY() : 0;

                        // A document-element marker takes precedence over a text marker when both
                        // name a shape. With neither, the comment has no shape.
                        shape = null;
                        if (data.getDocElementMarkerList() != null &&
                            data.getDocElementMarkerList().getShapeMarker() != null)
                            shape = findShapeById(slide, data.getDocElementMarkerList().
                                getShapeMarker().getId());
                        else if (data.getTextMarkerList() != null &&
                            data.getTextMarkerList().getShapeMarker() != null)
                            shape = findShapeById(slide, data.getTextMarkerList().
                                getShapeMarker().getId());

                        comment = (ModernComment) ((CommentCollection) commentAuthor
                            .getComments()).addComment(txtRun.getText(), slide, shape,
                            new PointF2(left, top), data.getCreated().getTime());
                        // The stored comment id is passed in here; writeComments reads it back
                        // through getStateValue.
                        comment.copyStateTo(data.getCommentId().getValue());

                        // Only statuses 1 to 3 are copied. Any other value leaves the comment with
                        // its default status.
                        switch (data.getStatus()) {
                            case 1:
                                comment.setStatus((byte) 1);
                                break;
                            case 2:
                                comment.setStatus((byte) 2);
                                break;
                            case 3:
                                comment.setStatus((byte) 3);
                                break;
                        }

                        // The text range, and the length and hash of the anchored text, are kept.
                        // The hash is stored on the replies object, which is where writeComments
                        // looks for it.
                        if (data.getTextMarkerList() != null) {
                            comment.setTextSelectionStart(data.getTextMarkerList().
                                getTextMarker().getStart());
                            comment.setTextSelectionLength(data.getTextMarkerList().
                                getTextMarker().getLength());
                            if (data.getTextMarkerList().getTextMarker().getHashInfo() != null) {
                                comment.getReplies().setLength(data.getTextMarkerList().
                                    getTextMarker().getHashInfo().getLength());
                                comment.getReplies().setHash(data.getTextMarkerList().
                                    getTextMarker().getHashInfo().getHash());
                            }
                        }

                        if (data.getReplyList() != null) {
                            for (DiagramReply replyData : data.getReplyList().getReplies()) {
                                // A reply whose author id is unknown stops the whole read with an
                                // exception that names the author id.
                                commentAuthor = ((CommentAuthorCollection)
                                    slide.getPresentation().getCommentAuthors()).
                                    getAuthorById(replyData.getAuthorId().getValue());
                                if (commentAuthor == null)
                                    throw new Exception(StringHelper.format(new Object[]{"Comment reply by nonexistent author. AuthorId = ",
                                        replyData.getAuthorId(), "."}));

                                TextRun2 replyTextRun = TypeHelper
                                    .asType(((NamedObject) replyData.getBody().getParagraphs()[0].getRuns()
                                        .get_Item(0)).getElement(), TextRun2.class);
                                // Replies carry no shape and a position of 0,0, and are linked to
                                // the current comment as their parent. A reply whose first run is
                                // not a TextRun2 is dropped.
                                if (replyTextRun != null) {
                                    ((ModernComment) ((CommentCollection) commentAuthor
                                        .getComments()).addComment(replyTextRun.getText(),
                                        slide, null, new PointF2(0, 0),
                                        replyData.getCreatedInfo().getTime())).setParentComment(comment);
                                }
                            }
                        }
                    }
                }
            }
        }

        endRead();
    }

    /// <summary>
    /// Searches for shape by shape ID.
    /// </summary>
    /// <param name="slide">The slide.</param>
    /// <param name="shapeId">Shape ID.</param>
    /// <returns>
    /// The shape or null if it is not found.
    /// </returns>
    private Shape findShapeById(Slide slide, long shapeId) {
        // Linear scan that returns the first shape whose drawing id matches. The finally block
        // disposes the iterator when it is IDisposable, on both return paths.
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (shape.getDrawingShapeId() == shapeId) return shape;
            }

            return null;
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Shift-and-add hash kept within 32 bits before the character is added
    private long computeHash(String value) {
        // Each step multiplies the hash by 33 (a shift by 5 plus the hash itself) and adds the
        // character. For "ab" this gives 97, then 97*33+98 = 3299. Because the character is added
        // after masking, the result can exceed 32 bits by a small amount.
        long hash = 0;
        for (int i = 0; i < value.length(); ++i) {
            hash = (((hash & 0xffffffffL) << 5 & 0xffffffffL) + (hash & 0xffffffffL) & 0xffffffffL)
                + value.charAt(i);
        }

        return hash;
    }

    /// <summary>
    /// Writes the comments.
    /// </summary>
    final void writeComments(IComment[] comments) {
        // Writing is bracketed by beginWrite and endWrite. The cmLst element is built in memory
        // and written once at the end.
        beginWrite();

        CommandListElement commentList = new CommandListElement();
        for (IComment comment : comments) {
            // Only comments with no parent start an entry. getReplies matches direct children
            // only, so nesting is one level deep.
            if (((ModernComment) comment).getParentComment() == null) {
                Comment3 commentElement = commentList.addCommand();
                commentElement.setCommentId(((ModernComment) comment).getStateValue().getValue());
                commentElement.setCreated(((ModernComment) comment).getCreatedInfo().getTime());
                commentElement.setAuthorId(((CommentAuthor) ((ModernComment) comment).getAuthor())
                    .getDetails().getIdentity().getValue());
                // The anchor is chosen as follows. No shape gives a slide marker. An AutoShape
                // with a non-empty text selection gives a text marker with a hash. Any other shape
                // gives a document-element marker with its shape id.
                if (((ModernComment) comment).getShape() == null) {
                    MonikerExtension markerList = commentElement.addSlideMarkerList();
                    markerList.getSlideMoniker().setSlideId(((ModernComment) comment).getSlide().getSlideId());
                    markerList.getSlideMoniker().setPersistentId(((Slide) ((ModernComment) comment).getSlide()).getPersistentId());
                } else if (TypeHelper.isInstance2(((ModernComment) comment).getShape(), AutoShape.class) &&
                    ((ModernComment) comment).getTextSelectionLength() != 0) {
                    ExtensionMarkers markerList = commentElement.addTextMarkerList();
                    markerList.getSlideMarker().setSlideId(((ModernComment) comment).getSlide().getSlideId());
                    markerList.getSlideMarker().setPersistentId(((Slide) ((ModernComment) comment).getSlide()).getPersistentId());
                    markerList.getShapeMarker().setShapeId(((ModernComment) comment).getShape().getOfficeInteropShapeId());
                    markerList.getTextMarker().setStart(((ModernComment) comment).getTextSelectionStart());
                    markerList.getTextMarker().setLength(((ModernComment) comment).getTextSelectionLength());
                    HashInfo hashInfo = markerList.getTextMarker().addHashInfo();
                    String value = ((AutoShape) ((ModernComment) comment).getShape()).getTextFrame().getText();
                    // Without a stored hash, compute it from the shape text
                    if ((((ModernComment) comment).getReplies().getHash() & 0xffffffffL) == 0) {
                        // A stored hash whose low 32 bits are zero counts as absent. The length is
                        // then the current text length, so the text "ab" gives length 2 and hash
                        // 3299.
                        hashInfo.setLength((value.length() & 0xffffffffL));
                        hashInfo.setHash(computeHash(value));
                    } else {
                        // Otherwise the length and hash kept from reading are written back
                        // unchanged, even if the shape text has changed since.
                        hashInfo.setLength(((ModernComment) comment).getReplies().getLength());
                        hashInfo.setHash(((ModernComment) comment).getReplies().getHash());
                    }
                } else {
                    SlideShowExtensions markerList = commentElement.addDocElementMarkerList();
                    markerList.getSlideMarker().setSlideId(((ModernComment) comment).getSlide().getSlideId());
                    markerList.getSlideMarker().setPersistentId(((Slide) ((ModernComment) comment).getSlide()).getPersistentId());
                    markerList.getShapeMarker().setShapeId(((ModernComment) comment).getShape().getOfficeInteropShapeId());
                }

                // A position is written for every top-level comment, including 0,0.
                commentElement.addPosition();
                commentElement.getPosition().setX(((ModernComment) comment).getPosition().getX());
                commentElement.getPosition().setY(((ModernComment) comment).getPosition().getY());

                // Only statuses 1 to 3 are written; any other value leaves the status out.
                switch (((ModernComment) comment).getStatus()) {
                    case 1:
                        commentElement.setStatus(1);
                        break;
                    case 2:
                        commentElement.setStatus(2);
                        break;
                    case 3:
                        commentElement.setStatus(3);
                        break;
                }

                // The body holds one paragraph with one run carrying the whole text. This is the
                // layout readComments reads back from the first run.
                TextBody textBody = commentElement.addTextBody();
                textBody.addListStyle();
                TextRun2 txtRun = (TextRun2) textBody.addParagraph().
                    addElement("r").getContent();
                txtRun.addRunProperties();
                txtRun.parseLong(((ModernComment) comment).getText());

                // getReplies scans the full array once for each top-level comment, so the work
                // grows with the square of the comment count. No reply list is added when there
                // are no replies.
                ModernComment[] replies = getReplies(comments, (ModernComment) comment);
                if (replies.length > 0) {
                    DiagramReplyList replyList = commentElement.addReplyList();
                    for (ModernComment reply : replies) {
                        DiagramReply replyData = replyList.addReply();
                        replyData.setCommentId(reply.getStateValue().getValue());
                        replyData.setAuthorId(((CommentAuthor) reply.getAuthor()).getDetails()
                            .getIdentity().getValue());
                        replyData.setCreated(reply.getCreatedInfo().getTime());

                        TextBody replyBody = replyData.addBody();
                        replyBody.addListStyle();
                        TextRun2 replyTxtRun = (TextRun2) replyBody.addParagraph().
                            addElement("r").getContent();
                        replyTxtRun.addRunProperties();
                        replyTxtRun.parseLong(reply.getText());
                    }
                }
            }
        }

        commentList.writeElement(null, getWriter(), "cmLst");
        endWrite();
    }

    /// <summary>
    /// Returns all comment replies in the specified thread.
    /// </summary>
    /// <param name="comments">The comments.</param>
    /// <param name="rootComment">The root comment.</param>
    /// <returns>All comment replies in the specified thread.</returns>
    private ModernComment[] getReplies(IComment[] comments, ModernComment rootComment) {
        // Parents are matched by reference, and replies keep their order in the input array.
        List<ModernComment> replies = new List<ModernComment>();
        for (IComment comment : comments) {
            if (((ModernComment) comment).getParentComment() == rootComment)
                replies.addItem(((ModernComment) comment));
        }

        return replies.toArray(new ModernComment[0]);
    }
}
