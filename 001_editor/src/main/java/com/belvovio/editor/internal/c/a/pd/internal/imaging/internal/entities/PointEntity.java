package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/** 
 Represents a Point entity and defines a AutoCad point object.
*/
public class PointEntity extends PointBase
{
	/** 
	 Gets the position.
	 @return The position.
	*/
	public final Vector3D getPosition()
	{
		// The position is the inherited point; no separate field backs it.
		return this.getPoint();
	}

	/** 
	 Sets the position.
	 @param value The position.
	*/
	public final void setPosition(Vector3D value)
	{
		this.setPoint(value);
	}

	/** 
	 Gets the rotation.
	 @return The rotation.
	*/
	/** 
	 Sets the rotation.
	 @param value The rotation.
	*/
	public final double getRotation()
	{
		return this.rotation.getValue();
	}
	public final void setRotation(double value)
	{
		this.rotation.setValue(value);
	}

	/** 
	 Object DXF code.
	*/
	@Override
	public int getTypeCode()
	{
		return 27;
	}

	/** 
	 Object rotation
	*/
	private final DoubleProperty rotation;

	/** 
	 Initializes a new instance of the &lt;see cref="PointEntity"/&gt; class.
	*/
	public PointEntity()
	{
		this.setEntityType(29);
		// Extrusion and point are registered under AcDbPoint before the rotation property is
		// created and linked.
		this.getExtrusion().resetAndWrite("AcDbPoint", this);
		this.getPoint().resetAndWrite("AcDbPoint", this);
		this.linkPoint("AcDbPoint", this.point);
		// Rotation starts at 0 under group code 50.
		this.rotation = new DoubleProperty(50, 1, Double.valueOf(0));
		this.addProperty("AcDbPoint", this.rotation);
	}

	/** 
	 Writes the object subclass data.
	 @param writer The dwg writer.
	 @param context Entity context.
	*/
	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 context)
	{
		this.writeEntity(writer, context);

		// Position is written directly as codes 10, 20 and 30. Thickness, extrusion and rotation
		// go through writeIndexedDouble with this entity's groupCodes instead.
		writer.writeStringLine(context, "100", "AcDbPoint");
		// The code is formatted with the invariant culture, so the text, for example "10", does
		// not depend on the current locale.
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(10,CultureInfo2.getInvariantCulture()), this.getPosition().getX());
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(20,CultureInfo2.getInvariantCulture()), this.getPosition().getY());
		writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(30,CultureInfo2.getInvariantCulture()), this.getPosition().getZCoord());
		writer.writeIndexedDouble(this.groupCodes, context, 39, this.getThickness(), "AcDbPoint");
		writer.writeIndexedDouble(this.groupCodes, context, 210, this.getExtrusion().getX(), "AcDbPoint");
		writer.writeIndexedDouble(this.groupCodes, context, 220, this.getExtrusion().getY(), "AcDbPoint");
		writer.writeIndexedDouble(this.groupCodes, context, 230, this.getExtrusion().getZCoord(), "AcDbPoint");
		writer.writeIndexedDouble(this.groupCodes, context, 50, this.getRotation(), "AcDbPoint");

		// Application data is written last, after the AcDbPoint section.
		writer.writeAppData(context, this.getAppData());
	}
}
