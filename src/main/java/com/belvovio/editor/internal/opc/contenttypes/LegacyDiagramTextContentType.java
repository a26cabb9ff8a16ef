/*
 * Legacy diagram text part type whose isRequired answers false; its relationship type is created
 * once and shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class LegacyDiagramTextContentType extends PartTypeBase {
    public static final RelationshipType legacyDiagramTextRelationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");

    @Override
    public RelationshipType getRelationshipType() {
        return legacyDiagramTextRelationshipType;
    }

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.legacyDiagramText";
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
