/*
 * Spreadsheet single-cell table part type with its content type, its relationship type and a
 * schema loaded once from the single-cell-table XSD name.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class TableSingleCellsContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells");
    public static final String[] XSD_NAMES = new String[] { "sml-singleCellTable.xsd" };
    /**
     * Static initialisers run in declaration order, so this must follow XSD_NAMES or loadSchema
     * would receive null.
     */
    public static final PartName SCHEMA = loadSchema(TableSingleCellsContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Final, so the schema reported for this part type is fixed for all subclasses.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
