package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.shaded.engine.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

/**
 * Represents an entity that defines a circle object in the drawing.
 */
public class CircleEntity extends CurveEntity implements CircleObject {
    /**
     * Gets or sets the circle center point.
     */
    private Vector3D center;

    @Override
    public final Vector3D getCenter() {
        return center;
    }

    @Override
    public final void setCenter(Vector3D value) {
        center = value;
    }

    private double radius;

    /**
     * Gets or sets the circle radius.
     */
    @Override
    public final double getRadius() {
        return radius;
    }

    @Override
    public final void setRadius(double value) {
        radius = value;
    }

    private double thickness;

    /**
     * Gets or sets the circle thickness.
     */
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
        return 0x33;
    }

    /**
     * Initializes a new instance of the {@link CircleEntity} class.
     */
    public CircleEntity() {
        // The center starts as a new point and radius and thickness as 0, so the center is
        // non-null before any setter is called.
        setCenter(new Vector3D());
        setRadius(0);
        setThickness(0);
    }

    /**
     * Writes the specific data.
     *
     * @param writer The writer.
     */
    public final void writeCircleData(DwgObjectWriter writer, DxfEntityContext context) {
        // Fixed code order: marker, thickness 39, center 10/20/30, radius 40, then extrusion
        // 210/220/230.
        writer.writeSubclassMarker(context, "100", "AcDbCircle");
        writer.writeDoubleCode(context, 39, getThickness());
        writer.writeDoubleCode(context, 10, getCenter().getX());
        writer.writeDoubleCode(context, 20, getCenter().getY());
        writer.writeDoubleCode(context, 30, getCenter().getZCoord());
        writer.writeDoubleCode(context, 40, getRadius());
        // getExtrusion is inherited and must be non-null when writing.
        writer.writeDoubleCode(context, 210, getExtrusion().getX());
        writer.writeDoubleCode(context, 220, getExtrusion().getY());
        writer.writeDoubleCode(context, 230, getExtrusion().getZCoord());
    }

    @Override
    public void writeSpecific(DwgObjectWriter writer, DxfEntityContext context) {
        // Common entity data comes first and application data last, around the AcDbCircle part.
        writeEntity(writer, context);
        writeCircleData(writer, context);
        writer.writeAppData(context, getExtensionDictionary());
    }
}
