package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

	/**
	 * Entity of type 51 with the AcDbCircle subclass. It holds color (62), line type (6),
	 * thickness (39), center (10/20/30), radius (40) and normal (210/220/230). Its type code is
	 * 18.
	 */
	public class PointBase extends DwgObject
	{
	/**
	 Color of the entity
	 */
	private ShortProperty colorProp;

	/**
	 Line type name of the entity
	 */
	private StringTag lineTypeProp;
	/**
	 Thickness of this entity
	 */
	protected DoubleProperty thickness;

	/**
	Center of this circle
	 */
	private Vector3D center;

	/**
	Gets the radius of this circle
	 */
	private final DoubleProperty radius;

	/**
	 * Initializes a new instance of the {@link PointBase} class.
	 */
	public PointBase()
	{
		// Build order: the normal is bound first, then color and line type come from the factory
		// with this as owner. The thickness, center and radius tags are then added in that order.
		setEntityType(51);
		getNormal().resetAndWrite("AcDbCircle", this);
		// The casts throw ClassCastException if the factory returns another type for code 62 or 6.
		this.setColorProp((ShortProperty)DxfValueFactory.create(62, this, "AcDbCircle"));
		this.setLineTypeProp((StringTag)DxfValueFactory.create(6, this, "AcDbCircle"));
		this.thickness = new DoubleProperty(39, 1, 0.0);
		this.setCenter(Vector3D.of(10, 20, 30));
		this.radius = new DoubleProperty(40, 1, 0.0);
		this.addTag("AcDbCircle", thickness);
		this.getCenter().resetAndWrite("AcDbCircle", this);
		this.addTag("AcDbCircle", this.radius);
	}
	/**
	 * Initializes a new instance of the {@link PointBase} class.
	 *
	 * @param centerPoint The center point
	 * @param radius The radius
	 */
	public PointBase(Vector3D centerPoint, double radius)
	{this();
		// A null center throws before anything changes. The radius is stored as given, with no
		// range check.
		if(centerPoint==null)
			throw new ArgumentNullException("centerPoint");
	getCenter().getXHandle().setValue(centerPoint.getX());
		this.getCenter().getYHandle().setValue(centerPoint.getY());
		this.getCenter().getStorage().setValue(centerPoint.getZCoord());
		this.setRadius(radius);
	}

	/**
	 * Gets the color prop.
	 */
	public final ShortProperty getColorProp()
	{
		return this.colorProp;
	}

	public final void setColorProp(ShortProperty value)
	{
		this.colorProp = value;
	}

	/**
	 * Gets the line type prop.
	 */
	public final StringTag getLineTypeProp()
	{
		return this.lineTypeProp;
	}

	public final void setLineTypeProp(StringTag value)
	{
		this.lineTypeProp = value;
	}

	/**
	Center of this circle
	 */
	public final Vector3D getCenter()
	{
		return this.center;
	}

	public final void setCenter(Vector3D value)
	{
		this.center = value;
	}

	/**
	Gets the radius of this circle
	 */
	public final double getRadius()
	{
		return this.radius.getValue();
	}

	/**
	 * The radius field is final, so this only ever changes the value inside the same tag.
	 */
	public final void setRadius(double value)
	{
		this.radius.setValue(value);
	}

	/**
	 Gets a value indicating the thickness.
	 */
	public final double getThickness()
	{
		return this.thickness.getValue();
	}
	public final void setThickness(double value)
	{
		this.thickness.setValue(value);
	}

	/**
	* Gets the object type code.
	 */
	@Override
	public int getTypeCode()
	{
		return 18;
	}

	/**
	 Accepts the specified visitor.

	 <p>
	 @param visitor The visitor.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// The overload of visit is chosen from the static type PointBase.
		visitor.visit(this);
	}

	/**
	 Writes the circle fields.

	 <p>
	 @param writer The writer.
	 @param context The context.
	 */
	public final void writeCircleFields(DwgObjectWriter writer, DxfEntityContext context)
	{
		writer.writeSubclassMarker(context, "100", "AcDbCircle");
		writer.writeTag(context, getColorProp());
		writer.writeTag(context, getLineTypeProp());
		writer.writeIndexedDouble(indexKey, context, 39, getThickness(), "AcDbCircle");
	writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariant()), getCenter().getX());
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariant()), getCenter().getY());
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariant()), getCenter().getZCoord());
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(40, CultureInfo2.getInvariant()), getRadius());

		writer.writeIndexedDouble(indexKey, context, 210, getNormal().getX(), "AcDbCircle");
		writer.writeIndexedDouble(indexKey, context, 220, getNormal().getY(), "AcDbCircle");
		writer.writeIndexedDouble(indexKey, context, 230, getNormal().getZCoord(), "AcDbCircle");
	}

	/**
	 Writes the subclass data.

	 <p>
	 @param writer The writer.
	 @param context The context.
	 */
	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		this.writeEntity(writer, context);
		this.writeCircleFields(writer, context);
		writer.writeFlaggedValue(context, getOwnerObject());
	}
}
