/*
 * Spreadsheet external-link part type with its content type, its relationship type and a schema
 * loaded once from the supplementary-workbooks XSD name.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ExternalLinkContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
    public static final String[] XSD_NAMES = new String[] { "sml-supplementaryWorkbooks.xsd" };
    /**
     * Must follow XSD_NAMES, because static initialisers run top to bottom and an earlier read
     * would see null.
     */
    public static final PartName SCHEMA = loadSchema(ExternalLinkContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Final, so every subclass reports this same schema.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
