/*
 * Models a DXF trace entity under the "AcDbTrace" subclass: four corner vectors, a thickness and
 * the inherited normal. The constructor sets entity type 52 and creates each corner through its
 * setter, then calls resetAndWrite on the stored field, so each setter must store its argument
 * before the field is used. writeSubclassData reads the corners through their getters, so a corner
 * replaced later through a setter is the one written. The values go out in corner order, then
 * thickness, normal and app data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * DXF entity - Trace.
 */
public class Trace extends DwgObject {
    /**
     * The order of these field declarations has no effect on output; the write order follows the
     * corner numbers.
     */
    private Vector3D corner1;
    private Vector3D corner4;
    private Vector3D corner2;
    private DoubleProperty thickness;
    private Vector3D corner3;

    public Trace() {
        setEntityType(52);
        getNormal().resetAndWrite("AcDbTrace", this);
        // setCorner1 must assign the field before the next line dereferences it; a setter that did
        // not store the value would leave corner1 null there.
        setCorner1(Vector3D.of(10, 20, 30));
        corner1.resetAndWrite("AcDbTrace", this);
        setCorner2(Vector3D.of(11, 21, 31));
        corner2.resetAndWrite("AcDbTrace", this);
        setCorner3(Vector3D.of(12, 22, 32));
        corner3.resetAndWrite("AcDbTrace", this);
        // Each corner's group codes run n, n+10, n+20 for n from 10 to 13; corner4 uses 13, 23 and
        // 33.
        setCorner4(Vector3D.of(13, 23, 33));
        corner4.resetAndWrite("AcDbTrace", this);

        // The thickness holder uses group code 39, the same code written for it in
        // writeSubclassData.
        thickness = (DoubleProperty) DxfValueFactory.create(39, this, "AcDbTrace");
    }

    public final Vector3D getCorner1() {
        return corner1;
    }

    public final void setCorner1(Vector3D value) {
        corner1 = value;
    }

    public final Vector3D getCorner4() {
        return corner4;
    }

    public final void setCorner4(Vector3D value) {
        corner4 = value;
    }

    public final Vector3D getCorner2() {
        return corner2;
    }

    public final void setCorner2(Vector3D value) {
        corner2 = value;
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    public final Vector3D getCorner3() {
        return corner3;
    }

    public final void setCorner3(Vector3D value) {
        corner3 = value;
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Shared entity data is written before the "AcDbTrace" marker.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbTrace");
        // Corners are written in order 1 to 4, each as X, Y, Z; for example, corner3 goes out
        // under codes 12, 22 and 32.
        writer.writeIndexedDouble(groupCodes, context, 10, getCorner1().getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 20, getCorner1().getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 30, getCorner1().getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 11, getCorner2().getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 21, getCorner2().getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 31, getCorner2().getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 12, getCorner3().getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 22, getCorner3().getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 32, getCorner3().getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 13, getCorner4().getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 23, getCorner4().getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 33, getCorner4().getZCoord(), "AcDbTrace");
        // Thickness follows the four corners, and the normal (210/220/230) follows the thickness.
        writer.writeIndexedDouble(groupCodes, context, 39, getThickness(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 210, getNormal().getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 220, getNormal().getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 230, getNormal().getZCoord(), "AcDbTrace");
        writer.writeAppData(context, getAppData());
    }
}
