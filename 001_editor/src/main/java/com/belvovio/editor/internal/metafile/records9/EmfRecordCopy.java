/*
 * Comment record built from another CommentRecord2, copying its comment and public comment
 * identifiers after the superclass constructor has run.
 */
package com.belvovio.editor.internal.metafile.records9;

public class EmfRecordCopy extends CommentRecord2 {
    public EmfRecordCopy(CommentRecord2 record) {
        super(record);
        setCommentIdentifier(record.getCommentIdentifier());
        setPublicCommentIdentifier(record.getPublicCommentIdentifier());
    }
}
