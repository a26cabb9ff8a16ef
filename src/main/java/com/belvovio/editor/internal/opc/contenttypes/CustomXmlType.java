/*
 * Custom XML part type that combines the general application/xml content type with the customXml
 * relationship and a schema loaded from XSD_NAMES.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class CustomXmlType extends NamespacedPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
    public static final String[] XSD_NAMES = new String[] { "" };
    /**
     * loadSchema runs once during class initialisation, after XSD_NAMES is set, so every instance
     * returns the same SCHEMA object.
     */
    public static final PartName SCHEMA = loadSchema(CustomXmlType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    @Override
    public PartName getSchema() {
        return SCHEMA;
    }
}
