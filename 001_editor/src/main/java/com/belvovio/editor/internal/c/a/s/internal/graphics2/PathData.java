package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Path data class implementation.
 
*/
public final class PathData extends VersionedRecord
{
	/**
	 Number of path points in the object represented by this record.

	*/
	private long pathPointCount;
	/**
	 Number of path points in the object represented by this record.

	*/
	public final long getPathPointCount()
	{
		return this.pathPointCount;
	}
	/**
	 Number of path points in the object represented by this record.

	*/
	public final void setPathPointCount(long value)
	{
		this.pathPointCount = value;
	}

	/**
	 A 16-bit unsigned integer representing the path point flags.

	*/
	private short pathPointFlags;
	/**
	 A 16-bit unsigned integer representing the path point flags.

	*/
	public final short getPathPointFlags()
	{
		return this.pathPointFlags;
	}
	/**
	 A 16-bit unsigned integer representing the path point flags.

	*/
	public final void setPathPointFlags(short value)
	{
		this.pathPointFlags = value;
	}

	/**
	 Array of PathPoints Objects
	 representing the points in the path.

	*/
	private AbstractRecord[] pathPoints;
	/**
	 Array of PathPoints Objects
	 representing the points in the path.

	*/
	public final AbstractRecord[] getPathPoints()
	{
		return this.pathPoints;
	}
	/**
	 Array of PathPoints Objects
	 representing the points in the path.

	*/
	public final void setPathPoints(AbstractRecord[] value)
	{
		this.pathPoints = value;
	}

	/**
	 A 16-bit unsigned reserved value.

	*/
	private short reserved;
	/**
	 A 16-bit unsigned reserved value.

	*/
	public final short getReserved()
	{
		return this.reserved;
	}
	/**
	 A 16-bit unsigned reserved value.

	*/
	public final void setReserved(short value)
	{
		this.reserved = value;
	}

	/**
	 Array of PathPointType objects representing
	 the point types of the path.

	*/
	private AbstractRecord[] pathPointTypes;
	/**
	 Array of PathPointType objects representing
	 the point types of the path.

	*/
	public final AbstractRecord[] getPathPointTypes()
	{
		return this.pathPointTypes;
	}
	/**
	 Array of PathPointType objects representing
	 the point types of the path.

	*/
	public final void setPathPointTypes(AbstractRecord[] value)
	{
		this.pathPointTypes = value;
	}

	/**
	 Alignment padding (0x00 bytes),
	 if needed for the 4-byte alignment of the start of the next object.

	*/
	private byte[] alignmentPadding;
	/**
	 Alignment padding (0x00 bytes),
	 if needed for the 4-byte alignment of the start of the next object.

	*/
	public final byte[] getAlignmentPadding()
	{
		return this.alignmentPadding;
	}
	/**
	 Alignment padding (0x00 bytes),
	 if needed for the 4-byte alignment of the start of the next object.

	*/
	public final void setAlignmentPadding(byte[] value)
	{
		this.alignmentPadding = value;
	}

