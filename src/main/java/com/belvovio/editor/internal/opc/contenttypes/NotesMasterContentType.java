/*
 * Notes master part type: reports the presentationml notesMaster content type and one relationship
 * type shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class NotesMasterContentType extends PmlSchemaBase {
    public static final RelationshipType notesMasterRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return notesMasterRelationshipType;
    }
}
