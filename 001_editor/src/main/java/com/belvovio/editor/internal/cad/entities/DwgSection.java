/*
 * Models a section entity whose scalar values live in tags attached to the entity under the
 * "AcDbSection" subclass, alongside an origin vector and two point lists. Getters and setters go
 * through those tags, so each tag is the one store of its value. writeSubclassData writes in a
 * fixed order: common entity data, the subclass marker, the scalar tags and origin, the boundary
 * points after the code 92 value, the clip points after the code 93 value, the code 360 handle and
 * finally extended data. acceptForward hands the entity to a visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class DwgSection extends DwgEntity
{
	/**
	 * Field initialisers run before the constructor body, so codes 90, 91 and 1 attach first, then
	 * the origin, then the remaining tags. This matches the order in which writeSubclassData
	 * writes them.
	 */
	private final IntTag pageSize = (IntTag)TagFactory.createAttached(90, this, "AcDbSection");
	private final IntTag dataSize = (IntTag)TagFactory.createAttached(91, this, "AcDbSection");
	private final StringTag name = (StringTag)TagFactory.createAttached(1, this, "AcDbSection");
	/**
	 * The three numbers given to Vector3.create, 10, 20 and 30, are the codes later used for its
	 * X, Y and Z when writing.
	 */
	private Vector3 origin = Vector3.create(10, 20, 30);
	private final DoubleTag scaleX;
	private final DoubleTag scaleY;
	private final ShortTag flags;
	private final ShortTag colorIndex;
	private final StringTag plotStyleName;
	private final IntTag byteCount;
	private List<Vector3> boundaryPoints;
	private final IntTag pointCount;
	private List<Vector3> clipPoints;
	private final StringTag hardOwnerId;

	public DwgSection()
	{
		// Registering the origin at the very start of the constructor places it right after the
		// name tag in attachment order.
		this.origin.register("AcDbSection", this);
		this.scaleX = (DoubleTag)TagFactory.createAttached(40, this, "AcDbSection");
		this.scaleY = (DoubleTag)TagFactory.createAttached(41, this, "AcDbSection");
		this.flags = (ShortTag)TagFactory.createAttached(70, this, "AcDbSection");
		this.colorIndex = (ShortTag)TagFactory.createAttached(63, this, "AcDbSection");
		this.plotStyleName = (StringTag)TagFactory.createAttached(411, this, "AcDbSection");
		this.byteCount = (IntTag)TagFactory.createAttached(92, this, "AcDbSection");
		this.boundaryPoints = new List();
		this.pointCount = (IntTag)TagFactory.createAttached(93, this, "AcDbSection");
		this.clipPoints = new List();
		this.hardOwnerId = (StringTag)TagFactory.createAttached(360, this, "AcDbSection");
		setSpace(33);
	}

	public final int getPageSize()
	{
		// The tag value is unboxed here, so the tag must hold a non-null value before this getter
		// is called.
		return this.pageSize.getValue().intValue();
	}

	public final void setPageSize(int value)
	{
		this.pageSize.setValue(Integer.valueOf(value));
	}

	public final int getDataSize()
	{
		return this.dataSize.getValue().intValue();
	}

	public final void setDataSize(int value)
	{
		this.dataSize.setValue(Integer.valueOf(value));
	}

	public final String getName()
	{
		return this.name.getValue();
	}

	public final void setName(String value)
	{
		this.name.setValue(value);
	}

	public final Vector3 getOrigin()
	{
		return this.origin;
	}

	public final void setOrigin(Vector3 origin)
	{
		this.origin = origin;
	}

	public final double getScaleX()
	{
		return this.scaleX.getValue().doubleValue();
	}

	public final void setScaleX(double value)
	{
		this.scaleX.setValue(Double.valueOf(value));
	}

	public final double getScaleY()
	{
		return this.scaleY.getValue().doubleValue();
	}

	public final void setScaleY(double value)
	{
		this.scaleY.setValue(Double.valueOf(value));
	}

	public final short getFlags()
	{
		return this.flags.getValue().shortValue();
	}

	public final void setFlags(short value)
	{
		this.flags.setValue(Short.valueOf(value));
	}

	public final short getColorIndex()
	{
		return this.colorIndex.getValue().shortValue();
	}

	public final void setColorIndex(short value)
	{
		this.colorIndex.setValue(Short.valueOf(value));
	}

	public final String getPlotStyleName()
	{
		return this.plotStyleName.getValue();
	}

	public final void setPlotStyleName(String value)
	{
		this.plotStyleName.setValue(value);
	}

	public final int getByteCount()
	{
		return this.byteCount.getValue().intValue();
	}

	public final void setByteCount(int value)
	{
		this.byteCount.setValue(Integer.valueOf(value));
	}

	public final List<Vector3> getBoundaryPoints()
	{
		return this.boundaryPoints;
	}

	public final void setBoundaryPoints(List<Vector3> boundaryPoints)
	{
		// Stores the caller's list itself, so later edits to it change what is written; the code
		// 92 count is not updated from it.
		this.boundaryPoints = boundaryPoints;
	}

	public final int getPointCount()
	{
		return this.pointCount.getValue().intValue();
	}

	public final void setPointCount(int value)
	{
		this.pointCount.setValue(Integer.valueOf(value));
	}

	public final List<Vector3> getClipPoints()
	{
		return this.clipPoints;
	}

	public final void setClipPoints(List<Vector3> clipPoints)
	{
		this.clipPoints = clipPoints;
	}

	public final String getHardOwnerId()
	{
		return this.hardOwnerId.getValue();
	}

	public final void setHardOwnerId(String value)
	{
		this.hardOwnerId.setValue(value);
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
	{
		// Common entity data goes first, then the "100" entry naming the subclass, so every value
		// after it belongs to AcDbSection.
		writeEntityData(writer, stream);

		writer.writeNamedString(stream, "100", "AcDbSection");
		// Each write passes the entity's properties, the code and the subclass name along with the
		// value, following the order in which the tags were attached.
		writer.writeLookupInt(this.properties, stream, 90, getPageSize(), "AcDbSection");
		writer.writeLookupInt(this.properties, stream, 91, getDataSize(), "AcDbSection");
		writer.writeLookupString(this.properties, stream, 1, getName(), "AcDbSection");
		writer.writeLookupDouble(this.properties, stream, 10, this.origin.getX(), "AcDbSection");
		writer.writeLookupDouble(this.properties, stream, 20, this.origin.getY(), "AcDbSection");
		writer.writeLookupDouble(this.properties, stream, 30, this.origin.getZ(), "AcDbSection");
		writer.writeLookupDouble(this.properties, stream, 40, getScaleX(), "AcDbSection");
		writer.writeLookupDouble(this.properties, stream, 41, getScaleY(), "AcDbSection");
		writer.writeLookupShort(this.properties, stream, 70, getFlags(), "AcDbSection");
		writer.writeLookupShort(this.properties, stream, 63, getColorIndex(), "AcDbSection");
		writer.writeLookupString(this.properties, stream, 411, getPlotStyleName(), "AcDbSection");
		// The count written here comes from the byteCount tag, not from the list size, so it has
		// to be kept in step with boundaryPoints. For example, two boundary points give six
		// doubles after this value, codes 11, 21, 31 and then 11, 21, 31 again. An empty list
		// writes nothing between this value and code 93.
		writer.writeLookupInt(this.properties, stream, 92, getByteCount(), "AcDbSection");
		Iterator boundaryIterator = this.boundaryPoints.iterator();
		try{
			 for (; boundaryIterator.hasNext(); ) { 
				 Vector3 point = (Vector3)boundaryIterator.next();

				writer.writeLookupDouble(this.properties, stream, 11, point.getX(), "AcDbSection");
				writer.writeLookupDouble(this.properties, stream, 21, point.getY(), "AcDbSection");
				writer.writeLookupDouble(this.properties, stream, 31, point.getZ(), "AcDbSection");
			 }
		} finally {
			 // the list's iterator may hold resources that need releasing
			 if (TypeHelper.isInstanceOf(boundaryIterator, IDisposable.class)) { 
						((IDisposable)boundaryIterator).dispose();
			 }
		}
		// As with code 92, this count comes from the pointCount tag rather than from clipPoints.
		// Each clip point then follows as a 12, 22, 32 triple.
		writer.writeLookupInt(this.properties, stream, 93, getPointCount(), "AcDbSection");
		Iterator clipIterator = this.clipPoints.iterator();
		try{
			  for (; clipIterator.hasNext(); ) {
				  Vector3 point = (Vector3)clipIterator.next();

				writer.writeLookupDouble(this.properties, stream, 12, point.getX(), "AcDbSection");
				writer.writeLookupDouble(this.properties, stream, 22, point.getY(), "AcDbSection");
				writer.writeLookupDouble(this.properties, stream, 32, point.getZ(), "AcDbSection");
			  }
		} finally {
			   // Same release step as for the boundary iterator; it runs even if a write throws.
			   if (TypeHelper.isInstanceOf(clipIterator, IDisposable.class)) { 
						((IDisposable)clipIterator).dispose();
					}
		}
		// The owner handle and then the extended data close the record, after both point lists.
		writer.writeLookupString(this.properties, stream, 360, getHardOwnerId(), "AcDbSection");
		writer.writeExtendedData(stream, getFactory());
	}
}
