/*
 * Spreadsheet pivot-table part type with its content type, its relationship type and a schema
 * loaded from sml-pivotTable.xsd, which it shares with PivotCacheDefinitionContentType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PivotTableContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
    public static final String[] XSD_NAMES = new String[] { "sml-pivotTable.xsd" };
    /**
     * Computed once at class initialisation, after XSD_NAMES is assigned, and shared by all
     * instances.
     */
    public static final PartName SCHEMA = loadSchema(PivotTableContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
