/*
 * Stores a line's start and end points and its thickness, and writes them after the common entity
 * data under the AcDbLine marker. Both points start as new Vector3D instances so the writer can
 * read their coordinates on a fresh object, and thickness defaults to 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.shaded.engine.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

public class LineEntity extends CurveEntity implements LineObject {

    /**
     * Gets or sets the start point.
     */
    private Vector3D startPoint;

    /**
     * Gets or sets the line thickness.
     */
    private double thickness;

    @Override
    public final Vector3D getStartPoint() {
        return startPoint;
    }
    @Override
    public final void setStartPoint(Vector3D value) {
        startPoint = value;
    }

    /**
     * Gets or sets the end point.
     */
    private Vector3D endPoint;

    @Override
    public final Vector3D getEndPoint() {
        return endPoint;
    }
    @Override
    public final void setEndPoint(Vector3D value) {
        endPoint = value;
    }

    @Override
    public final double getThickness() {
        return thickness;
    }
    @Override
    public final void setThickness(double value) {
        thickness = value;
    }

    /**
     * Gets the object code.
     *
     * @return The object code.
     */
    @Override
    public int getObjectCode() {
        return 0x31;
    }

    /**
     * Initializes a new instance of the {@link LineEntity} class.
     */
    public LineEntity() {
        // Each point gets its own vector; writeSpecific dereferences both, so setting either one
        // to null makes writing fail with a NullPointerException.
        setStartPoint(new Vector3D());
        setEndPoint(new Vector3D());
    }

    @Override
    public void writeSpecific(DwgObjectWriter writer, DxfEntityContext context) {
        // The output order is common entity data, then the marker, thickness (39), start point
        // (10/20/30), end point (11/21/31), extrusion (210/220/230), and finally app data from the
        // extension dictionary.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbLine");
        writer.writeDoubleCode(context, 39, getThickness());
        writer.writeDoubleCode(context, 10, getStartPoint().getX());
        writer.writeDoubleCode(context, 20, getStartPoint().getY());
        writer.writeDoubleCode(context, 30, getStartPoint().getZCoord());
        writer.writeDoubleCode(context, 11, getEndPoint().getX());
        writer.writeDoubleCode(context, 21, getEndPoint().getY());
        writer.writeDoubleCode(context, 31, getEndPoint().getZCoord());
        writer.writeDoubleCode(context, 210, getExtrusion().getX());
        writer.writeDoubleCode(context, 220, getExtrusion().getY());
        writer.writeDoubleCode(context, 230, getExtrusion().getZCoord());
        writer.writeAppData(context, getExtensionDictionary());
    }
}
