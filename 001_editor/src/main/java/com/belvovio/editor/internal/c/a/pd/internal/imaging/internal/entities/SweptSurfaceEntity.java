package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

/**
 Swept surface entity.
 */
public class SweptSurfaceEntity extends ModelerSurface
{
	private IntProperty profileCount;
	private IntProperty pathCount;
	private DxfBinaryValue profileData;
	private IntProperty sectionCount;
	private IntProperty guideCount;
	private DxfBinaryValue guideData;
	private DoubleList knots;
	private DoubleList weights;
	private DoubleProperty startOffset;
	private DoubleProperty endOffset;
	private DoubleProperty startRadius;
	private DoubleProperty endRadius;
	private DoubleProperty startAngle;
	private DoubleProperty endAngle;
	private DoubleList controlPoints;
	private DoubleList controlWeights;
	private BoolTag flagA;
	private ShortProperty mode;
	private ShortProperty flagB;
	private BoolTag isClosedU;
	private BoolTag isClosedV;
	private BoolTag isPeriodicU;
	private BoolTag isPeriodicV;
	private BoolTag isRational;
	private Vector3D basePoint;

	/**
	 Initializes a new instance of the {@link SweptSurfaceEntity} class
	 */
	public SweptSurfaceEntity()
	{
		// Entity type 57 identifies this record to the writer and visitors. Changing it reroutes
		// how the entity is dispatched.
		this.setEntityType(57);
		// Profile count, path count and guide count all share group code 90, and section count
		// uses 91. Only their write order in writeSubclassData tells them apart.
		this.profileCount = new IntProperty(90);
		this.pathCount = new IntProperty(90);
		this.profileData = (DxfBinaryValue) DxfValueFactory.create(310);
		// Both binary payloads start as empty arrays, so a new entity writes an empty block
		// instead of passing null to writeBinaryData.
		this.profileData.setValue(new byte[0]);

		this.sectionCount = new IntProperty(91);
		this.guideCount = new IntProperty(90);
		this.guideData = (DxfBinaryValue) DxfValueFactory.create(310);
		this.guideData.setValue(new byte[0]);

		this.knots = new DoubleList(16);
		this.weights = new DoubleList(16);
		// These scalar values are bound to this entity under the AcDbSweptSurface subclass name,
		// matching the marker written before them.
		this.startOffset = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbSweptSurface");
		this.endOffset = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbSweptSurface");
		this.startRadius = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbSweptSurface");
		this.endRadius = (DoubleProperty) DxfValueFactory.create(45, this, "AcDbSweptSurface");
		this.startAngle = (DoubleProperty) DxfValueFactory.create(48, this, "AcDbSweptSurface");
		this.endAngle = (DoubleProperty) DxfValueFactory.create(49, this, "AcDbSweptSurface");
		this.controlPoints = new DoubleList(16);
		this.controlWeights = new DoubleList(16);
		this.flagA = (BoolTag) DxfValueFactory.create(290, this, "AcDbSweptSurface");
		this.mode = (ShortProperty) DxfValueFactory.create(70, this, "AcDbSweptSurface");
		this.flagB = (ShortProperty) DxfValueFactory.create(71, this, "AcDbSweptSurface");
		this.isClosedU = (BoolTag) DxfValueFactory.create(292, this, "AcDbSweptSurface");
		this.isClosedV = (BoolTag) DxfValueFactory.create(293, this, "AcDbSweptSurface");
		this.isPeriodicU = (BoolTag) DxfValueFactory.create(294, this, "AcDbSweptSurface");
		this.isPeriodicV = (BoolTag) DxfValueFactory.create(295, this, "AcDbSweptSurface");
		this.isRational = (BoolTag) DxfValueFactory.create(296, this, "AcDbSweptSurface");
		// 11/21/31 are the X, Y and Z group codes of the base point.
		this.basePoint = Vector3D.of(11, 21, 31);
		this.basePoint.resetAndWrite("AcDbSweptSurface", this);
	}

	/**
	 Gets the base point.

	 @return The base point.
	 */
	/**
	 Sets the base point.

	 @param value The base point.
	 */
	public final Vector3D getBasePoint()
	{
		// Returns the live vector, so changes made through it appear in the next write.
		return this.basePoint;
	}

