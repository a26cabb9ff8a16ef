/*
 * Holds an arc's start angle, end angle and flags on top of the circle data it inherits, and
 * writes the arc as a DXF record. writeSpecific writes the common entity header first, then the
 * circle fields, then the arc subclass groups, so reordering these calls would change the written
 * group sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

/**
 * Represents an Arc in a CAD image.
 */
public class Arc3 extends CircleEntity implements IArc
{
	private double startAngle;
	private double endAngle;
	private short flags;

	@Override
	public final double getStartAngle()
	{
		return startAngle;
	}

	@Override
	public final void setStartAngle(double value)
	{
		startAngle = value;
	}

	@Override
	public final double getEndAngle()
	{
		return endAngle;
	}

	@Override
	public final void setEndAngle(double value)
	{
		endAngle = value;
	}

	@Override
	public final short getFlags()
	{
		return flags;
	}

	@Override
	public final void setFlags(short value)
	{
		flags = value;
	}

	@Override
	public int getObjectCode()
	{
		// When no type name is passed, writeEntityFull looks this code up in DxfTypeInfo to name
		// the record.
		return 4;
	}

	@Override
	public void writeSpecific(DwgObjectWriter writer, DxfEntityContext context)
	{
		this.writeEntity(writer, context);
		this.writeCircleData(writer, context);

		writer.writeMarker(context, "100", "AcDbArc");
		writer.writeDoubleCode(context, 50, this.getStartAngle());
		writer.writeDoubleCode(context, 51, this.getEndAngle());
		writer.writeThickness(context, this.getThickness());
	}
}
