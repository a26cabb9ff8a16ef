/*
 * Models an ellipse entity whose center, major-axis end, extrusion, axis ratio and start and end
 * parameters are held as tags registered under the "AcDbEllipse" subclass, and writes them out as
 * one record. The no-argument constructor builds and attaches those tags. The three-argument
 * constructor runs it first and then only sets values on the existing tags. Accessors read and
 * change those tags, and writeTo emits the inherited common data followed by this entity's fields
 * in a fixed group-code order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Ellipse2 extends DxfEntity2 implements IEllipse
{
	/**
	 * Axis ratio, stored in a code-40 tag; getRadius2 and setRadius2 both go through this tag, so
	 * its current value is what writeTo emits.
	 */
	private final DoubleTag radius2;
	
	
	private Vector3 majorAxisEnd;
	
	private ShortTag parameterFlag;

	
	public Ellipse2()
	{
		setObjectKind(10);		
		getExtrusion().attach("AcDbEllipse", this);		
		// The center uses codes 10/20/30 and the major axis end uses 11/21/31, the same codes that
		// writeTo writes them with.
		setLocation(Vector3.create(10, 20, 30));
		getLocation().attach("AcDbEllipse", this);
		
		majorAxisEnd = Vector3.create(11, 21, 31);
		majorAxisEnd.attach("AcDbEllipse", this);

		radius2 = (DoubleTag)TagFactory.create(40);
		// Start and end parameters are created with 0 and 2π, so a new ellipse spans one full turn
		// in radians until they are changed.
		startParameter = new DoubleTag(41, 0, 0.0d);
		
		endParameter = new DoubleTag(42, 0, Math.PI * 2.0);
		
		parameterFlag = new ShortTag(73);
		this.addTag("AcDbEllipse", radius2);
		this.addTag("AcDbEllipse", startParameter);		
		this.addTag("AcDbEllipse", endParameter);
		
		this.setColorNumber((ShortTag)TagFactory.createFor(62, this, "AcDbEllipse"));		
		this.setLineTypeName((StringTag)TagFactory.createFor(6, this, "AcDbEllipse"));
	}
	
	
	public Ellipse2(Vector3 centerPoint, Vector3 majorEndPoint, double radiusRatio)
	{
		// Must run first because it creates the tags whose values are set below; setting values in
		// place keeps those tags attached to the entity.
		this();
		if (centerPoint == null)
		{
			throw new ArgumentNullException("centerPoint");
		}
		if (majorEndPoint == null)
		{
			throw new ArgumentNullException("majorEndPoint");
		}
		
		getLocation().getXTag().setValue(centerPoint.getX());
		getLocation().getYTag().setValue(centerPoint.getY());
		getLocation().getZTag().setValue(centerPoint.getZ());
		
		majorAxisEnd.getXTag().setValue(majorEndPoint.getX());
		majorAxisEnd.getYTag().setValue(majorEndPoint.getY());
		majorAxisEnd.getZTag().setValue(majorEndPoint.getZ());
		
		setRadius2(radiusRatio);
	}
	
	
	public final ShortTag getParameterFlag()
	{
		return parameterFlag;
	}
	
	public final void setParameterFlag(ShortTag value)
	{
		parameterFlag = value;
	}

	
	@Override
	public final double getRadius2()
	{
		return radius2.getValue().doubleValue();
	}	
	@Override
	public final void setRadius2(double value)
	{
		radius2.setValue(value);
	}

	@Override
	public final Vector3 getMajorAxisEnd()
	{
		return majorAxisEnd;
	}	
	@Override
	public final void setMajorAxisEnd(Vector3 value)
	{
		majorAxisEnd = value;
	}

	@Override
	public final Vector3 getMajorEndOffset()
	{
		// Combines the major axis end with a Z-direction vector whose length is the axis ratio, so
		// the result follows the current tag values on every call.
		return Vector3.cross(majorAxisEnd, new Vector3(0d, 0d, getRadius2()));
	}

	
	@Override
	public int getTypeCode()
	{
		return 35;
	}
	
	@Override
	public void writeTo(DwgObjectWriter writer, StreamContainer streamer)
	{
		
		writeCommonData(writer, streamer);
		// The subclass marker precedes the ellipse fields, and the order of the writes below fixes
		// the order of codes in the output.
		writer.writeNamedString(streamer, "100", "AcDbEllipse");
		
		writer.writeTag(streamer, this.getLeadingTag());
		writer.writeTag(streamer, getFollowingTag());
		
		writer.writeDouble(streamer, GroupCodes.formatCode( 10, CultureInfo2.getDxfCulture()), getLocation().getX());
		writer.writeDouble(streamer, GroupCodes.formatCode(20, CultureInfo2.getDxfCulture()), getLocation().getY());
		writer.writeDouble(streamer, GroupCodes.formatCode(30, CultureInfo2.getDxfCulture()), getLocation().getZ());

		writer.writeDouble(streamer, GroupCodes.formatCode( 11, CultureInfo2.getDxfCulture()), majorAxisEnd.getX());
		
		writer.writeDouble(streamer, GroupCodes.formatCode(21, CultureInfo2.getDxfCulture()), majorAxisEnd.getY());
		writer.writeDouble(streamer, GroupCodes.formatCode(31, CultureInfo2.getDxfCulture()), majorAxisEnd.getZ());
		// Extrusion components go through the lookup table under this subclass name, unlike the
		// center and axis end, which are written directly.
		writer.writeLookupDouble(this.lookupTable, streamer, 210, getExtrusion().getX(), "AcDbEllipse");
		writer.writeLookupDouble(this.lookupTable, streamer, 220, getExtrusion().getY(), "AcDbEllipse");	
		writer.writeLookupDouble(this.lookupTable, streamer, 230, getExtrusion().getZ(), "AcDbEllipse");

		writer.writeDouble(streamer, GroupCodes.formatCode(40, CultureInfo2.getDxfCulture()), this.getRadius2());
		
		writer.writeLookupDouble(this.lookupTable, streamer, 41, getStartParameter(), "AcDbEllipse");
		
		writer.writeLookupDouble(this.lookupTable, streamer, 42, getEndParameter(), "AcDbEllipse");
		// Extension data closes the record after the end parameter.
		writer.writeTag(streamer, getExtensionData());
	}
}
