/*
 * Ink XML part type that pairs its DrsInk content type with the inkXml relationship and a schema
 * loaded from XSD_NAMES.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class InkXmlType extends NamespacedPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/inkXml");
    public static final String[] XSD_NAMES = new String[] { "" };
    /**
     * Initialised once when the class loads, after XSD_NAMES, so getSchema hands the same object
     * to every instance.
     */
    public static final PartName SCHEMA = loadSchema(InkXmlType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsInk+xml";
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