	/**
	 * Replaces the whole vector. A null value makes writeSubclassData throw at the base point
	 * step.
	 */
	public final void setBasePoint(Vector3D value)
	{
		this.basePoint = value;
	}

	/**
	 Gets the end radius.

	 @return The end radius.
	 */
	/**
	 Sets the end radius.

	 @param value The end radius.
	 */
	public final DoubleProperty getEndRadius()
	{
		return this.endRadius;
	}

	/**
	 * Each setter swaps the whole property object. Whatever group code the new object carries is
	 * what gets written.
	 */
	public final void setEndRadius(DoubleProperty value)
	{
		this.endRadius = value;
	}

	/**
	 Gets the control points.

	 @return The control points.
	 */
	/**
	 Sets the control points.

	 @param value The control points.
	 */
	public final DoubleList getControlPoints()
	{
		return this.controlPoints;
	}

	/**
	 * The list is written element by element. An empty list emits no lines at all.
	 */
	public final void setControlPoints(DoubleList value)
	{
		this.controlPoints = value;
	}

	/**
	 Gets the is periodic v.

	 @return Is periodic v.
	 */
	/**
	 Sets the is periodic v.

	 @param value Is periodic v.
	 */
	public final BoolTag getIsPeriodicV()
	{
		return this.isPeriodicV;
	}

	public final void setIsPeriodicV(BoolTag value)
	{
		this.isPeriodicV = value;
	}

	/**
	 Gets the path count.

	 @return The path count.
	 */
	/**
	 Sets the path count.

	 @param value The path count.
	 */
	public final IntProperty getPathCount()
	{
		return this.pathCount;
	}

	public final void setPathCount(IntProperty value)
	{
		this.pathCount = value;
	}

	/**
	 Gets the profile data.

	 @return The profile data.
	 */
	/**
	 Sets the profile data.

	 @param value The profile data.
	 */
	public final DxfBinaryValue getProfileData()
	{
		return this.profileData;
	}

	public final void setProfileData(DxfBinaryValue value)
	{
		this.profileData = value;
	}

	/**
	 Gets the flag b.

	 @return The flag b.
	 */
	/**
	 Sets the flag b.

	 @param value The flag b.
	 */
	public final ShortProperty getFlagB()
	{
		return this.flagB;
	}

	public final void setFlagB(ShortProperty value)
	{
		this.flagB = value;
	}

	/**
	 Gets the mode.

	 @return The mode.
	 */
	/**
	 Sets the mode.

	 @param value The mode.
	 */
	public final ShortProperty getMode()
	{
		return this.mode;
	}

	public final void setMode(ShortProperty value)
	{
		this.mode = value;
	}

	/**
	 Gets the flag a.

	 @return The flag a.
	 */
	/**
	 Sets the flag a.

	 @param value The flag a.
	 */
	public final BoolTag getFlagA()
	{
		return this.flagA;
	}

	public final void setFlagA(BoolTag value)
	{
		this.flagA = value;
	}

	/**
	 Gets the start angle.

	 @return The start angle.
	 */
	/**
	 Sets the start angle.

	 @param value The start angle.
	 */
	public final DoubleProperty getStartAngle()
	{
		return this.startAngle;
	}

	public final void setStartAngle(DoubleProperty value)
	{
		this.startAngle = value;
	}

	/**
	 Gets the control weights.

	 @return The control weights.
	 */
	/**
	 Sets the control weights.

	 @param value The control weights.
	 */
	public final DoubleList getControlWeights()
	{
		return this.controlWeights;
	}

	public final void setControlWeights(DoubleList value)
	{
		this.controlWeights = value;
	}

	/**
	 Gets the weights.

	 @return The weights.
	 */
	/**
	 Sets the weights.

	 @param value The weights.
	 */
	public final DoubleList getWeights()
	{
		return this.weights;
	}

	public final void setWeights(DoubleList value)
	{
		this.weights = value;
	}

	/**
	 Gets the is rational.

	 @return Is rational.
	 */
	/**
	 Sets the is rational.

	 @param value Is rational.
	 */
	public final BoolTag getIsRational()
	{
		return this.isRational;
	}

	public final void setIsRational(BoolTag value)
	{
		this.isRational = value;
	}

