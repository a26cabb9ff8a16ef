/*
 * Fixes one package relationship type for its subclasses, so subclasses such as OpcPackageType add
 * only a content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class AbstractPackageRelType extends PartTypeBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
