/*
 * Plain application/xml part type with no relationship, because getRelationshipType returns null;
 * CustomXmlType shares this content type but names a relationship.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class GenericXmlType extends NamespacedPart {
    public static final String[] XSD_NAMES = new String[] { "" };
    public static final PartName SCHEMA = loadSchema(GenericXmlType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/xml";
    }

    /**
     * Callers that read the relationship type get null here and must allow for it.
     */
    @Override
    public RelationshipType getRelationshipType() {
        return null;
    }

    @Override
    public PartName getSchema() {
        return SCHEMA;
    }
}
