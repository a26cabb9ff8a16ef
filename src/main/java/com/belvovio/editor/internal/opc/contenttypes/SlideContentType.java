/*
 * Presentation slide part type that pairs its content type with a relationship type built once and
 * returned by every call to getRelationshipType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SlideContentType extends PmlSchemaBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