	/**
	 Gets the guide count.

	 @return The guide count.
	 */
	/**
	 Sets the guide count.

	 @param value The guide count.
	 */
	public final IntProperty getGuideCount()
	{
		return this.guideCount;
	}

	public final void setGuideCount(IntProperty value)
	{
		this.guideCount = value;
	}

	/**
	 Gets the guide data.

	 @return The guide data.
	 */
	/**
	 Sets the guide data.

	 @param value The guide data.
	 */
	public final DxfBinaryValue getGuideData()
	{
		return this.guideData;
	}

	public final void setGuideData(DxfBinaryValue value)
	{
		this.guideData = value;
	}

	/**
	 Gets the section count.

	 @return The section count.
	 */
	/**
	 Sets the section count.

	 @param value The section count.
	 */
	public final IntProperty getSectionCount()
	{
		return this.sectionCount;
	}

	public final void setSectionCount(IntProperty value)
	{
		this.sectionCount = value;
	}

	/**
	 Gets the is periodic u.

	 @return Is periodic u.
	 */
	/**
	 Sets the is periodic u.

	 @param value Is periodic u.
	 */
	public final BoolTag getIsPeriodicU()
	{
		return this.isPeriodicU;
	}

	public final void setIsPeriodicU(BoolTag value)
	{
		this.isPeriodicU = value;
	}

	/**
	 Gets the start offset.

	 @return The start offset.
	 */
	/**
	 Sets the start offset.

	 @param value The start offset.
	 */
	public final DoubleProperty getStartOffset()
	{
		return this.startOffset;
	}

	public final void setStartOffset(DoubleProperty value)
	{
		this.startOffset = value;
	}

	/**
	 Gets the knots.

	 @return The knots.
	 */
	/**
	 Sets the knots.

	 @param value The knots.
	 */
	public final DoubleList getKnots()
	{
		return this.knots;
	}

	public final void setKnots(DoubleList value)
	{
		this.knots = value;
	}

	/**
	 Gets the is closed v.

	 @return Is closed v.
	 */
	/**
	 Sets the is closed v.

	 @param value Is closed v.
	 */
	public final BoolTag getIsClosedV()
	{
		return this.isClosedV;
	}

	public final void setIsClosedV(BoolTag value)
	{
		this.isClosedV = value;
	}

	/**
	 Gets the is closed u.

	 @return Is closed u.
	 */
	/**
	 Sets the is closed u.

	 @param value Is closed u.
	 */
	public final BoolTag getIsClosedU()
	{
		return this.isClosedU;
	}

	public final void setIsClosedU(BoolTag value)
	{
		this.isClosedU = value;
	}

	/**
	 Gets the end angle.

	 @return The end angle.
	 */
	/**
	 Sets the end angle.

	 @param value The end angle.
	 */
	public final DoubleProperty getEndAngle()
	{
		return this.endAngle;
	}

	public final void setEndAngle(DoubleProperty value)
	{
		this.endAngle = value;
	}

	/**
	 Gets the end offset.

	 @return The end offset.
	 */
	/**
	 Sets the end offset.

	 @param value The end offset.
	 */
	public final DoubleProperty getEndOffset()
	{
		return this.endOffset;
	}

	public final void setEndOffset(DoubleProperty value)
	{
		this.endOffset = value;
	}

	/**
	 Gets the start radius.

	 @return The start radius.
	 */
	/**
	 Sets the start radius.

	 @param value The start radius.
	 */
	public final DoubleProperty getStartRadius()
	{
		return this.startRadius;
	}

	public final void setStartRadius(DoubleProperty value)
	{
		this.startRadius = value;
	}

	/**
	 Gets the profile count.

	 @return The profile count.
	 */
	/**
	 Sets the profile count.

	 @param value The profile count.
	 */
	public final IntProperty getProfileCount()
	{
		return this.profileCount;
	}

	public final void setProfileCount(IntProperty value)
	{
		this.profileCount = value;
	}