	/**
	 String representation of the object.

	*/
	@Override
	public String toString()
	{
		com.belvovio.editor.internal.encoding.TextBuilder2 points =
			new com.belvovio.editor.internal.encoding.TextBuilder2();
		if (this.getPathPoints() != null)
		{
			for (AbstractRecord p : this.getPathPoints())
			{
				points.appendFormat("{0},", new Object[]{p});
			}
		}

		com.belvovio.editor.internal.encoding.TextBuilder2 types =
			new com.belvovio.editor.internal.encoding.TextBuilder2();
		if (this.pathPointTypes != null)
		{
			for (AbstractRecord t : this.getPathPointTypes())
			{
				types.appendFormat("{0},", new Object[]{t.toString()});
			}
		}

		// Flags are printed as PathPointFlags names. The padding array is passed as an object, not
		// as its contents.
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"{0}, PathPointCount: {1}, PathPointFlags: {2}, PathPoints: [{3}], PathPointTypes: [{4}], AlignmentPadding:" +
				" {5}, Reserved: {6}", new Object[]{super.toString(), this.pathPointCount,
			com.belvovio.editor.internal.dotnet.System2.EnumFormatter.format(
				com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusPathPointFlags.class, this.pathPointFlags),
			points, types, this.alignmentPadding, this.reserved});
	}

	/**
	 The equals fields.

	*/
	private boolean equalsFields(PathData other)
	{
		// sameAs covers the fields inherited from the base record; the rest compare value by
		// value, with arrays compared element-wise.
		return super.sameAs(other) && this.pathPointCount == other.pathPointCount && this.pathPointFlags == other
			.pathPointFlags && com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(
				this.pathPoints, other.pathPoints) && com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils
				.arraysEqual(this.pathPointTypes, other.pathPointTypes) && com.belvovio.editor.internal.c.a.s.internal
					.color2.DrawingUtils.arraysEqual(this.alignmentPadding, other.alignmentPadding) && this.reserved ==
						other.reserved;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(obj, PathData.class) &&
			equalsFields((PathData)((obj instanceof PathData) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// The (int) cast keeps only the low 32 bits of the count.
		return (((((((super.hashCode() * 397 ^ (int) this.pathPointCount) * 397 ^ this.pathPointFlags) * 397) ^ ((this
			.pathPoints != null) ? com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrapArray((Object)this.pathPoints)
				.hashCode() : 0)) * 397 ^ ((this.pathPointTypes != null) ? com.belvovio.editor.internal.c.a.s.ms.System
					.ArrayHelper2.wrapArray((Object)this.pathPointTypes).hashCode() : 0)) * 397 ^ ((this.alignmentPadding !=
						null) ? com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrapArray(this
							.alignmentPadding).hashCode() : 0)) * 397 ^ com.belvovio.editor.internal.dotnet.System2.Int16
								.hashInt16(this.reserved));
	}

	/**
	 Creates a graphics path from current path data.

	@return GraphicsPath instance from current data.

	*/
	public final com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 toPath()
	{
		// Both arrays must be non-null. Their lengths may differ, so each loop below uses its own
		// length.
		byte[] pathPointTypesByteArray = new byte[this.getPathPointTypes().length];
		com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] pathPointsFloatArray =
			(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[])com.belvovio.editor.internal.c.a.s.ms.System
			.ArrayHelper2.unwrapArray(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.newArray(com.belvovio
				.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
					com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2.class), this.getPathPoints().length));

		for (int i = 0; i < this.getPathPointTypes().length; i++)
		{
			// Every type entry must be a PackedDataFlags, or the cast throws. Only the low 8 bits
			// of its data are kept.
			pathPointTypesByteArray[i] = (byte)((PackedDataFlags)this.getPathPointTypes()[i]).getData();
		}

		for (int i = 0; i < this.getPathPoints().length; i++)
		{
			// Copies the point into the existing slot i, so every slot of the new array must
			// already hold an instance.
			this.getPathPoints()[i].toPointF().copyTo(pathPointsFloatArray[i]);
		}

		com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path = new com.belvovio.editor.internal.c
			.a.s.internal.brushes.GraphicsPath2(pathPointsFloatArray, pathPointTypesByteArray);
		// Bit 13 of the flags selects the fill mode.
		path.setFillMode(com.belvovio.editor.internal.metafile.convert2.MetafileRecordConverter.getBit(
			this.getPathPointFlags(), 13) ? 1 : 0);

		return path;
	}

	/**
	 Gets the size of the path data in bytes.

	*/
	@Override
	public int size()
	{
		// 12 bytes of fixed fields come before the point and type arrays.
		int size = 12;
		// The count is read as unsigned 32-bit. When it is above zero, pathPoints must be non-null
		// even though the array length is what gets measured.
		if ((this.pathPointCount & 0xFFFFFFFFL) > 0 && this.pathPoints.length > 0)
		{
			// The first point's type sets the width for all of them: 4 bytes per ShortPoint, 8
			// otherwise. For example, 5 ShortPoints add 20 bytes.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(this.pathPoints[0],
				ShortPoint.class))
			{
				size += 4 * this.pathPoints.length;
			}
			else
			{
				size += 8 * this.pathPoints.length;
			}
		}

		if (this.pathPointTypes != null && this.pathPointTypes.length > 0)
		{
			// Each PackedDataFlags entry is 1 byte and each PathPoint entry is 2 bytes. Any other
			// element type adds nothing.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(
				this.pathPointTypes[0], PackedDataFlags.class))
			{
				size += this.pathPointTypes.length;
			}
			else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(
				this.pathPointTypes[0], PathPoint.class))
			{
				size += 2 * this.pathPointTypes.length;
			}
		}

		// This overwrites alignmentPadding as a side effect, so calling size() changes the record.
		// For example, 12 + 3*4 + 3 = 27 needs 1 padding byte, giving 28. When size is already
		// aligned, existing padding is neither replaced nor counted.
		if (size % 4 != 0)
		{
			this.alignmentPadding = new byte[4 - (size % 4)];
			if (this.alignmentPadding != null)
			{
				size += this.alignmentPadding.length;
			}
		}

		return size;
	}
}
