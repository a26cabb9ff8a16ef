/*
 * Notes slide part type built on the presentation schema base, reporting its fixed content type
 * and a relationship type shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class NotesSlidePart extends PmlSchemaBase {

    // Relationship type for this class.
    public static final RelationshipType relationshipType = new RelationshipType(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
