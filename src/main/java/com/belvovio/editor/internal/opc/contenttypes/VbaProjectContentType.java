/*
 * Optional part type for the VBA project binary: isRequired answers false, and the relationship
 * type is created once and shared.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class VbaProjectContentType extends PartTypeBase {
    public static final RelationshipType vbaRelationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/vbaProject");

    @Override
    public RelationshipType getRelationshipType() {
        return vbaRelationshipType;
    }

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.vbaProject";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
