/*
 * Spreadsheet volatile-dependencies part type with its content type, its relationship type and a
 * schema loaded once from its own XSD name.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class VolatileDependenciesContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies");
    public static final String[] XSD_NAMES = new String[] { "sml-volatileDependencies.xsd" };
    /**
     * Must stay after XSD_NAMES, since static fields initialise in textual order and an earlier
     * read would pass null to loadSchema.
     */
    public static final PartName SCHEMA = loadSchema(VolatileDependenciesContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Final, so subclasses keep this schema.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
