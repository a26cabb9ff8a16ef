/*
 * Content type made at run time from strings the caller supplies; each instance wraps its
 * relationship string in its own RelationshipType and returns both values unchanged.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class CustomPart extends ContentTypeBase {
    public final String contentType;
    public final RelationshipType relationshipType;

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public RelationshipType getRelationshipType() {
        return this.relationshipType;
    }

    public CustomPart(String type, String relType) {
        contentType = type;
        relationshipType = new RelationshipType(relType);
    }
}
