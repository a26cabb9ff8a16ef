/*
 * Describes the binary ActiveX control part: its content type, its relationship type shared
 * through a static constant, and whether it is required.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class ActiveXBinaryType extends PartTypeBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary");

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.activeX";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Returning false marks this part type as optional.
     */
    @Override
    public boolean isRequired() {
        return false;
    }
}
