/*
 * Describes a helix whose numeric properties (version, control point count, radius, turn height,
 * turns, closed flag, handedness) live in tags registered under "AcDbHelix". Base point, start
 * point and axis vector are Vector3 values over codes 10/20/30, 11/21/31 and 12/22/32. The
 * constructor creates and registers every tag and also builds a SplineEntity held as extendedData.
 * write emits common entity data, then the spline's data, then the "AcDbHelix" marker and the
 * helix fields, ending with extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Helix entity.
*/
public class HelixEntity extends DwgEntity
{
	/**
	 Base point.
	*/
	private Vector3 basePoint;
	
	/**
	 Control points.
	*/
	private List<PointF> controlPoints;
	/**
	 Gets or sets control points.
	*/
	public final List<PointF> getControlPoints()
	{
		return this.controlPoints;
	}
	
	public final void setControlPoints(List<PointF> value)
	{
		this.controlPoints = value;
	}
	
	/**
	 Axis vector.
	*/
	private Vector3 axisVector;
	/**
	 Gets or sets the axis vector.
	*/
	public final Vector3 getAxisVector()
	{
		return this.axisVector;
	}
	
	public final void setAxisVector(Vector3 value)
	{
		this.axisVector = value;
	}
	
	/**
	 Handedness flag.
	*/
	private final ShortTag handedness;
	/**
	 Gets or sets handedness flag.
	*/
	public final int getHandedness()
	{
		// Exposed as int but stored in a short tag.
		return handedness.getValue();
	}
	
	public final void setHandedness(int value)
	{
		// The cast keeps only the low 16 bits: 65537 becomes 1.
		handedness.setValue((short)value);
	}
	
	/**
	 Closed flag.
	*/
	private final BoolTag closedFlag;
	/**
	 Gets or sets a value indicating whether closed.
	*/
	public final int getClosed()
	{
		// The boolean tag is exposed as 0 or 1. setClosed treats any non-zero value as true, so
		// after setClosed(5) this returns 1.
		return closedFlag.getValue() ? 1 : 0;
	}
	
	public final void setClosed(int value)
	{
		closedFlag.setValue(value != 0);
	}
	
	/**
	 Radius tag.
	*/
	private final DoubleTag radius;
	/**
	 Gets or sets radius.
	*/
	public final double getRadius()
	{
		return radius.getValue();
	}
	
	public final void setRadius(double value)
	{
		radius.setValue(value);
	}
	
	/**
	 Extended data.
	*/
	private SplineEntity extendedData;
	
	/**
	 Extended data.
	*/
	public final SplineEntity getExtendedData()
	{
		return this.extendedData;
	}
	
	public final void setExtendedData(SplineEntity value)
	{
		this.extendedData = value;
	}
	
	/**
	 Start point.
	*/
	private Vector3 startPoint;
	/**
	 Gets or sets the start point.
	*/
	public final Vector3 getStartPoint()
	{
		return this.startPoint;
	}
	
	/**
	 * The constructor registered the original start point's coordinate sources, so a Vector3 set
	 * here is not among them; write still reads this field.
	 */
	public final void setStartPoint(Vector3 value)
	{
		this.startPoint = value;
	}
	
	/**
	 Turn count tag.
	*/
	private final DoubleTag turns;
	/**
	 Gets or sets the number of turns.
	*/
	public final double getTurns()
	{
		return turns.getValue();
	}
	
	public final void setTurns(double value)
	{
		turns.setValue(value);
	}
	
	/**
	 Turn height tag.
	*/
	private final DoubleTag turnHeight;
	/**
	 Gets or sets height of a single turn.
	*/
	public final double getTurnHeight()
	{
		return turnHeight.getValue();
	}
	
	public final void setTurnHeight(double value)
	{
		turnHeight.setValue(value);
	}
	
	/**
	 Control point count tag.
	*/
	private final IntTag controlPointCount;
	/**
	 Gets or sets number of control points.
	*/
	public final int getControlPointCount()
	{
		return controlPointCount.getValue();
	}
	
	public final void setControlPointCount(int value)
	{
		controlPointCount.setValue(value);
	}
	
	/**
	 Major version tag.
	*/
	private final IntTag majorVersion;
	/**
	 Gets or sets major version.
	*/
	public final int getMajorVersion()
	{
		return majorVersion.getValue();
	}
	
	public final void setMajorVersion(int value)
	{
		majorVersion.setValue(value);
	}
	
