/*
 * Reads an optional extended-comments part and copies each entry's UTC date and
 * intelligent-placeholder flag onto the comment model found by its hex durable id; entries with no
 * matching comment are read past unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CommentsExtensibleParser
{
    private static final KeywordTable commentTagNames = new KeywordTable("commentExtensible");

    static void read(DocumentConverter converter) throws Exception
    {
        OoxmlReader reader = converter.openPart(converter.getMetrics().getPartName());
        // No such part means nothing to read, so the schema version is left unchanged.
        if (reader == null)
        {
            return;
        }

        converter.getOptionsProvider().raiseSchemaVersion(17);

        // Only the tag the keyword table maps to 0 is parsed; every other child is skipped whole
        // so the reader stays in step.
        while (reader.moveToNextChild("commentsExtensible"))
        {
            switch (commentTagNames.lookup(reader.getLocalName()))
            {
                case 0:
                    readComment(converter);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        // Pairs with openPart above; the parsed reader is released only after all children are
        // consumed.
        converter.popReader();
    }

    private static void readComment(DocumentConverter converter)
    {
        OoxmlReader reader = converter.getSpanBuilder();
        // A missing durableId falls back to "0", which is then parsed as hex like any other id.
        String durableId = reader.getAttribute("durableId", "0");
        CommentModel comment = converter.getFrame(RtfValueHelper.parseHex(durableId));
        if (comment != null)
        {
            String dateUtc = reader.getAttribute("dateUtc", "");
            comment.setDate(NumberFormatter.parseDateUtc(dateUtc));
            comment.setIntelligentPlaceholder(reader.getBooleanAttribute("intelligentPlaceholder", false));
        }

        // Children of each entry carry nothing used here, but they are consumed so the outer loop
        // resumes at the next sibling.
        while (reader.moveToNextChild("commentExtensible"))
        {
            reader.skipElement();
        }
    }
}
