/*
 * Reads a threaded-comments XML part and attaches each threadedComment element to the existing
 * worksheet Comment at the cell named by its ref attribute. read walks the root's children.
 * readThreadedComment resolves the cell, appends an empty ThreadedComment and fills it from the
 * attributes. readText stores the content of the text child. An element with no ref, or whose cell
 * has no Comment, is skipped whole.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.collections.StringIndexMap;

class ThreadedCommentsReader {
    private Worksheet worksheet;
    /**
     * Holds the comment from the last lookup, reused when consecutive elements name the same row
     * and column; a null lookup result is cached too.
     */
    private Comment cachedComment;
    private static final StringIndexMap attributeNames;

    static {
        // The order sets the indexes used by the switch in readThreadedComment, from dT at 0 to
        // parentId at 3; names not listed fall to the default case.
        attributeNames = new StringIndexMap(
                "dT",
                "personId",
                "id",
                "parentId");
    }

    ThreadedCommentsReader(Worksheet _worksheet) {
        worksheet = _worksheet;
    }

    void read(XmlReader2 reader) throws Exception {
        // Moves to the content node first, so the empty check applies to the root element.
        skipElement(reader);

        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.read();
        while (XmlReaderHelper.hasNextChild(reader)) {
            if ("threadedComment".equals(reader.getLocalName()))
                readThreadedComment(reader);
            else
                reader.skip();
        }
    }

    private void readThreadedComment(XmlReader2 reader) throws Exception {
        String ref = reader.getAttribute("ref", null);
        // A threaded comment without a cell reference cannot be attached, so it is skipped.
        if (com.belvovio.editor.internal.external.office.shapes.core.lang.StringHelper.isNullOrEmpty(ref)) {
            reader.skip();
            return;
        }

        String parentId = null;

        int[] refTo = new int[] {0};
        int[] refFrom = new int[] {0};

        // cellNameToIndex writes the row into refTo and the column into refFrom.
        CellsHelper.cellNameToIndex(ref, refTo, refFrom);
        int rowIndex = refTo[0];
        int colIndex = refFrom[0];

        Comment comment;
        if (cachedComment != null && cachedComment.getRow() == rowIndex && cachedComment.getColumn() == colIndex)
            comment = cachedComment;
        else {
            comment = worksheet.getComments().get(rowIndex, colIndex);
            cachedComment = comment;
        }

        if (comment == null) {
            reader.skip();
            return;
        }

        // The new entry is appended before the attributes are read, so it exists even when the
        // element carries none.
        int commentKey = comment.getThreadedComments().addEmpty() + 1 - 1;
        ThreadedComment createdThreadedComment = comment.getThreadedComments().get(commentKey);

        if (reader.hasAttributes()) {
            while (reader.moveToNextAttribute()) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        String pom = reader.getValue();
                        // A value containing T is parsed only if it also contains a colon, and a
                        // value without T is always parsed; a T with no colon leaves createdTime
                        // unset.
                        if (pom.indexOf('T') != -1) {
                            if (pom.indexOf(':') != -1)
                                createdThreadedComment.createdTime = DateFormatter.parse(reader.getValue());
                        } else
                            createdThreadedComment.createdTime = DateFormatter.parse(reader.getValue());
                    }
                    break;
                    case 1: //personId
                        createdThreadedComment.authorId = reader.readAttributeValue();
                        break;
                    case 2: //xs:string id
                        createdThreadedComment.commentId = reader.readAttributeValue();
                        break;
                    case 3: //parentId
                        parentId = reader.readAttributeValue();
                        createdThreadedComment.parentId = parentId;
                        break;
                    default:
                        break;
                }
            }

            // Returns the reader from the last attribute to the element, so the empty check and
            // the read below act on the element itself.
            reader.moveToElement();
        }

        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.read();
        while (XmlReaderHelper.hasNextChild(reader)) {
            if ("text".equals(reader.getLocalName()) == true)
                readText(reader, createdThreadedComment);
            else
                reader.skip();
        }
    }

    private void readText(XmlReader2 reader, ThreadedComment comment) throws Exception {
        // We have to preserve whitespaces: <text xml:space="preserve">  @mention</text>
        boolean mustPreserve = "preserve".equals(reader.getAttribute("space", null));

        // An empty text element leaves notes unchanged.
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        // Whitespace handling is set to 1 only around readElementString and back to 0 right after
        // it.
        if (mustPreserve)
            reader.setWhitespaceHandling(1);

        comment.notes = reader.readElementString();

        if (mustPreserve)
            reader.setWhitespaceHandling(0);
    }

    private void skipElement(XmlReader2 reader) throws Exception {
        reader.moveToContent();
    }
}