	/**
	 Initializes a new instance of the HelixEntity class.
	*/
	public HelixEntity()
	{
		setSpace(0x0c);
		this.majorVersion = (IntTag)TagFactory.create(90);
		this.addProperty("AcDbHelix", this.majorVersion);
		this.controlPointCount = (IntTag)TagFactory.create(91);
		this.addProperty("AcDbHelix", this.controlPointCount);
		this.basePoint = Vector3.create(10, 20, 30);
		this.basePoint.addProperty("AcDbHelix", this);
		this.axisVector = Vector3.create(12, 22, 32);
		this.axisVector.addProperty("AcDbHelix", this);
		this.startPoint = Vector3.create(11, 21, 31);
		// For the start point the individual coordinate sources are registered on the entity,
		// whereas the base point and axis vector register the entity on their Vector3.
		this.addProperty("AcDbHelix", this.startPoint.getXSource());
		this.addProperty("AcDbHelix", this.startPoint.getYSource());
		this.addProperty("AcDbHelix", this.startPoint.getZSource());
		this.radius = (DoubleTag)TagFactory.create(40);
		this.addProperty("AcDbHelix", this.radius);
		this.turnHeight = (DoubleTag)TagFactory.create(41);
		this.addProperty("AcDbHelix", this.turnHeight);
		this.turns = (DoubleTag)TagFactory.create(42);
		this.addProperty("AcDbHelix", this.turns);
		this.closedFlag = (BoolTag)TagFactory.create(290);
		this.addProperty("AcDbHelix", this.closedFlag);
		this.handedness = (ShortTag)TagFactory.create(280);
		this.addProperty("AcDbHelix", this.handedness);
	
		// The spline is created up front, because write calls it unconditionally before the helix
		// section.
		this.extendedData = new SplineEntity();
	}
	
	/**
	 Gets the base point.
	*/
	public final Vector3 getBasePoint()
	{
		return basePoint;
	}
	
	/**
	 Sets the base point.
	*/
	public final void setEntitySize(Vector3 newVal)
	{
		// Despite the method name, this replaces the base point that write emits under codes 10,
		// 20 and 30.
		basePoint = newVal;
	}
	
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
	
	@Override
	public void write(DwgObjectWriter s, StreamContainer container)
	{
		writeEntityData(s, container);
		// Spline data is written before the "AcDbHelix" marker, so the helix fields follow the
		// spline section in the output.
		this.extendedData.writeSplineData(s, container);
		s.writeNamedString(container, "100", "AcDbHelix");
		s.writeLookupInt(context, container, 90, getMajorVersion(), "AcDbHelix");
		s.writeLookupInt(context, container, 91, getControlPointCount(), "AcDbHelix");
		// Points are written base, start, axis, which is the 10, 11, 12 order rather than the
		// order of the constructor's registrations.
		s.writeLookupDouble(context, container, 10, this.basePoint.getX(), "AcDbHelix");
		s.writeLookupDouble(context, container, 20, this.basePoint.getY(), "AcDbHelix");
		s.writeLookupDouble(context, container, 30, this.basePoint.getZ(), "AcDbHelix");
		s.writeLookupDouble(context, container, 11, this.startPoint.getX(), "AcDbHelix");
		s.writeLookupDouble(context, container, 21, this.startPoint.getY(), "AcDbHelix");
		s.writeLookupDouble(context, container, 31, this.startPoint.getZ(), "AcDbHelix");
		s.writeLookupDouble(context, container, 12, this.axisVector.getX(), "AcDbHelix");
		s.writeLookupDouble(context, container, 22, this.axisVector.getY(), "AcDbHelix");
		s.writeLookupDouble(context, container, 32, this.axisVector.getZ(), "AcDbHelix");
		s.writeLookupDouble(context, container, 40, getRadius(), "AcDbHelix");
		s.writeLookupDouble(context, container, 41, getTurnHeight(), "AcDbHelix");
		s.writeLookupDouble(context, container, 42, getTurns(), "AcDbHelix");
		// The closed flag is written as a boolean by comparing the 0/1 getter value with 1.
		s.writeLookupBool(context, container, 290, getClosed() == 1, "AcDbHelix");
		// Handedness is narrowed back to short to match the code-280 tag type.
		s.writeLookupShort(context, container, 280, (short)this.getHandedness(), "AcDbHelix");
		s.writeExtendedData(container, getXData());
	}
}
