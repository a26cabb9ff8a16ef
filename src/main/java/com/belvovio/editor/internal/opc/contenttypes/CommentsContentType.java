/*
 * Presentation comments part type: reports the presentationml comments content type and returns
 * one shared relationship type instance.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class CommentsContentType extends PmlCommentsPart {
    /**
     * Created once when the class loads and returned on every call.
     */
    public static final RelationshipType commentsRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.comments+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return commentsRelationshipType;
    }
}
