/*
 * Maps entity type keywords to class-name strings, and builds or unwraps entities by number.
 * getEntityClassName looks up the entity's position name in entityTypeNames and switches on the
 * index it gets back. createEntity and unwrapEntity both tie the number 9 to CadDimension.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.cad.entities.CadDimension;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.internal.polylines.PolyfaceMesh;
import com.belvovio.editor.internal.cad.core.drawing.internal.vertices.PolylineVertex3d;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class DxfEntityHelper {
    /**
     * Order matters because getEntityClassName switches on each keyword's index here. Inserting or
     * reordering a keyword shifts every later mapping; for example, VIEWPORT sits at index 13 and
     * so yields AcDbViewport.
     */
    public static final KeywordTable entityTypeNames = new KeywordTable(
            "LINE",
            "POINT",
            "CIRCLE",
            "ARC",
            "TEXT",
            "POLYLINE",
            "LWPOLYLINE",
            "VERTEX",
            "DIMENSION",
            "INSERT",
            "BLOCK",
            "ATTDEF",
            "ATTRIB",
            "VIEWPORT");

    public static String getEntityClassName(DwgFieldVisitor entity) {
        // Some keywords share a result: ARC (3) and CIRCLE (2) both give AcDbCircle, and ATTRIB
        // (12) and TEXT (4) both give AcDbText. Any index outside 0 to 13 returns
        // StringHelper.DEFAULT_VALUE.
        switch (entityTypeNames.indexOf(entity.position.getName())) {
            case 0:
                return "AcDbLine";
            case 1:
                return "AcDbPoint";
            case 2:
                return "AcDbCircle";
            case 3:
                return "AcDbCircle";
            case 4:
                return "AcDbText";
            case 5:
                return "AcDb2dPolyline";
            case 6:
                return "AcDbPolyline";
            case 7:
                return "AcDbVertex";
            case 8:
                return "AcDbDimension";
            case 9:
                return "AcDbBlockReference";
            case 10:
                return "AcDbBlockBegin";
            case 11:
                return "AcDbAttributeDefinition";
            case 12:
                return "AcDbText";
            case 13:
                return "AcDbViewport";
            default:
                return StringHelper.DEFAULT_VALUE;
        }
    }

    public static DwgEntity createEntity(int entityId) {
        // Only ids 9, 30 and 46 produce an entity, so a caller receives null for every other id.
        switch (entityId) {
            case 9:
                return new CadDimension();
            case 30:
                return new PolyfaceMesh();
            case 46:
                return new PolylineVertex3d();
            default:
                return null;
        }
    }

    public static DwgEntity unwrapEntity(DwgEntity entity) {
        // A space of 9 is read as a CadDimension, the same pairing createEntity uses for id 9, and
        // the cast depends on it. Any other entity is returned as it is.
        if (entity.getSpace() == 9) {
            return ((CadDimension) entity).createDimension();
        }
        return entity;
    }

    /**
     * The class holds only static helpers, and the private constructor prevents instances.
     */
    private DxfEntityHelper() {
    }
}
