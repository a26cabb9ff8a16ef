/*
 * Diagram data part type: reports the drawingml diagramData content type and a relationship type
 * that is created once and shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class DiagramDataContentType extends BasePart2 {
    public static final RelationshipType diagramDataRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return diagramDataRelationshipType;
    }
}
