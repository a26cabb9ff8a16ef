package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**************************************************************************
 * <code>RadialDimension</code> class
 * 
 * DXF radial dimension entity that displays the radius or diameter of an arc or circle.
 **************************************************************************/

public class RadialDimension extends CadDimension 
{

  /**
	* Diplays the radius or diameter of an arc or circle given a selected point.
	*/
	private DoubleProperty radius;
	public final double getRadius()
	{
		return this.radius.getValue();
	}
	public final void setRadius(double value)
	{
		this.radius.setValue(value);
	}
         
     /**** Point Properties (as vector group) ****/
        
        private Vector3D chordPoint;
	public final Vector3D getChordPoint()
	{
		return this.chordPoint;
	}
	/**
	 * A null value makes writeSubclassData fail, because it reads the chord point's coordinates.
	 */
	public final void setChordPoint(Vector3D value)
	{
		this.chordPoint = value;
	}

  /// <summary>
  /// Initializing constructor
  /// </summary>
	public RadialDimension()
	{
		this.setEntityType(9);
		this.setState(4);
		// The chord point uses codes 15, 25 and 35. The radius is created without an owner and is
		// linked to AcDbRadialDimension afterwards.
		this.chordPoint = Vector3D.of(15, 25, 35);
		this.radius = (DoubleProperty)DxfValueFactory.<Double>create(40);

		this.chordPoint.resetAndWrite("AcDbRadialDimension", this);
		this.addProperty("AcDbRadialDimension", this.radius);
	}

	@Override
	public void copyFrom(CadDocumentBase source)
	{
		// Base dimension data is copied first. Chord point and radius follow only when source
		// casts to RadialDimension, and after that both objects share those same instances.
		super.copyFrom(source);

		RadialDimension dimension = TypeHelper.<RadialDimension>cast(source, RadialDimension.class);
		if (dimension != null)
		{
			this.chordPoint = dimension.chordPoint;
			this.radius = dimension.radius;
		}
	}

	/** 
	 Writes the entity data.
	 @param writer The writer.
	 @param context Context object.
	*/
	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 context)
	{
		// Order matters here. Inherited dimension data precedes the AcDbRadialDimension marker,
		// the chord point coordinates come before the radius, and application data comes last.
		this.writeEntity2(writer, context);
		writer.writeStringLine(context, "100", "AcDbRadialDimension");
		writer.writeIndexedDouble(this.groupCodes, context, 15, this.getChordPoint().getX(), "AcDbRadialDimension");
		writer.writeIndexedDouble(this.groupCodes, context, 25, this.getChordPoint().getY(), "AcDbRadialDimension");
		writer.writeIndexedDouble(this.groupCodes, context, 35, this.getChordPoint().getZCoord(), "AcDbRadialDimension");
		writer.writeIndexedDouble(this.groupCodes, context, 40, this.getRadius(), "AcDbRadialDimension");
		writer.writeAppData(context, this.getAppData());
	}
}
