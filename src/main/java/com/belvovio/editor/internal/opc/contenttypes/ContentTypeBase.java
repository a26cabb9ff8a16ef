/*
 * Subclasses supply a content type and a relationship type; isRequired defaults to true, and
 * toString returns the content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class ContentTypeBase {
    public abstract String getContentType();

    public abstract RelationshipType getRelationshipType();

    public boolean isRequired() {
        return true;
    }

    @Override
    public String toString() {
        return getContentType();
    }
}
