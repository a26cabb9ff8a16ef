/*
 * Table styles part type whose content type sits under presentationml while its schema is the
 * drawingml tableStyle file.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class TableStylesContentType extends AbstractDrawingType {
    public static final RelationshipType tableStylesRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
    public static final String[] tableStylesSchemaNames = new String[]{"dml-tableStyle.xsd"};
    /**
     * Loaded once when the class initializes; getSchema is not final here, so a subclass may
     * replace the schema it reports.
     */
    public static final PartName tableStylesSchema = loadSchema(tableStylesSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return tableStylesRelationshipType;
    }

    @Override
    public PartName getSchema() {
        return tableStylesSchema;
    }
}
