package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.cad.drawing.core.internal.globalization.Culture;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.drawing.core.internal.values.SpacingValue;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Spline entity. Scalar values live in tags registered under "AcDbSpline". Knots, weights, control
 * points and fit points are kept in lists and written directly by writeSplineData. The count tags
 * are stored apart from the lists and are not recomputed on write.
 */
public class SplineEntity extends DwgEntity implements ISpline
{
	private final DoubleTag fitTolerance;
	private List<Vector3> controlPoints;

	/**
	 * Control point count.
	 */
	private final ShortTag controlPointCount;

	/**
	 * Degree of the spline.
	 */
	private final ShortTag degree;

	/**
	 * Reserved <c>int</c> number.
	 */
	private final IntTag reservedInt;

	/**
	 * End tangent.
	 */
	private Vector3 endTangent;

	private List<Vector3> fitPoints;

	private final ShortTag fitPointCount;

	private final DoubleTag controlTolerance;

	private final DoubleTag knotTolerance;

	private SpacingValue knots;

	private SpacingValue weights;

	/**
	 * Knot count.
	 */
	private final ShortTag knotCount;

	private final ShortTag reservedShort1;
	private final ShortTag reservedShort2;
	private final ShortTag flags;

	private Vector3 startTangent;

	/**
	 * Fit values.
	 */
	private SpacingValue fitValues;

	/**
	 * Color index.
	 */
	private ShortTag colorIndex;

	/**
	 * Line type.
	 */
	private StringTag lineType;
	/**
	 * Spline entity normal.
	 */
	private Vector3 normal;

	public SplineEntity()
	{
		// DXF object data
		this.setSpace(0x25);

		// entity data
		// group 210, 220 and 230
		this.normal = Vector3.create(210, 220, 230);
		this.normal.addProperty("AcDbSpline", this);

		// group 62
		this.colorIndex = (ShortTag) TagFactory.createProperty(62, this, "AcDbSpline");

		// group 6
		this.lineType = (StringTag) TagFactory.createProperty(6, this, "AcDbSpline");

		// entity data
		// group 100 is AcDbSpline
		// group 70
		this.flags = (ShortTag) TagFactory.create(70);
		this.addProperty("AcDbSpline", this.flags);

		// group 71
		this.degree = (ShortTag) TagFactory.create(71);
		this.addProperty("AcDbSpline", this.degree);

		// group 72
		this.knotCount = (ShortTag) TagFactory.create(72);
		this.addProperty("AcDbSpline", this.knotCount);

		// group 73
		this.controlPointCount = (ShortTag) TagFactory.create(73);
		this.addProperty("AcDbSpline", this.controlPointCount);

		// group 74
		this.fitPointCount = (ShortTag) TagFactory.create(74);
		this.addProperty("AcDbSpline", this.fitPointCount);

		// group 42
		this.knotTolerance = new DoubleTag(42, 0, 1e-07);
		this.addProperty("AcDbSpline", this.knotTolerance);

		// group 44
		this.controlTolerance = new DoubleTag(44, 0, 1e-07);
		this.addProperty("AcDbSpline", this.controlTolerance);

		// group 43
		this.fitTolerance = new DoubleTag(43, 0, 1e-07);
		this.addProperty("AcDbSpline", this.fitTolerance);

		// group 12, 22, and 32
		this.startTangent = Vector3.create(12, 22, 32);
		this.startTangent.addProperty("AcDbSpline", this);

		// group 13, 23, and 33
		this.endTangent = Vector3.create(13, 23, 33);
		this.endTangent.addProperty("AcDbSpline", this);

		// group 40
		this.knots = new SpacingValue();

		// group 41
		this.weights = new SpacingValue();

		// group 10, 20 and 30 for each control point
		this.controlPoints = new List<Vector3>();

		// group 11, 21 and 31 for each fit point
		this.fitPoints = new List<Vector3>();

		// Fit values, the reserved int and the two reserved shorts are not registered, and
		// writeSplineData never writes them, so they exist only in memory.
		this.fitValues = new SpacingValue();

		this.reservedInt = new IntTag();

		this.reservedShort2 = new ShortTag();

		this.reservedShort1 = new ShortTag();
	}

	/**
	 * Gets or sets the control point count.
	 * <value>The control point count.</value>
	 */
	@Override
	public final short getControlPointCount()
	{
		return this.controlPointCount.getValue().shortValue();
	}

	/**
	 * Stores the count and sets the control point list's capacity to match. It adds or removes no
	 * points, so the written 10/20/30 groups still follow controlPoints.size(). The null check
	 * covers a prior setControlPoints(null).
	 */
	@Override
	public final void setControlPointCount(short value)
	{
		this.controlPointCount.setValue(value);

		// set the control points capacity
		if (this.controlPoints != null)
		{
			this.controlPoints.setCapacity((int) value);
		}
	}

	/**
	 * Gets or sets the knot count.
	 * <value>The knot count.</value>
	 */
	@Override
	public final short getKnotCount()
	{
		return this.knotCount.getValue().shortValue();
	}

