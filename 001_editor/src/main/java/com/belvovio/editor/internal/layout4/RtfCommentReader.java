/*
 * Reads comment definitions from the document's comments part and builds the comment range markers
 * that anchor them in body text. readComments opens the comments part through the converter, makes
 * one Comment node per recognised element, and skips every other element; it calls popReader only
 * after it has actually opened a reader. readCommentRangeStart and readCommentRangeEnd work on the
 * builder's current span reader. They insert a start or end marker only when the element carries a
 * non-empty id, and they share readDisplacedFlag for the displacement attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class RtfCommentReader
{
    static void readComments(DocumentConverter converter)
    throws Exception
    {
        OoxmlReader reader = converter.openPart(converter.getMetrics().getComments());
        // A null reader means there is no comments part, so the method returns before the final
        // popReader, which must only balance a reader that was opened.
        if (reader == null)
            return;

        while (reader.moveToNext("comments"))
        {
            // The lookup returns 0 only for the single keyword in commentTags, and every other
            // local name is skipped along with its whole subtree.
            switch (commentTags.lookup(reader.getLocalName()))
            {
                case 0:
                    CommentInfo info = new CommentInfo(reader);

                    Comment comment = new Comment(converter.getDocument(), new RunProperties());
                    comment.setIdInternal(info.getId());
                    comment.setAuthor(info.getAuthor());
                    comment.setInitial(info.getInitials());
                    // A comment with no stored date keeps its default time stamp instead of
                    // getting one built from the NOT_SET value.
                    if (!DateValue.areEqual(info.getKind(), DateValue.NOT_SET))
                        comment.setTimeStamp(DateValue.of(info.getKind(), 2L));

                    BodyElementReader current = DocumentServices.getPageCache();
                    // The comment is entered as the current node before it is registered, so
                    // content read later nests inside it.
                    converter.enterNode(comment);
                    converter.addComment(comment);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        converter.popReader();
    }

    static void readCommentRangeStart(DocumentBuilderBase builder)
    {
        OoxmlReader reader = builder.getSpanBuilder();
        // Markers without an id, or with an empty one, are dropped silently, because there is no
        // way to pair a start with its end without it.
        String id = reader.getAttribute("id", null);
        if (StringUtils.hasText(id))
        {
            CommentRangeStart range = new CommentRangeStart(builder.getDocument(),
                    NumberFormatter.parseInt(id));
            range.setDisplacement(readDisplacedFlag(reader));
            builder.insertNode(range);
        }
    }

    static void readCommentRangeEnd(DocumentBuilderBase builder)
    {
        OoxmlReader reader = builder.getSpanBuilder();
        String id = reader.getAttribute("id", null);
        if (StringUtils.hasText(id))
        {
            CommentRangeEnd range = new CommentRangeEnd(builder.getDocument(),
                    NumberFormatter.parseInt(id));
            range.setDisplacement(readDisplacedFlag(reader));
            builder.insertNode(range);
        }
    }

    /**
     * Both range readers share this method, so start and end markers always interpret the
     * displacedByCustomXml attribute the same way.
     */
    private static int readDisplacedFlag(OoxmlReader reader)
    {
        return OptionValueMaps.parseNavigationDirection(reader.getAttribute("displacedByCustomXml", null));
    }

    private static final KeywordTable commentTags = new KeywordTable("comment");
}
