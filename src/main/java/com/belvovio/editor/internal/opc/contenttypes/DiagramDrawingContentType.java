/*
 * Reports the diagramDrawing content type and its relationship type. It also returns a schema
 * reference that loadSchema builds once from schemaFiles when the class initializes, so all
 * instances return the same objects.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DiagramDrawingContentType extends NamespacedPart {
    public static final RelationshipType drawingRelationship = new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");
    public static final String[] schemaFiles = new String[]{""};
    /**
     * schemaFiles must stay above this field, since static fields initialize in textual order and
     * it would still be null here otherwise.
     */
    public static final PartName schemaRefs = loadSchema(DiagramDrawingContentType.schemaFiles);

    public DiagramDrawingContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.drawingml.diagramDrawing+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return drawingRelationship;
    }

    @Override
    public PartName getSchema() {
        return schemaRefs;
    }
}