	/**
	 * Only the group 72 tag changes. The values held in knots are neither checked nor resized.
	 */
	@Override
	public final void setKnotCount(short value)
	{
		this.knotCount.setValue(value);
	}

	/**
	 * Gets or sets the color index tag.
	 */
	public final ShortTag getColorIndex()
	{
		return this.colorIndex;
	}

	public final void setColorIndex(ShortTag value)
	{
		this.colorIndex = value;
	}

	/**
	 * Gets or sets the line type.
	 */
	public final StringTag getLineType()
	{
		return this.lineType;
	}

	public final void setLineType(StringTag value)
	{
		this.lineType = value;
	}

	/**
	 * Gets or sets the knot tolerance.
	 * <value>The knot tolerance.</value>
	 */
	@Override
	public final double getKnotTolerance()
	{
		return this.knotTolerance.getValue().doubleValue();
	}

	@Override
	public final void setKnotTolerance(double value)
	{
		this.knotTolerance.setValue(value);
	}

	/**
	 * Gets or sets the fit tolerance.
	 * <value>The fit tolerance.</value>
	 */
	@Override
	public final double getFitTolerance()
	{
		return this.fitTolerance.getValue().doubleValue();
	}

	@Override
	public final void setFitTolerance(double value)
	{
		this.fitTolerance.setValue(value);
	}

	/**
	 * Gets or sets the control points.
	 * <value>The control points.</value>
	 */
	@Override
	public final List<Vector3> getControlPoints()
	{
		return this.controlPoints;
	}

	/**
	 * The list is assigned before the count is set, so the capacity change applies to the new
	 * list. A null list gives a count of 0. The size is narrowed to short, so 40000 points would
	 * store -25536.
	 */
	@Override
	public final void setControlPoints(List<Vector3> value)
	{
		this.controlPoints = value;
		this.setControlPointCount((short)(value == null ? 0 : value.size()));
	}

	/**
	 * Gets or sets the degree of the spline.
	 * <value>The degree of the spline.</value>
	 */
	@Override
	public final short getDegree()
	{
		return this.degree.getValue().shortValue();
	}

	@Override
	public final void setDegree(short value)
	{
		this.degree.setValue(value);
	}

	/**
	 * Gets or sets the reserved <c>int</c> number.
	 * <value>The reserved <c>int</c> number.</value>
	 */
	@Override
	public final int getReservedInt()
	{
		return this.reservedInt.getValue().intValue();
	}

	@Override
	public final void setReservedInt(int value)
	{
		this.reservedInt.setValue(value);
	}

	/**
	 * Gets or sets the end tangent.
	 * <value>The end tangent.</value>
	 */
	@Override
	public final Vector3 getEndTangent()
	{
		return this.endTangent;
	}

	@Override
	public final void setEndTangent(Vector3 value)
	{
		this.endTangent = value;
	}

	/**
	 * Gets or sets the fit points.
	 * <value>The fit points.</value>
	 */
	@Override
	public final List<Vector3> getFitPoints()
	{
		return this.fitPoints;
	}

	/**
	 * Does not update fitPointCount. Callers must keep group 74 in step with the list themselves.
	 */
	@Override
	public final void setFitPoints(List<Vector3> value)
	{
		this.fitPoints = value;
	}

	/**
	 * Gets or sets the fit point count.
	 * <value>The fit point count.</value>
	 */
	@Override
	public final short getFitPointCount()
	{
		return this.fitPointCount.getValue().shortValue();
	}

	/**
	 * Unlike setControlPointCount there is no null check, so fitPoints must be non-null. Calling
	 * this after setFitPoints(null) throws NullPointerException.
	 */
	@Override
	public final void setFitPointCount(short value)
	{
		this.fitPointCount.setValue(value);
		this.fitPoints.setCapacity((int) value);
	}

	/**
	 * Gets or sets the control tolerance.
	 * <value>The control tolerance.</value>
	 */
	@Override
	public final double getControlTolerance()
	{
		return this.controlTolerance.getValue().doubleValue();
	}

	@Override
	public final void setControlTolerance(double value)
	{
		this.controlTolerance.setValue(value);
	}

	/**
	 * Gets or sets the knots values.
	 * <value>The knot values.</value>
	 */
	@Override
	public final SpacingValue getKnots()
	{
		return this.knots;
	}

	@Override
	public final void setKnots(SpacingValue value)
	{
		this.knots = value;
	}

	/**
	 * Gets or sets the weights.
	 * <value>The weights.</value>
	 */
	public final SpacingValue getWeights()
	{
		return this.weights;
	}

	public final void setWeights(SpacingValue value)
	{
		this.weights = value;
	}

	/**
	 * Gets or sets the reserved <c>short</c> number.
	 * <value>The reserved <c>short</c> number.</value>
	 */
	@Override
	public final short getReservedShort1()
	{
		return this.reservedShort1.getValue().shortValue();
	}

	@Override
	public final void setReservedShort1(short value)
	{
		this.reservedShort1.setValue(value);
	}

	/**
	 * Gets or sets the reserved <c>short</c> number.
	 * <value>The reserved <c>short</c> number.</value>
	 */
	@Override
	public final short getReservedShort2()
	{
		return this.reservedShort2.getValue().shortValue();
	}

