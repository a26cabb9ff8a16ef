/*
 * PmlCommentsPart for comment authors; getRelationshipType returns the single static
 * RELATIONSHIP_TYPE instance, so every call yields the same object, unlike a type that builds one
 * per call.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class CommentAuthorsContentType extends PmlCommentsPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
