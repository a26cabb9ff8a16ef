/*
 * Describes the font-data part: a fixed content type, a relationship type built once at class load
 * and shared by all instances, and isRequired fixed at false.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class FontDataContentType extends PartTypeBase {
    public static final RelationshipType relationshipType;

    @Override
    public String getContentType() {
        return "application/x-fontdata";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return FontDataContentType.relationshipType;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");
    }
}