	@Override
	public final void setReservedShort2(short value)
	{
		this.reservedShort2.setValue(value);
	}

	public final short getFlags()
	{
		return this.flags.getValue().shortValue();
	}

	public final void setFlags(short value)
	{
		this.flags.setValue(value);
	}

	/**
	 * Gets or sets the start tangent.
	 * <value>The start tangent.</value>
	 */
	@Override
	public final Vector3 getStartTangent()
	{
		return this.startTangent;
	}

	@Override
	public final void setStartTangent(Vector3 value)
	{
		this.startTangent = value;
	}

	/**
	 * Gets or sets the fit values.
	 * <value>The fit values.</value>
	 */
	@Override
	public final SpacingValue getFitValues()
	{
		return this.fitValues;
	}

	@Override
	public final void setFitValues(SpacingValue value)
	{
		this.fitValues = value;
	}

	/**
	 * Gets or sets the spline entity normal.
	 * <value>The entity normal.</value>
	 */
	public final Vector3 getNormal()
	{
		return this.normal;
	}

	public final void setNormal(Vector3 value)
	{
		this.normal = value;
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}

	/**
	 * Writes the 100 AcDbSpline marker, then color, line type, normal, flags, degree, the three
	 * counts, tolerances and tangents. After those come every knot (40), every control point
	 * (10/20/30) and every fit point (11/21/31). The counts written come from the tags, not from
	 * the list sizes.
	 */
	public final void writeSplineData(DwgObjectWriter writer, StreamContainer stream)
	{
		writer.writeNamedString(stream, "100", "AcDbSpline");

		writer.writeTag(stream, this.colorIndex);
		writer.writeTag(stream, this.lineType);

		writer.writeLookupDouble(this.properties, stream, 210, this.normal.getX(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 220, this.normal.getY(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 230, this.normal.getZ(), "AcDbSpline");
		writer.writeLookupShort(this.properties, stream, 70, (short)this.getFlags(), "AcDbSpline");
		writer.writeLookupShort(this.properties, stream, 71, (short)this.getDegree(), "AcDbSpline");
		writer.writeLookupShort(this.properties, stream, 72, (short)this.getKnotCount(), "AcDbSpline");
		writer.writeLookupShort(this.properties, stream, 73, (short)this.getControlPointCount(), "AcDbSpline");
		writer.writeLookupShort(this.properties, stream, 74, (short)this.getFitPointCount(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 42, this.getKnotTolerance(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 43, this.getFitTolerance(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 44, this.getControlTolerance(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 12, this.startTangent.getX(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 22, this.startTangent.getY(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 32, this.startTangent.getZ(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 13, this.endTangent.getX(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 23, this.endTangent.getY(), "AcDbSpline");
		writer.writeLookupDouble(this.properties, stream, 33, this.endTangent.getZ(), "AcDbSpline");
		SpacingValue.ValueIterator iterator = this.knots.iterator();
		// One invariant culture is shared by every list group code, so their formatting does not
		// follow the host locale.
		Culture culture = Culture.invariant();
		try
		{
			while (iterator.hasNext())
			{
				double item = iterator.next();
				writer.writeDouble(stream, GroupCodes.of(40, culture), item);
			}
		}
		finally
		{
			// The finally block disposes the knot iterator even if a write throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		for (int i = 0; i < this.controlPoints.size(); ++i)
		{
			writer.writeDouble(stream, GroupCodes.of(10, culture), this.controlPoints.get_Item((int) i).getX());
			writer.writeDouble(stream, GroupCodes.of(20, culture), this.controlPoints.get_Item((int) i).getY());
			writer.writeDouble(stream, GroupCodes.of(30, culture), this.controlPoints.get_Item((int) i).getZ());

			// A weight (41) follows a control point only when a weight exists at the same index.
			// With 4 points and 2 weights, 41 appears after points 0 and 1 only. Weights beyond
			// the point count are never written.
			if (this.weights.size() > i)
			{
				writer.writeDouble(stream, GroupCodes.of(41, culture), this.weights.get(i));
			}
		}

		{
			Iterator fitIterator = this.fitPoints.iterator();
			try
			{
				while (fitIterator.hasNext())
				{
					Vector3 point = (Vector3)fitIterator.next();
					writer.writeDouble(stream, GroupCodes.of(11, culture), point.getX());
					writer.writeDouble(stream, GroupCodes.of(21, culture), point.getY());
					writer.writeDouble(stream, GroupCodes.of(31, culture), point.getZ());
				}
			}
			finally
			{
				// Same disposal as for the knots, run even if a write throws.
				if (TypeHelper.isOfType(fitIterator, IDisposable.class))
				{
					((IDisposable)fitIterator).dispose();
				}
			}
		}
	}

	/**
	 * Writes the entity data, the spline data and the visual style.
	 *
	 * @param writer The object writer.
	 * @param stream The output stream.
	 */
	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
	{
		// The order is fixed: common entity data, then spline data, then the visual style.
		this.writeEntityData(writer, stream);
		this.writeSplineData(writer, stream);
		writer.writeVisualStyle(stream, this.getVisualStyle());
	}
}
