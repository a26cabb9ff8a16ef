/*
 * Reports the drawingml diagramLayout content type and returns one relationship type, created once
 * when the class initializes and shared by every instance.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class DiagramLayoutContentType extends BasePart2 {
    public static final RelationshipType layoutRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout");

    public DiagramLayoutContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return layoutRelationship;
    }
}
