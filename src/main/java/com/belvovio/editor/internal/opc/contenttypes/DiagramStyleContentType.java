/*
 * Describes the diagram-style part with a fixed content type and one relationship type shared by
 * all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class DiagramStyleContentType extends BasePart2 {
    public static final RelationshipType relationshipType;

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return DiagramStyleContentType.relationshipType;
    }

    static {
        // Runs once when the class loads, before any instance exists to read the field.
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle");
    }
}
