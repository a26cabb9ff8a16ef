/*
 * Models a trace entity defined by four corner vectors, a normal vector and a thickness tag, all
 * registered or attached under "AcDbTrace". Getters hand out the stored Vector3 objects
 * themselves, so changing one changes what writeSubclassData writes. writeSubclassData writes
 * common entity data, the subclass marker, the four corners, thickness, the normal and extended
 * data, in that order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class DwgTrace extends DwgEntity
{
	/**
	 * The normal is built in the field initialiser, before the constructor body, and is registered
	 * first there. Its codes 210, 220 and 230 are reused for X, Y and Z on write.
	 */
	private Vector3 normal = Vector3.create(210, 220, 230);
	private Vector3 corner1;
	private Vector3 corner4;
	private Vector3 corner2;
	private final DoubleTag thickness;
	private Vector3 corner3;

	public DwgTrace()
	{
		this.normal.register("AcDbTrace", this);
		// Each corner gets its own code triple, with the last digit rising per corner: 10/20/30
		// for corner 1 up to 13/23/33 for corner 4, matching the write codes below.
		this.corner1 = Vector3.create(10, 20, 30);
		this.corner1.register("AcDbTrace", this);
		this.corner2 = Vector3.create(11, 21, 31);
		this.corner2.register("AcDbTrace", this);
		this.corner3 = Vector3.create(12, 22, 32);
		this.corner3.register("AcDbTrace", this);
		this.corner4 = Vector3.create(13, 23, 33);
		this.corner4.register("AcDbTrace", this);
		this.thickness = ((DoubleTag)TagFactory.createAttached(39, this, "AcDbTrace"));
		setSpace(36);
	}

	public final Vector3 getNormal()
	{
		return this.normal;
	}

	public final void setNormal(Vector3 normal)
	{
		this.normal = normal;
	}

	public final Vector3 getCorner1()
	{
		return this.corner1;
	}

	public final void setCorner1(Vector3 corner1)
	{
		this.corner1 = corner1;
	}

	public final Vector3 getCorner2()
	{
		return this.corner2;
	}

	public final void setCorner2(Vector3 corner2)
	{
		this.corner2 = corner2;
	}

	public final double getThickness()
	{
		return this.thickness.getValue().doubleValue();
	}

	public final void setThickness(double value)
	{
		this.thickness.setValue(Double.valueOf(value));
	}

	public final Vector3 getCorner3()
	{
		return this.corner3;
	}

	public final void setCorner3(Vector3 corner3)
	{
		this.corner3 = corner3;
	}

	public final Vector3 getCorner4()
	{
		return this.corner4;
	}

	public final void setCorner4(Vector3 corner4)
	{
		this.corner4 = corner4;
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
	{
		writeEntityData(writer, stream);
		writer.writeNamedString(stream, "100", "AcDbTrace");
		// Corners are written 1 to 4, each as X, Y, Z, so twelve doubles come before thickness.
		// The normal, though registered first, is written after thickness.
		writer.writeLookupDouble(this.properties, stream, 10, this.corner1.getX(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 20, this.corner1.getY(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 30, this.corner1.getZ(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 11, this.corner2.getX(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 21, this.corner2.getY(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 31, this.corner2.getZ(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 12, this.corner3.getX(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 22, this.corner3.getY(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 32, this.corner3.getZ(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 13, this.corner4.getX(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 23, this.corner4.getY(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 33, this.corner4.getZ(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 39, getThickness(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 210, this.normal.getX(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 220, this.normal.getY(), "AcDbTrace");
		writer.writeLookupDouble(this.properties, stream, 230, this.normal.getZ(), "AcDbTrace");
		writer.writeExtendedData(stream, getFactory());
	}
}
