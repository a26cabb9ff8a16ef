/*
 * Describes the chart user-shapes part: a fixed content type, plus a relationship type and a
 * schema object that are built once at class load and shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ChartShapesContentType extends BinaryStreamPart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes");
    public static final String[] defaultNames = {""};
    /**
     * Keep this below defaultNames. Static fields initialize in textual order, and this qualified
     * reference would still compile if moved above, but it would then pass null.
     */
    public static final PartName shapeFilter = loadSchema(ChartShapesContentType.defaultNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return ChartShapesContentType.relationshipType;
    }

    @Override
    public PartName getSchema() {
        return ChartShapesContentType.shapeFilter;
    }

}
