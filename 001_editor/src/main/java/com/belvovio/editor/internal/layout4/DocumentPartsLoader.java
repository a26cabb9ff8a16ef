/*
 * Loads the bookmark, comment and footnote tables of a binary document, each from the offset and
 * length recorded in version.fileInfo.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class DocumentPartsLoader {
    PlcfList bookmarks;
    StringListWriter comments;
    RepeatedStringReader footnotes;

    DocumentPartsLoader(DocVersionUtils version, BinaryReader2 reader) throws Exception {
        this.bookmarks = new PlcfList(0);
        this.comments = new StringListWriter();
        this.footnotes = new RepeatedStringReader();

        // All three fields are created before this check, so when there is no data, or a table has
        // length zero, callers get an empty object instead of null.
        if (!version.hasData) {
            return;
        }

        if (version.fileInfo.bookmarksTable.length > 0) {
            bookmarks.readFrom(reader, version.fileInfo.bookmarksTable);
        }

        if (version.fileInfo.commentsTable.length > 0) {
            comments.read(reader, version.fileInfo.commentsTable.offset,
                    version.fileInfo.commentsTable.length);
        }

        if (version.fileInfo.footnotesTable.length > 0) {
            footnotes.read(reader, version.fileInfo.footnotesTable.offset,
                    version.fileInfo.footnotesTable.length);
        }
    }
}
