/*
 * Fallback part type; each getRelationshipType call builds a new RelationshipType, so identity
 * comparisons between results return false.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class UnknownPart extends ContentTypeBase {


    @Override
    public String getContentType() {
        return "application/unknown";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return new RelationshipType("unknown");
    }
}
