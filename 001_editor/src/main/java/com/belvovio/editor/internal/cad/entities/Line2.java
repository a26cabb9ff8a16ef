/*
 * Models a straight segment by start point, end point and thickness on EntityBase, and writes it
 * as a DXF AcDbLine entity: the shared header from writeCommon, then its own groups, then extended
 * data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Line2 extends EntityBase implements DxfSerializable {
    private double thickness;

    private Vector3 startPoint;
    private Vector3 endPoint;

    /// <summary> Start point <see cref="Vector3"/>.</summary>
    @Override
	public final Vector3 getStartPoint() {
        return startPoint;
    }

    @Override
	public final void setStartPoint(Vector3 value) {
        startPoint = value;
    }

    /// <summary> End point <see cref="Vector3"/>.</summary>
    @Override
	public final Vector3 getEndPoint() {
        return endPoint;
    }

    @Override
	public final void setEndPoint(Vector3 value) {
        endPoint = value;
    }

    /// <summary> Thickness.</summary>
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
        return 49;
    }

    /**
     * Both points start as new Vector3 instances so writeEntity can read their coordinates on a
     * fresh line; thickness keeps its default of 0.
     */
    public Line2() {
        setStartPoint(new Vector3());
        setEndPoint(new Vector3());
    }

    @Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer stream) {
        // The header must come first. After the AcDbLine marker come thickness (39), start point
        // (10, 20, 30), end point (11, 21, 31) and the inherited extrusion (210, 220, 230).
        writeCommon(writer, stream);

        writer.writeNamedString(stream, "100", "AcDbLine");
        writer.writeDouble(stream, 39, this.getThickness());
        writer.writeDouble(stream, 10, this.getStartPoint().getX());
        writer.writeDouble(stream, 20, this.getStartPoint().getY());
        writer.writeDouble(stream, 30, this.getStartPoint().getZ());
        writer.writeDouble(stream, 11, this.getEndPoint().getX());
        writer.writeDouble(stream, 21, this.getEndPoint().getY());
        writer.writeDouble(stream, 31, this.getEndPoint().getZ());
        writer.writeDouble(stream, 210, this.getExtrusion().getX());
        writer.writeDouble(stream, 220, this.getExtrusion().getY());
        writer.writeDouble(stream, 230, this.getExtrusion().getZ());

        // Extended data always comes last, after all of the entity's own groups.
        writer.writeExtendedData(stream, getExtendedData());
    }
}
