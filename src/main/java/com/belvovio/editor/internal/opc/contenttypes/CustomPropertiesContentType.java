/*
 * Part type for custom document properties, pairing its content type with a static relationship
 * type constant that every call to getRelationshipType returns.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class CustomPropertiesContentType extends AbstractPartType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.custom-properties+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
