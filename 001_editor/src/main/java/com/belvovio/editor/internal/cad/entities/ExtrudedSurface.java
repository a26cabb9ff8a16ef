/*
 * Models an extruded surface entity as a set of tags, vectors and value lists, most of them
 * registered with the entity under the "AcDbExtrudedSurface" subclass. The constructor creates
 * every field, so the getters return non-null objects until a setter replaces one. writeTo emits
 * the inherited common and surface data, then the subclass marker and every field in a fixed
 * order. It expands each value list into one record per entry. Setters swap the object a field
 * holds, and writeTo reads whatever object each field holds at the moment it runs.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.drawing.common.internal.lists.SpacingValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ExtrudedSurface extends ModelerGeometryEntity
{
	private static final int DEFAULT_CAPACITY = 16;
	
	private ShortTag uDensity;
	
	private ShortTag vDensity;

	private BoolTag isUClosed;
	
	private BoolTag isVClosed;

	private BoolTag isUPeriodic;	
	
	private BoolTag isVPeriodic;
	
	private BoolTag isTrimmed;
	
	private DoubleTag pathLength;

	private DoubleTag draftAngle; 
	
	/**
	 * Raw data written as a binary block right after the two counts, ahead of the origin.
	 */
	private BinaryTag binaryData;
	
	/**
	 * Face and vertex counts both use group code 90, so only their write order tells them apart;
	 * vertexCount is written first, then faceCount.
	 */
	private IntTag faceCount;
	
	private IntTag vertexCount;

	/** 
	 The origin (base point)
	*/
	private Vector3 origin;

	/**
	 * Sweep values are written as repeated code-40 records, one per entry in list order; an empty
	 * list writes no records.
	 */
	private SpacingValue sweepValues;

	private DoubleTag fitTolerance;

	private DoubleTag sweepAngle;

	private DoubleTag twistAngle;

	private DoubleTag scaleFactor;

	/**
	 * Knot values are written the same way under code 46, and weight values under code 47.
	 */
	private SpacingValue knotValues;

	private SpacingValue weightValues;

	private BoolTag isSolid;

	/**
	 * Axis direction uses codes 11/21/31 and the origin uses 10/20/30; writeTo writes both
	 * component by component as tags.
	 */
	private Vector3 axisDirection;

	
	public final ShortTag getUDensity()
	{
		return uDensity;
	}

	public final void setUDensity(ShortTag value)
	{
		uDensity = value;
	}

	public final ShortTag getVDensity()
	{
		return vDensity;
	}

	public final void setVDensity(ShortTag value)
	{
		vDensity = value;
	}

	public final BoolTag getIsUClosed()
	{
		return isUClosed;
	}
	public final void setIsUClosed(BoolTag value)
	{
		isUClosed = value;
	}

	public final BoolTag getIsVClosed()
	{
		return isVClosed;
	}

	public final void setIsVClosed(BoolTag value)
	{
		isVClosed = value;
	}

	public final BoolTag getIsUPeriodic()
	{
		return isUPeriodic;
	}

	public final void setIsUPeriodic(BoolTag value)
	{
		isUPeriodic = value;
	}

	public final BoolTag getIsVPeriodic()
	{
		return isVPeriodic;
	}

	public final void setIsVPeriodic(BoolTag value)
	{
		isVPeriodic = value;
	}

	public final BoolTag getIsTrimmed()
	{
		return isTrimmed;
	}

	public final void setIsTrimmed(BoolTag value)
	{
		isTrimmed = value;
	}

	public final DoubleTag getPathLength()
	{
		return pathLength;
	}

	public final void setPathLength(DoubleTag value)
	{
		pathLength = value;
	}

	public final DoubleTag getDraftAngle()
	{
		return draftAngle;
	}

	public final void setDraftAngle(DoubleTag value)
	{
		draftAngle = value;
	}

	public final BinaryTag getBinaryData()
	{
		return binaryData;
	}

	public final void setBinaryData(BinaryTag value)
	{
		binaryData = value;
	}

	public final IntTag getFaceCount()
	{
		return faceCount;
	}

	public final void setFaceCount(IntTag value)
	{
		faceCount = value;
	}

	public final IntTag getVertexCount()
	{
		return vertexCount;
	}

	public final void setVertexCount(IntTag value)
	{
		vertexCount = value;
	}

	public final Vector3 getOrigin()
	{
		return origin;
	}

	public final void setOrigin(Vector3 value)
	{
		origin = value;
	}

	public final Vector3 getAxisDirection()
	{
		return axisDirection;
	}

	public final void setAxisDirection(Vector3 value)
	{
		axisDirection = value;
	}

	public final DoubleTag getFitTolerance()
	{
		return fitTolerance;
	}

	public final void setFitTolerance(DoubleTag value)
	{
		fitTolerance = value;
	}

	public final DoubleTag getTwistAngle()
	{
		return twistAngle;
	}

	public final void setTwistAngle(DoubleTag value)
	{
		twistAngle = value;
	}

	public final BoolTag getIsSolid()
	{
		return isSolid;
	}

	public final void setIsSolid(BoolTag value)
	{
		isSolid = value;
	}

	public final DoubleTag getSweepAngle()
	{
		return sweepAngle;
	}

	public final void setSweepAngle(DoubleTag value)
	{
		sweepAngle = value;
	}

	public final SpacingValue getSweepValues()
	{
		return sweepValues;
	}

	public final void setSweepValues(SpacingValue value)
	{
		sweepValues = value;
	}

	public final SpacingValue getKnotValues()
	{
		return knotValues;
	}

	public final void setKnotValues(SpacingValue value)
	{
		knotValues = value;
	}

	public final SpacingValue getWeightValues()
	{
		return weightValues;
	}

	public final void setWeightValues(SpacingValue value)
	{
		weightValues = value;
	}

	public final DoubleTag getScaleFactor()
	{
		return scaleFactor;
	}

	public final void setScaleFactor(DoubleTag value)
	{
		scaleFactor = value;
	}

	
	public ExtrudedSurface()
	{
		setObjectKind(56);
		
		// Both counts are built directly as code-90 tags rather than through TagFactory.createFor
		// with this entity and subclass name, as the scalar tags below are.
		vertexCount = new IntTag(90);
		faceCount = new IntTag(90);
		binaryData = new BinaryTag(310, 1);
		// Set to an empty array, so a new entity carries zero bytes of binary data until setData
		// or setBinaryData changes it.
		binaryData.setData(new byte[0]);
		origin = Vector3.create(10, 20, 30);
		origin.attach("AcDbExtrudedSurface", this);		
		sweepValues = new SpacingValue(16);
		
		fitTolerance = (DoubleTag)TagFactory.createFor(42, this, "AcDbExtrudedSurface");
		sweepAngle = (DoubleTag)TagFactory.createFor(43, this, "AcDbExtrudedSurface");
		twistAngle = (DoubleTag)TagFactory.createFor(44, this, "AcDbExtrudedSurface");
		scaleFactor = (DoubleTag)TagFactory.createFor(45, this, "AcDbExtrudedSurface");
		draftAngle = (DoubleTag)TagFactory.createFor(48, this, "AcDbExtrudedSurface");
		pathLength = (DoubleTag)TagFactory.createFor(49, this, "AcDbExtrudedSurface");
		
		knotValues = new SpacingValue(16);
		weightValues = new SpacingValue(16);
		
		isSolid = (BoolTag)TagFactory.createFor(290, this, "AcDbExtrudedSurface");
		uDensity = (ShortTag)TagFactory.createFor(70, this, "AcDbExtrudedSurface");
		vDensity = (ShortTag)TagFactory.createFor(71, this, "AcDbExtrudedSurface");
		
		isUClosed = (BoolTag)TagFactory.createFor(292, this, "AcDbExtrudedSurface");
		isVClosed = (BoolTag)TagFactory.createFor(293, this, "AcDbExtrudedSurface");		
		isUPeriodic = (BoolTag)TagFactory.createFor(294, this, "AcDbExtrudedSurface");
		isVPeriodic = (BoolTag)TagFactory.createFor(295, this, "AcDbExtrudedSurface");
		isTrimmed = (BoolTag)TagFactory.createFor(296, this, "AcDbExtrudedSurface");
		
		axisDirection = Vector3.create(11, 21, 31);
		axisDirection.attach("AcDbExtrudedSurface", this);
	}

	
	@Override
	public int getTypeCode()
	{
		return 527;
	}
	
	/**
	 * Hands only this entity to the visitor and visits nothing beneath it.
	 */
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
	
	@Override
	public void writeTo(DwgObjectWriter writer, StreamContainer streamer)
	{
		writeCommonData(writer, streamer);
		// Surface data from the base class comes before the subclass marker, and every write after
		// the marker follows a fixed order of codes.
		this.writeSurfaces(writer, streamer);
		writer.writeNamedString(streamer, "100", "AcDbExtrudedSurface");
		writer.writeTag(streamer, vertexCount);
		writer.writeTag(streamer, faceCount);
		// The block is written from the raw byte array rather than as a tag, so the binary tag's
		// own code is not passed to the writer here.
		writer.writeBinary(binaryData.getData(), streamer);
		writer.writeTag(streamer, origin.getXTag());
		writer.writeTag(streamer, origin.getYTag());
		writer.writeTag(streamer, origin.getZTag());
		// Each enumerator is disposed afterwards only if it supports disposal.
		SpacingValue.Enumerator sweepItems = sweepValues.getEnumerator();
		try
		{
			// Walks the list once and writes each double under code 40; for example, values 0.0
			// and 1.5 give two code-40 records in that order.
			while(sweepItems.moveNext()) {
				double value = sweepItems.getCurrent();
				writer.writeDouble(streamer, GroupCodes.codeOf(40), value); 
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(sweepItems, IDisposable.class))
			{
				((IDisposable)sweepItems).dispose();
			}
		}
		// Scalar parameters follow the sweep values in code order 42, 43, 44, 45, 48, 49.
		writer.writeTag(streamer, fitTolerance);
		writer.writeTag(streamer, sweepAngle);		
		writer.writeTag(streamer, twistAngle);		
		writer.writeTag(streamer, scaleFactor);		
		writer.writeTag(streamer, draftAngle);		
		writer.writeTag(streamer, pathLength);
		SpacingValue.Enumerator knotItems = knotValues.getEnumerator();
		try
		{
			// Knot values follow with one code-46 record per entry, then weights with code 47. The
			// try/finally around each loop disposes the enumerator even when a write throws.
			while(knotItems.moveNext()) {
				double value = knotItems.getCurrent();
				writer.writeDouble(streamer, GroupCodes.codeOf(46), value);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(knotItems, IDisposable.class))
			{
				((IDisposable)knotItems).dispose();
			}
		}
		SpacingValue.Enumerator weightItems = weightValues.getEnumerator();
		try
		{
			while(weightItems.moveNext()) {
				double value = weightItems.getCurrent();
				writer.writeDouble(streamer, GroupCodes.codeOf(47), value);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(weightItems, IDisposable.class))
			{
				((IDisposable)weightItems).dispose();
			}
		}
		// Flags and densities follow: 290, then 70 and 71, then 292 through 296, before the axis
		// direction.
		writer.writeTag(streamer, isSolid);
		writer.writeTag(streamer, uDensity);		
		writer.writeTag(streamer, vDensity);	
		
		writer.writeTag(streamer, isUClosed);
		writer.writeTag(streamer, isVClosed);
		writer.writeTag(streamer, isUPeriodic);
		writer.writeTag(streamer, isVPeriodic);
		writer.writeTag(streamer, isTrimmed);		
		writer.writeTag(streamer, axisDirection.getXTag());
		writer.writeTag(streamer, axisDirection.getYTag());
		writer.writeTag(streamer, axisDirection.getZTag());
		// Extension data closes the record after the axis direction.
		writer.writeTag(streamer, getExtensionData());
	}
}
