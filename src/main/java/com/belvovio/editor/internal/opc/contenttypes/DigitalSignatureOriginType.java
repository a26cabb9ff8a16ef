/*
 * Digital-signature origin part type that extends ContentTypeBase directly and keeps the inherited
 * isRequired value of true, since it does not override it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class DigitalSignatureOriginType extends ContentTypeBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-package.digital-signature-origin";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
