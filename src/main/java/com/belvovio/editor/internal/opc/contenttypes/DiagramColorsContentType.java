/*
 * Reports the drawingml diagramColors content type and returns one relationship type, created when
 * the class initializes and shared by every instance.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class DiagramColorsContentType extends BasePart2 {
    public static final RelationshipType colorsRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors");

    public DiagramColorsContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return colorsRelationship;
    }
}
