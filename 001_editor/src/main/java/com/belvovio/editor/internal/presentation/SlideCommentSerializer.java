/*
 * Converts between a slide's cmLst comment markup and Comment objects held in each author's
 * comment collection. readComments runs between startReading and finishReading and needs every
 * referenced author already registered. For each entry it creates the comment, then
 * readCommentProperties restores the index, extension list, time-zone bias and parent link.
 * writeComments mirrors this between startWriting and finishWriting, and writeCommentProperties
 * rebuilds the threading-info extension that parseThreadingInfo looks up when reading.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentFragment;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.markup.elements.ChartElementNode;
import com.belvovio.editor.internal.markup.elements.Comment4;
import com.belvovio.editor.internal.markup.elements.CommentList;
import com.belvovio.editor.internal.markup.elements.ExtensionFinder;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.ExtensionSet;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class SlideCommentSerializer extends BaseSerializer {

    public SlideCommentSerializer(RelationshipsPart slidePart, PresentationContext3 rc) {
        super(slidePart, rc);
    }

    public SlideCommentSerializer(RelationshipsPart slidePart, PptxMediaContext mediaCtx) {
        super(slidePart, mediaCtx);
    }

    final void readComments(Slide slide) {
        startReading();

        while (getReader().read()) {
            // Only a node of type 1 named cmLst is parsed, and the whole comment list is built
            // from the reader at that point.
            if (getReader().getNodeType() == 1 && "cmLst".equals(getReader().getLocalName())) {
                CommentList commentList = new CommentList(getReader());

                for (Comment4 comment4 : commentList.getComments()) {
					/*
					Comment author should have already been added to Presentation. If not, this
					file is broken.
					*/

                    ICommentAuthor commentAuthor = null;
                    ICommentAuthor[] commentAuthorHolder = {commentAuthor};
                    // tryGetValue reports through the one-slot holder; an unknown author id leaves
                    // it null and aborts reading with an exception naming the id.
                    getPathShape().getCommentAuthorsById().tryGetValue(comment4.getAuthorId(), commentAuthorHolder);
                    commentAuthor = commentAuthorHolder[0];
                    if (commentAuthor == null) {
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Comment by nonexistent author. AuthorId = " + InvariantConverter.toInvariantString(comment4.getAuthorId()) + ".");
                    }
                    CommentCollection commentCollection = (CommentCollection) commentAuthor.getComments();
                    // Stored coordinates are scaled by 12700 / 8, so a stored x of 8 becomes
                    // 12700.0; writeComments applies the inverse factor.
                    Comment comment = (Comment) commentCollection.createComment(comment4.getText(), slide, new PointF((float) (comment4.getPosition().getX() * 12700.0 / 8.0), (float) (comment4.getPosition().getY() * 12700.0 / 8.0)), comment4.getDateTime().copy());
                    readCommentProperties(comment, comment4);
                }
            }
        }

        finishReading();
    }

    private void readCommentProperties(Comment comment, Comment4 comment4) {
        // The comment data keeps the stored idx as its value and the raw extension list as its
        // data. writeCommentProperties writes that idx back, and parent links written for other
        // comments refer to it.
        ValueHolder2 valueHolder = comment.getCommentData();
        valueHolder.setValue(comment4.getIdx());
        valueHolder.setData(comment4.getExtensionList());
        XmlElement threadingInfo = parseThreadingInfo(valueHolder.getData());
        if (threadingInfo != null) {
            if (threadingInfo.hasAttribute("timeZoneBias")) {
                comment.setTimeZoneBias(Int32.parseInt(threadingInfo.getAttribute("timeZoneBias")));
            }
            XmlElement parentCm = (XmlElement) ExecuteMacroField.findElement(threadingInfo, "parentCm", "http://schemas.microsoft.com/office/powerpoint/2012/main");
            if (parentCm != null) {
                XmlElement parentComment = parentCm;
                // A parent link needs both authorId and idx; if either fails to parse as an
                // integer, the comment is left without a parent.
                if (parentComment != null && parentComment.hasAttribute("authorId") && parentComment.hasAttribute("idx")) {
                    int[] holder = {0};
                    boolean tryParse = Int32.tryParse(parentComment.getAttribute("authorId"), holder);
                    int authorId = holder[0];
                    if (tryParse) {
                        ICommentAuthor author = ((CommentAuthorCollection) comment.getSlide().getPresentation().getCommentAuthors()).findById(authorId);
                        int[] holder2 = {0};
                        boolean tryParse2 = Int32.tryParse(parentComment.getAttribute("idx"), holder2);
                        int idx = holder2[0];
                        if (tryParse2) {
                            // The parent is found by idx within the parent author's collection, so
                            // the result depends on which comments that collection already holds.
                            comment.setParentComment(((CommentCollection) author.getComments()).findCommentByIdx(idx));
                        }
                    }
                }
            }
        }
    }


    final void writeComments(IComment[] comments) {
        startWriting();
        CommentList commentList = new CommentList();

        for (IComment comment : comments) {
            Comment4 comment4 = commentList.addComment();
            // A location x of 12700.0 becomes 12700 * 8 / 12700 = 8.0, the inverse of the scaling
            // used when reading.
            comment4.getPosition().setX(((Comment) comment).getLocation().getX() * 8.0F / 12700.0);
            comment4.getPosition().setY(((Comment) comment).getLocation().getY() * 8.0F / 12700.0);
            comment4.setText(comment.getText());
            comment4.setAuthorId(((CommentAuthor) comment.getAuthor()).getAuthorInfo().getId());
            comment4.setDateTime(((Comment) comment).getCreatedDateTime().copy());
            writeCommentProperties((Comment) comment, comment4);
        }

        // All comments are emitted as one list under the cmLst element.
        commentList.writeTo(null, getWriter(), "cmLst");
        finishWriting();
    }

    private void writeCommentProperties(Comment comment, Comment4 comment4) {
        ValueHolder2 valueHolder = comment.getCommentData();
        comment4.setIdx(valueHolder.getValue());
        // The data is replaced with a new set, so the written extension list holds only the
        // threading-info extension created here, not extensions kept from reading.
        valueHolder.setData(new ExtensionSet());
        ChartElementNode createEnvNode = ExtensionFinder.findOrCreateExtension(valueHolder.getData(), "{C676402C-5697-4E1C-873F-D02D1690AC5C}");
        XmlDocument packageXml = new XmlDocument();
        XmlDocumentFragment docFragment = packageXml.createDocumentFragment();
        // The extension's XML is parsed into a fragment, and the threadingInfo element, created in
        // the p15 namespace, is later appended to the fragment's first child node.
        docFragment.setInnerXml(createEnvNode.getXml());
        XmlElement newNode = docFragment.getChildNodes().item(0).getOwnerDocument().createElement("p15", "threadingInfo", "http://schemas.microsoft.com/office/powerpoint/2012/main");
        // timeZoneBias is always written, while parentCm is added only for replies, carrying the
        // authorId and idx attributes that readCommentProperties expects.
        newNode.setAttribute("timeZoneBias", Int32.toStringValue(comment.getTimeZoneBias()));
        if (comment.getParentComment() != null) {
            XmlElement parentNode = packageXml.createElement("p15", "parentCm", "http://schemas.microsoft.com/office/powerpoint/2012/main");
            parentNode.setAttribute("authorId", InvariantConverter.toInvariantString(((CommentAuthor) comment.getParentComment().getAuthor()).getAuthorInfo().getId()));
            parentNode.setAttribute("idx", InvariantConverter.toInvariantString(((Comment) comment.getParentComment()).getCommentData().getValue()));
            newNode.appendChild(parentNode);
        }

        docFragment.getChildNodes().item(0).appendChild(newNode);
        // The edited fragment is serialized back into the extension node before the set is
        // attached to the stored comment.
        createEnvNode.setXml(docFragment.getOuterXml());
        comment4.setExtensionList(valueHolder.getData());
    }

    static XmlElement parseThreadingInfo(ItemGroup extLst) {
        // A null or empty extension list, a missing extension document or a missing root element
        // all yield null, which readCommentProperties treats as no threading info.
        if (extLst != null && extLst.getItems().length != 0) {
            XmlDocument xmlDocument = ExtensionListHelper.findExtensionDocument(extLst, "{C676402C-5697-4E1C-873F-D02D1690AC5C}");
            if (xmlDocument == null) {
                return null;
            } else {
                XmlElement xmlElement = xmlDocument.getDocumentElement();
                return xmlElement == null ? null : (XmlElement) ExecuteMacroField.findElement(xmlElement, "threadingInfo", "http://schemas.microsoft.com/office/powerpoint/2012/main");
            }
        } else {
            return null;
        }
    }
}
