/*
 * Spreadsheet pivot-cache definition part type with its content type, its relationship type and a
 * schema loaded once from sml-pivotTable.xsd, the same name that PivotTableContentType uses.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PivotCacheDefinitionContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
    public static final String[] XSD_NAMES = new String[] { "sml-pivotTable.xsd" };
    /**
     * Must stay below XSD_NAMES, because static fields initialise in textual order and loadSchema
     * would otherwise get null.
     */
    public static final PartName SCHEMA = loadSchema(PivotCacheDefinitionContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Final, so subclasses cannot change which schema this type reports.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
