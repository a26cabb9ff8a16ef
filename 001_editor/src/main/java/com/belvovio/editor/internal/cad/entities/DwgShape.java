/*
 * Models a shape entity whose values are DoubleTag and StringTag objects. These are created
 * unattached and then added to the entity under "AcDbShape" through addProperty. The constructor
 * also registers the inherited extrusion vector and a new center vector with that subclass.
 * Accessors read and write through the tags. writeSubclassData writes common entity data, the
 * subclass marker, thickness, center, height, name, rotation, width, oblique angle, extrusion and
 * extended data, in that order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class DwgShape extends DxfEntity
{
	private Vector3 center;
	private DoubleTag obliqueAngle;
	private DoubleTag rotationAngle;
	private DoubleTag width;
	private StringTag name;
	private DoubleTag height;
	private DoubleTag thickness;

	public DwgShape()
	{
		// Extrusion is registered before any tag is added, so it comes first among the subclass's
		// registered values even though it is written last.
		setSpace(35);
		getExtrusion().register("AcDbShape", this);
		// TagFactory.create yields a tag not yet linked to this entity; the addProperty calls
		// below link them. They run in the same code order that writeSubclassData uses: 39, 40, 2,
		// 50, 41, 51.
		this.thickness = ((DoubleTag)TagFactory.create(39));
		// The center must be set before getCenter is called on the next line, which registers it
		// under the subclass. Its codes 10, 20 and 30 match its X, Y and Z on write.
		setCenter(Vector3.create(10, 20, 30));
		getCenter().register("AcDbShape", this);
		this.height = ((DoubleTag)TagFactory.create(40));
		this.name = ((StringTag)TagFactory.create(2));
		this.rotationAngle = ((DoubleTag)TagFactory.create(50));
		this.width = ((DoubleTag)TagFactory.create(41));
		this.obliqueAngle = ((DoubleTag)TagFactory.create(51));
		addProperty("AcDbShape", this.thickness);
		addProperty("AcDbShape", this.height);
		addProperty("AcDbShape", this.name);
		addProperty("AcDbShape", this.rotationAngle);
		addProperty("AcDbShape", this.width);
		addProperty("AcDbShape", this.obliqueAngle);
	}

	public final Vector3 getCenter()
	{
		return this.center;
	}

	/**
	 * Stores the vector as given; only the vector created in the constructor goes through
	 * register.
	 */
	public final void setCenter(Vector3 center)
	{
		this.center = center;
	}

	public final String getName()
	{
		return this.name.getValue();
	}

	public final void setName(String value)
	{
		this.name.setValue(value);
	}

	public final double getObliqueAngle()
	{
		return this.obliqueAngle.getValue().doubleValue();
	}

	public final void setObliqueAngle(double value)
	{
		this.obliqueAngle.setValue(Double.valueOf(value));
	}

	public final double getRotationAngle()
	{
		return this.rotationAngle.getValue().doubleValue();
	}

	public final void setRotationAngle(double value)
	{
		this.rotationAngle.setValue(Double.valueOf(value));
	}

	public final double getHeight()
	{
		return this.height.getValue().doubleValue();
	}

	public final void setHeight(double value)
	{
		this.height.setValue(Double.valueOf(value));
	}

	public final double getThickness()
	{
		return this.thickness.getValue().doubleValue();
	}

	public final void setThickness(double value)
	{
		this.thickness.setValue(Double.valueOf(value));
	}

	public final double getWidth()
	{
		return this.width.getValue().doubleValue();
	}

	public final void setWidth(double value)
	{
		this.width.setValue(Double.valueOf(value));
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
	{
		writeEntityData(writer, stream);
		writer.writeNamedString(stream, "100", "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 39, getThickness(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 10, getCenter().getX(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 20, getCenter().getY(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 30, getCenter().getZ(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 40, getHeight(), "AcDbShape");
		writer.writeLookupString(this.properties, stream, 2, getName(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 50, getRotationAngle(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 41, getWidth(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 51, getObliqueAngle(), "AcDbShape");
		// Extrusion comes from the inherited getter and is written after the shape's own values,
		// with codes 210, 220 and 230.
		writer.writeLookupDouble(this.properties, stream, 210, getExtrusion().getX(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 220, getExtrusion().getY(), "AcDbShape");
		writer.writeLookupDouble(this.properties, stream, 230, getExtrusion().getZ(), "AcDbShape");
		writer.writeExtendedData(stream, getFactory());
	}
}
