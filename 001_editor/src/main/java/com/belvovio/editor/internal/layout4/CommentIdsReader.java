/*
 * Opens the comments-ids part named by the metrics and records each commentId child's paraId and
 * durableId through the reader context, skipping other children. A part that cannot be opened ends
 * the method before the schema version is raised or the reader is popped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class CommentIdsReader {

    private static final KeywordTable commentIdKeys = new KeywordTable("commentId");

    static void readCommentIds(PartReaderContext reader) throws Exception {
        XmlPartReader basicReader;
        if ((basicReader = reader.openPart(reader.getMetrics().getCommentsIdsPartName())) == null) {
            return;
        }

        reader.getOptionsProvider().raiseSchemaVersion(16);

        while (basicReader.readChild("commentsIds")) {
            switch (commentIdKeys.indexOf(basicReader.getLocalName())) {
                case 0:
                    // A missing attribute is parsed as "0", so the recorded pair is never built
                    // from an absent value.
                    reader.recordPosition(IdParser.parse(basicReader.getAttribute("paraId", "0")), IdParser.parse(basicReader.getAttribute("durableId", "0")));
                    break;
                default:
                    basicReader.skip();
            }
        }

        reader.popReader();
    }
}
