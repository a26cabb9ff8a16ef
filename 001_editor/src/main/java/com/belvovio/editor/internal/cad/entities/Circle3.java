/*
 * Models a circle by center, radius and thickness on top of EntityBase and writes it as DXF group
 * codes. writeCircle is public and final, so subclasses such as Arc2 can emit the same AcDbCircle
 * block between their own header and their subclass data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Circle3 extends EntityBase implements ICircle {
    private double thickness;

    private Vector3 center;
    private double radius;

    /// 
    /// <summary> Center <see cref="Vector3"/>.
    /// </summary>
    @Override
	public final Vector3 getCenter() {
        return center;
    }

    @Override
	public final void setCenter(Vector3 value) {
        center = value;
    }

    /// 
    /// <summary> Radius.
    /// </summary>
    @Override
	public final double getRadius() {
        return radius;
    }

    @Override
	public final void setRadius(double value) {
        radius = value;
    }

    /// 
    /// <summary> Thickness.
    /// </summary>
    @Override
	public final double getThickness() {
        return thickness;
    }

    @Override
	public final void setThickness(double value) {
        thickness = value;
    }

    @Override
	public int getTypeCode() {
        return 51;
    }

    /**
     * Center starts as a new Vector3 and radius and thickness start at zero, so writeCircle can
     * read getCenter() on a freshly built circle; a later setCenter(null) would make writeCircle
     * throw.
     */
    public Circle3() {
        setCenter(new Vector3());
        setRadius(0.0);
        setThickness(0.0);
    }

    /**
     * Writes thickness (39), center coordinates (10, 20, 30), radius (40) and the inherited
     * extrusion vector (210, 220, 230). It writes no entity header, so callers must write that
     * first.
     */
    public final void writeCircle(DwgObjectWriter writer, StreamContainer stream) {
        writer.writeNamedString(stream, "100", "AcDbCircle");
        writer.writeDouble(stream, 39, getThickness());
        writer.writeDouble(stream, 10, getCenter().getX());
        writer.writeDouble(stream, 20, getCenter().getY());
        writer.writeDouble(stream, 30, getCenter().getZ());
        writer.writeDouble(stream, 40, getRadius());
        writer.writeDouble(stream, 210, getExtrusion().getX());
        writer.writeDouble(stream, 220, getExtrusion().getY());
        writer.writeDouble(stream, 230, getExtrusion().getZ());
    }

    @Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer stream) {
        writeCommon(writer, stream);

        writeCircle(writer, stream);
        writer.writeExtendedData(stream, getExtendedData());
    }
}
