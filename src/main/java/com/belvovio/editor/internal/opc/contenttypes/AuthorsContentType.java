/*
 * PmlCommentsPart for the authors part, pairing its content type with a relationship type that is
 * created once and returned on every call.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class AuthorsContentType extends PmlCommentsPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2018/10/relationships/authors");

    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.authors+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
