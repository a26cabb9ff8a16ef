package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/** 
 <summary>
 Represents Bezier knot record of a path.
 </summary>
*/
public class BezierKnotRecord2 extends PathRecord
{
	/** 
	 <summary>
	 Bezier knots start from 2 byte.
	 </summary>
	*/
	private static final int knotsOffset = 2;

	/** 
	 <summary>
	 Bezier knot coordinates are 4 byte in length.
	 </summary>
	*/
	private static final int coordinateSize = 4;

	private boolean closed;
	private boolean linked;
	/**
	 * Holds exactly three points when filled by the byte constructor or by setPoints.
	 */
	private Point2[] points;

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="BezierKnotRecord2" /> class.
	 </summary>
	*/
	public BezierKnotRecord2()
	{
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="BezierKnotRecord2" /> class.
	 </summary>
	 <param name="data">Byte record data.</param>
	*/
	public BezierKnotRecord2(final byte[] data)
	{
		// The raw bytes are kept, but toBytes rebuilds the record from the fields. Later changes
		// to points, closed or linked are therefore what gets written.
		this.rawData = data;
		// The record type is a 16-bit value at offset 0. Any value other than the four knot types
		// throws, so closed and linked are always set from it.
		short type = ByteConverter2.readInt16(data, 0);
		switch (type)
		{
			case PathRecordType.closedSubpathBezierKnotLinked:
				this.closed = true;
				this.linked = true;
				break;
			case PathRecordType.closedSubpathBezierKnotUnlinked:
				this.closed = true;
				this.linked = false;
				break;
			case PathRecordType.openSubpathBezierKnotLinked:
				this.closed = false;
				this.linked = true;
				break;
			case PathRecordType.openSubpathBezierKnotUnlinked:
				this.closed = false;
				this.linked = false;
				break;
			default:
				throw new ArgumentException("Can not create Bezier Knot Record from specified byte array. Byte array doesn't contain Bezier Knot Record markers");
		}

		//Each bezier knot consist of three points
		this.points = new Point2[3];
		// Reads three (x, y) pairs of 32-bit ints from offset 2, each pair 8 bytes long. Point 0
		// spans bytes 2..9, point 1 spans 10..17 and point 2 spans 18..25. This ends exactly at
		// the 26-byte record size.
		for (int i = 0, offset = knotsOffset; i < this.points.length; i++)
		{
			final int x = ByteConverter2.readInt32(data, offset);
			offset += coordinateSize;
			final int y = ByteConverter2.readInt32(data, offset);
			offset += coordinateSize;
			this.points[i] = new Point2(x, y);
		}
	}

	/** 
	 <summary>
	 Gets/Sets list of three points that represents Bezier curves.
	 </summary>
	*/
	public final PointF2[] getPointsF()
	{
		return PointConverter.toPointsFromVectors(getPoints());
	}

	public final void setPointsF(PointF2[] value)
	{
		this.points = PointConverter.toVectorsFromPoints(value);
	}

	/** 
	 <summary>
	 Gets/Sets list of three points that represents Bezier curves.
	 </summary>
	*/
	public final Point2[] getPoints()
	{
		// Returns the array held by this record, so changes made by the caller also change this
		// record.
		return this.points;
	}

	public final void setPoints(Point2[] value)
	{
		// A null array throws NullPointerException here. Any length other than 3 is rejected.
		if (value.length != 3)
		{
			throw new ArgumentException("Length of point array must be 3. Bezier Knot Record uses 3 points.");
		}

		this.points = value;
	}

	/** 
	 <summary>
	 Gets/Sets value that indicates whether subpath has ends.
	 </summary>
	*/
	public final boolean isClosed()
	{
		return closed;
	}

	public final void setClosed(boolean value)
	{
		this.closed = value;
	}

	/** 
	 <summary>
	 Gets/Sets value that indicated whether points in record are linked.
	 </summary>
	*/
	public final boolean isLinked()
	{
		return linked;
	}

	public final void setLinked(boolean value)
	{
		this.linked = value;
	}

	/** 
	 <summary>
	 Gets/Sets value indicating if current subpath is open.
	 </summary>
	*/
	public final boolean isOpen()
	{
		return !this.closed;
	}

	public final void setOpen(boolean value)
	{
		this.closed = !value;
	}

	/** 
	 <summary>
	 Gets type of the current record.
	 </summary>
	*/
	@Override
	public short getType()
	{
		// The type is derived from closed and linked rather than stored. Changing either one
		// changes the type byte that toBytes writes.
		if (closed)
		{
			return linked ? PathRecordType.closedSubpathBezierKnotLinked : PathRecordType.closedSubpathBezierKnotUnlinked;
		}
		else
		{
			return linked ? PathRecordType.openSubpathBezierKnotLinked : PathRecordType.openSubpathBezierKnotUnlinked;
		}
	}

	/** 
	 <summary>
	 Converts the current record to byte array.
	 </summary>
	 <returns>Byte array.</returns>
	*/
	@Override
	public byte[] toBytes()
	{
		byte[] bytes = new byte[PathRecord.getRecordSize()];
		// Only byte 1 is set and byte 0 stays zero. The type codes fit in one byte.
		bytes[1] = (byte)getType();

		for (int i = 0; i < 3; i++)
		{
			// The offsets mirror the constructor: x is at 2 + 8*i and y at 2 + 8*i + 4. For
			// example, i = 2 puts x at 18 and y at 22. Throws if points holds fewer than three
			// entries.
			ByteConverter2.writeInt32(this.points[i].getX(), bytes, 2 + (4 + 4) * i);
			ByteConverter2.writeInt32(this.points[i].getY(), bytes, 2 + ((4 + 4) * i + 4));
		}

		return bytes;
	}
}
