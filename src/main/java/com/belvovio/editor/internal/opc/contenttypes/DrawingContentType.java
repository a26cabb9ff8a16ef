/*
 * Spreadsheet drawing part type that pairs the drawing content type and relationship type with the
 * dml-spreadsheetDrawing schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DrawingContentType extends NamespacedPart {
    public static final RelationshipType drawingRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
    public static final String[] drawingSchemaNames = new String[]{"dml-spreadsheetDrawing.xsd"};
    /**
     * Loaded once when the class initializes; getSchema is final, so every subclass answers with
     * this same instance.
     */
    public static final PartName drawingSchema = loadSchema(drawingSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawing+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return drawingRelationshipType;
    }

    @Override
    public final PartName getSchema() {
        return drawingSchema;
    }
}
