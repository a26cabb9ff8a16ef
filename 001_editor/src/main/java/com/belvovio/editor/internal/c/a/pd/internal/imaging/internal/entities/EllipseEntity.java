/*
 * Describes an ellipse by its inherited center and angles plus a major axis and a ratio, and
 * writes them after the common entity data under the AcDbEllipse marker. A new instance spans the
 * angles 0 to 2π, has a fresh major axis vector and keeps a ratio of 0 until one is set.
 * getEndPoint is derived on every call and never stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.shaded.engine.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

public class EllipseEntity extends Arc3 implements EllipseObject {

    /**
     * Gets or sets the ellipse major axis.
     */
    private Vector3D majorAxis;

    @Override
    public final Vector3D getMajorAxis() {
        return majorAxis;
    }

    @Override
    public final void setMajorAxis(Vector3D value) {
        majorAxis = value;
    }

    /**
     * Gets the end point computed from the major axis and the ratio.
     */
    @Override
    public final Vector3D getEndPoint() {
        // Computed from the current major axis and ratio, so changing either changes the result;
        // the second vector has only a Z component, equal to the ratio.
        return Vector3D.cross(getMajorAxis(), new Vector3D(0, 0, getRatio()));
    }

    /**
     * Gets or sets the ratio.
     */
    private double ratio;

    @Override
    public final double getRatio() {
        return ratio;
    }

    @Override
    public final void setRatio(double value) {
        ratio = value;
    }

    /**
     * Gets the object code of an entity.
     *
     * @return The object code.
     */
    @Override
    public int getObjectCode() {
        return 0xa;
    }

    /**
     * Initializes a new instance of the {@link EllipseEntity} class.
     */
    public EllipseEntity() {
        setStartAngle(0);
        // An end angle of 2π radians makes the default a full sweep from a start angle of 0.
        setEndAngle(2 * Math.PI);
        setMajorAxis(new Vector3D());
    }

    @Override
    public void writeSpecific(DwgObjectWriter writer, DxfEntityContext context) {
        // Common entity data goes first so that the marker precedes the ellipse fields. The center
        // follows under codes 10/20/30, the major axis under 11/21/31 and the extrusion under
        // 210/220/230, then the ratio under 40 and the start and end angles under 41 and 42, with
        // app data last.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbEllipse");
        writer.writeDoubleCode(context, 10, getCenter().getX());
        writer.writeDoubleCode(context, 20, getCenter().getY());
        writer.writeDoubleCode(context, 30, getCenter().getZCoord());
        writer.writeDoubleCode(context, 11, getMajorAxis().getX());
        writer.writeDoubleCode(context, 21, getMajorAxis().getY());
        writer.writeDoubleCode(context, 31, getMajorAxis().getZCoord());
        writer.writeDoubleCode(context, 210, getExtrusion().getX());
        writer.writeDoubleCode(context, 220, getExtrusion().getY());
        writer.writeDoubleCode(context, 230, getExtrusion().getZCoord());
        writer.writeDoubleCode(context, 40, getRatio());
        writer.writeDoubleCode(context, 41, getStartAngle());
        writer.writeDoubleCode(context, 42, getEndAngle());

        writer.writeAppData(context, getExtensionDictionary());
    }
}
