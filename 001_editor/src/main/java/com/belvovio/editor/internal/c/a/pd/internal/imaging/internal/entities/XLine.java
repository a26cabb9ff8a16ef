/*
 * Models an infinite line from a base point and a direction and writes it as a DXF xline record.
 * Both are kept as the two points of a two-point entity, and the second point holds the direction
 * vector's components rather than a location.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Represents an infinite line in a CAD image.
 */
public class XLine extends TwoPointEntity
{
	public XLine()
	{
		// Passes 50 and the subclass name to the two-point base class.
		super(50, "AcDbXline");
	}

	public XLine(Vector3D firstPoint, Vector3D unitDirectionVector)
	{
		this();
		// this() runs first, so the points exist before these checks run. A null argument raises
		// ArgumentNullException naming that argument, and no coordinates are set.
		if (firstPoint == null)
		{
			throw new ArgumentNullException("firstPoint");
		}

		if (unitDirectionVector == null)
		{
			throw new ArgumentNullException("unitDirectionVector");
		}

		// The z value is read through getZCoord and stored through getStorage, while x and y go
		// through their handles.
		this.getFirstPoint().getXHandle().setValue(firstPoint.getX());
		this.getFirstPoint().getYHandle().setValue(firstPoint.getY());
		this.getFirstPoint().getStorage().setValue(firstPoint.getZCoord());

		this.getSecondPoint().getXHandle().setValue(unitDirectionVector.getX());
		this.getSecondPoint().getYHandle().setValue(unitDirectionVector.getY());
		this.getSecondPoint().getStorage().setValue(unitDirectionVector.getZCoord());
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		this.writeEntity(writer, context);

		writer.writeMarker(context, "100", "AcDbXline");
		// Codes 10, 20 and 30 carry the base point, and 11, 21 and 31 carry the direction. Each
		// code is formatted with the invariant culture, so its text does not depend on the current
		// locale.
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.getFirstPoint().getX());
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.getFirstPoint().getY());
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), this.getFirstPoint().getZCoord());
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(11, CultureInfo2.getInvariantCulture()), this.getSecondPoint().getX());
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(21, CultureInfo2.getInvariantCulture()), this.getSecondPoint().getY());
		writer.writeDoubleCode(context, IntUtils.formatIntWithProvider(31, CultureInfo2.getInvariantCulture()), this.getSecondPoint().getZCoord());
		writer.writeThickness(context, this.getThickness());
	}
}
