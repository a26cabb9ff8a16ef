/*
 * Slide master part type: reports the presentationml slideMaster content type and one relationship
 * type shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SlideMasterContentType extends PmlSchemaBase {
    public static final RelationshipType slideMasterRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return slideMasterRelationshipType;
    }
}
