/*
 * Gives every subclass one shared thumbnail relationship type, built once when the class loads,
 * and an isRequired result of false unless a subclass overrides it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class ThumbnailRelationshipBase extends AbstractPackageType {
    public static final RelationshipType relationshipType;

    @Override
    public RelationshipType getRelationshipType() {
        return ThumbnailRelationshipBase.relationshipType;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
    }
}
