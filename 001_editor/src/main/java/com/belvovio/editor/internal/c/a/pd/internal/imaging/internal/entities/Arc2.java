/*
 * Models an arc entity. Its start and end angles are double properties with codes 50 and 51, added
 * under the AcDbArc subclass, and it also holds a point built from codes 210, 220 and 230. The
 * full constructor puts the given center into the inherited base point, not into centerPoint, and
 * then sets the radius and angles. writeSubclassData writes the common data, the entity data, the
 * AcDbArc marker, both angles, the centerPoint values and the extended data, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

public class Arc2 extends PointBase implements IArc {
	protected DoubleProperty endAngle;
	protected DoubleProperty startAngle = new DoubleProperty(50);
	private short flags;

	public final Vector3D getCenterPoint() {
		return centerPoint;
	}

	public final void setCenterPoint(Vector3D value) {
		centerPoint = value;
	}

	private Vector3D centerPoint;

	public Arc2() {
		endAngle = new DoubleProperty(51);

		addProperty("AcDbArc", startAngle);
		addProperty("AcDbArc", endAngle);
		centerPoint = Vector3D.of(210, 220, 230);
		centerPoint.resetAndWrite("AcDbArc", this);
		this.setEntityType(4);
	}

	public Arc2(Vector3D center, double radius, double startAngle, double endAngle)
	{
		// this() must run first so that the angle properties and centerPoint exist before the
		// setters use them. The null check therefore runs only after the default setup.
		this();

		if (center == null) {
			throw new ArgumentNullException("centerPoint");
		}

		// The center's X, Y and Z go to the base point's X handle, Y handle and storage, in that
		// order.
		getBasePoint().getXHandle().setValue(center.getX());
		getBasePoint().getYHandle().setValue(center.getY());
		getBasePoint().getStorage().setValue(center.getZCoord());
		setRadius(radius);
		setStartAngle(startAngle);
		setEndAngle(endAngle);
	}

	@Override
	public final double getEndAngle() {
		return endAngle.getValue().doubleValue();
	}

	@Override
	public final void setEndAngle(double value) {
		endAngle.setValue(value);
	}

	@Override
	public final double getStartAngle() {
		return startAngle.getValue().doubleValue();
	}

	@Override
	public final void setStartAngle(double value) {
		startAngle.setValue(value);
	}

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
		return 17;
	}

	@Override
	public void accept(DxfEntityVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 target)
	{
		this.writeCommonData(writer, target);
		this.writeEntity2(writer, target);
		writer.writeString(target, "100", "AcDbArc");
		// The angles are written as plain doubles, with code 50 turned into "50" using the
		// invariant culture. centerPoint below is written through its own property objects
		// instead.
		writer.writeDouble(target, IntUtils.toString(50, CultureInfo2.getInvariantCulture()), this.getStartAngle());
		writer.writeDouble(target, IntUtils.toString(51, CultureInfo2.getInvariantCulture()), this.getEndAngle());

		writer.writeValue(target, centerPoint.getXHandle());
		writer.writeValue(target, centerPoint.getYHandle());
		writer.writeValue(target, centerPoint.getStorage());

		writer.writeExtendedData(target, getExtendedData());
	}

}
