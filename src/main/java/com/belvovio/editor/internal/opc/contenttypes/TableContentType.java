/*
 * Supplies the spreadsheetml table content type string, a fixed relationship type and a schema
 * reference loaded from sml-table.xsd. All of these are built once at class initialization.
 * getSchema is final, so subclasses cannot swap the schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class TableContentType extends DefaultEntryBase {
    public static final RelationshipType tableRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table");
    public static final String[] schemaFiles = new String[]{"sml-table.xsd"};
    /**
     * schemaFiles must stay declared above this line, because static fields initialize in order
     * and loadSchema would otherwise receive null.
     */
    public static final PartName schemaRefs = loadSchema(TableContentType.schemaFiles);

    public TableContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return tableRelationship;
    }

    @Override
    public final PartName getSchema() {
        return schemaRefs;
    }
}
