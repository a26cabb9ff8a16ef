/*
 * Presentation handout-master part type that pairs its content type with a relationship type
 * created once and shared through a static constant.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class HandoutMasterContentType extends PmlSchemaBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
