/*
 * Holds an arc as a circle plus start and end angles and an extra flags value, and writes it as a
 * DXF entity. writeEntity reuses the header and circle output inherited from Circle3, then appends
 * the arc subclass.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Arc2 extends Circle3 implements IArc {
    private double startAngle;
    private double endAngle;
    private short flags;

    @Override
	public final double getStartAngle() {
        return startAngle;
    }

    @Override
	public final void setStartAngle(double value) {
        startAngle = value;
    }

    @Override
	public final double getEndAngle() {
        return endAngle;
    }

    @Override
	public final void setEndAngle(double value) {
        endAngle = value;
    }

    /// 
    /// <summary> Arc specific flags.
    /// </summary>
    /// <remarks>Not used in the DXF file.</remarks>
    @Override
	public final short getFlags() {
        return flags;
    }

    @Override
	public final void setFlags(short value) {
        flags = value;
    }

    @Override
	public int getTypeCode() {
        return 4;
    }

    @Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer stream) {
        // The order matters: entity header first, then the AcDbCircle block with center, radius
        // and extrusion, then the AcDbArc angles under groups 50 and 51, and extended data last.
        writeCommon(writer, stream);
        writeCircle(writer, stream);

        writer.writeNamedString(stream, "100", "AcDbArc");
        writer.writeDouble(stream, 50, getStartAngle());
        writer.writeDouble(stream, 51, getEndAngle());

        writer.writeExtendedData(stream, getExtendedData());
    }
}
