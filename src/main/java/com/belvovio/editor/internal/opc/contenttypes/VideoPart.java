/*
 * Abstract base for video parts. All subclasses share one relationship type, and isRequired
 * returns false.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class VideoPart extends AbstractPackageType {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
