/*
 * Models an ellipse by reusing the center and start/end values inherited through Arc2, and adds a
 * major-axis vector and an axis ratio; the minor axis is computed on demand. writeEntity skips the
 * circle block entirely and writes the AcDbEllipse layout instead.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Ellipse3 extends Arc2 implements IEllipse {
    private Vector3 majorAxis;
    private double axisRatio;

    /// 
    /// <summary> End <see cref="Vector3"/> of the major axis.
    /// </summary>
    @Override
	public final Vector3 getMajorAxis() {
        return majorAxis;
    }

    @Override
	public final void setMajorAxis(Vector3 value) {
        majorAxis = value;
    }

    /// 
    /// <summary> Minor axis of the ellipse.
    /// </summary>
    @Override
	public final Vector3 getMinorAxis() {
        // Computed on each call and not stored: the cross product of the major axis with (0, 0,
        // axisRatio). If Vector3.cross is the usual cross product, a major axis of (2, 0, 0) with
        // ratio 0.5 gives (0, -1, 0).
        return Vector3.cross(getMajorAxis(), new Vector3(0.0, 0.0, getAxisRatio()));
    }

    /// 
    /// <summary> Axis ratio.
    /// </summary>
    @Override
	public final double getAxisRatio() {
        return axisRatio;
    }

    @Override
	public final void setAxisRatio(double value) {
        axisRatio = value;
    }

    @Override
	public int getTypeCode() {
        return 10;
    }

    /**
     * The inherited constructors have already set center, radius and thickness. Here the angle
     * range becomes 0 to 2π and the major axis a zero vector, while axisRatio stays 0.
     */
    public Ellipse3() {
        setStartAngle(0.0);
        setEndAngle(2 * Math.PI);

        setMajorAxis(new Vector3());
    }

    @Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer stream) {
        writeCommon(writer, stream);

        // The ratio and angles go under 40, 41 and 42 here, not under Arc2's 50 and 51, and radius
        // and thickness are not written at all.
        writer.writeNamedString(stream, "100", "AcDbEllipse");
        writer.writeDouble(stream, 10, getCenter().getX());
        writer.writeDouble(stream, 20, getCenter().getY());
        writer.writeDouble(stream, 30, getCenter().getZ());
        writer.writeDouble(stream, 11, getMajorAxis().getX());
        writer.writeDouble(stream, 21, getMajorAxis().getY());
        writer.writeDouble(stream, 31, getMajorAxis().getZ());
        writer.writeDouble(stream, 210, getExtrusion().getX());
        writer.writeDouble(stream, 220, getExtrusion().getY());
        writer.writeDouble(stream, 230, getExtrusion().getZ());

        writer.writeDouble(stream, 40, getAxisRatio());
        writer.writeDouble(stream, 41, getStartAngle());
        writer.writeDouble(stream, 42, getEndAngle());

        writer.writeExtendedData(stream, getExtendedData());
    }
}