	/**
	 Generic entry point for rerouting control to visitor's specific visit method

	 @param visitor The visitor.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// Double dispatch: the static type of this picks the visitor's SweptSurfaceEntity
		// overload.
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext ctx)
	{
		// The order below is the record layout. Common entity data and surface data come first,
		// then the subclass marker, then the swept-surface fields in a fixed sequence. Moving any
		// call changes the output a reader sees.
		this.writeEntity(writer, ctx);
		this.writeSurface(writer, ctx);
		writer.writeSubclassMarker(ctx, "100", "AcDbSweptSurface");
		writer.writeFlaggedValue(ctx, this.profileCount);
		writer.writeFlaggedValue(ctx, this.pathCount);
		// Writes the current profile payload. A null value set through setProfileData reaches the
		// writer unchanged.
		writer.writeBinaryData(this.profileData.getValue(), ctx);
		writer.writeFlaggedValue(ctx, this.sectionCount);
		writer.writeFlaggedValue(ctx, this.guideCount);
		writer.writeBinaryData(this.guideData.getValue(), ctx);
		// No element count is written before any of the four lists. Each value is tagged with the
		// same code (40, 41, 46 or 47), so a reader groups them only by code and position.
		DoubleList.DoubleListIterator knotIterator = this.knots.getIterator();
		try
		{
			while (knotIterator.hasNext())
			{
				double c = knotIterator.next();
				writer.writeDoubleLine(ctx, IntUtils.formatInt(40), c);
			}
		}
		finally
		{
			// The iterator is disposed in the finally block even when a write throws, provided it
			// implements Disposable.
			if (TypeHelper.isInstanceOf(knotIterator, Disposable.class))
			{
				((Disposable) knotIterator).dispose();
			}
		}
		// Weights follow the knots directly under code 41. Writing them before the knots changes
		// the record layout.
		DoubleList.DoubleListIterator weightIterator = this.weights.getIterator();
		try
		{
			while (weightIterator.hasNext())
			{
				double c = weightIterator.next();
				writer.writeDoubleLine(ctx, IntUtils.formatInt(41), c);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(weightIterator, Disposable.class))
			{
				((Disposable) weightIterator).dispose();
			}
		}
		// The six scalars go out in the order of codes 42, 43, 44, 45, 48 and 49.
		writer.writeFlaggedValue(ctx, this.startOffset);
		writer.writeFlaggedValue(ctx, this.endOffset);
		writer.writeFlaggedValue(ctx, this.startRadius);
		writer.writeFlaggedValue(ctx, this.endRadius);
		writer.writeFlaggedValue(ctx, this.startAngle);
		writer.writeFlaggedValue(ctx, this.endAngle);
		// Control points use code 46 and control weights code 47. Both follow the scalars and
		// precede the flags.
		DoubleList.DoubleListIterator controlPointIterator = this.controlPoints.getIterator();
		try
		{
			while (controlPointIterator.hasNext())
			{
				double c = controlPointIterator.next();
				writer.writeDoubleLine(ctx, IntUtils.formatInt(46), c);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(controlPointIterator, Disposable.class))
			{
				((Disposable) controlPointIterator).dispose();
			}
		}
		DoubleList.DoubleListIterator controlWeightIterator = this.controlWeights.getIterator();
		try
		{
			while (controlWeightIterator.hasNext())
			{
				double c = controlWeightIterator.next();
				writer.writeDoubleLine(ctx, IntUtils.formatInt(47), c);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(controlWeightIterator, Disposable.class))
			{
				((Disposable) controlWeightIterator).dispose();
			}
		}
		// The flags are written in construction order: 290, 70, 71, then 292 through 296.
		writer.writeFlaggedValue(ctx, this.flagA);
		writer.writeFlaggedValue(ctx, this.mode);
		writer.writeFlaggedValue(ctx, this.flagB);
		writer.writeFlaggedValue(ctx, this.isClosedU);
		writer.writeFlaggedValue(ctx, this.isClosedV);
		writer.writeFlaggedValue(ctx, this.isPeriodicU);
		writer.writeFlaggedValue(ctx, this.isPeriodicV);
		writer.writeFlaggedValue(ctx, this.isRational);
		// Writes the vector currently held, including one replaced through setBasePoint.
		writer.writeFlaggedValue(ctx, this.basePoint.getX());
		writer.writeFlaggedValue(ctx, this.basePoint.getY());
		writer.writeFlaggedValue(ctx, this.basePoint.getStorage());
		// The subclass name is the last value in the record.
		writer.writeFlaggedValue(ctx, this.getSubclassName());
	}
}
