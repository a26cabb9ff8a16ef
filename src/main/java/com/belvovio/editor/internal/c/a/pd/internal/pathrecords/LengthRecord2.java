package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/** 
 <summary>
 Represents length record of a path.
 </summary>
*/
public class LengthRecord2 extends PathRecord
{
	private boolean closed;
	/**
	 * length is never read from or written to the record bytes.
	 */
	private int length;

	/** 
	 <summary>
	 Gets length of the record.
	 </summary>
	*/
	public final int getLength()
	{
		return this.length;
	}

	public final void setLength(int value)
	{
		this.length = value;
	}

	//length records additional data
	/** 
	 <summary>
	 Defaults to 0x0001.
	 </summary>
	*/
	private int pathIndex = 0x0001;

	private int flags;

	private int pointCount;

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="LengthRecord2" /> class.
	 </summary>
	 <param name="data">Byte record data.</param>
	*/
	public LengthRecord2(final byte[] data)
	{
		// Only type 0 (closed) or 3 (open) is accepted. rawData is not kept here, and toBytes
		// rebuilds the bytes from the fields.
		final short type = ByteConverter2.readInt16(data, 0);
		if (type == PathRecordType.closedSubpathLengthRecord)
		{
			this.closed = true;
		}
		else if (type == PathRecordType.openSubpathLengthRecord)
		{
			// Sets closed to false, which is also its default.
			this.setOpen(true);
		}
		else
		{
			throw new ArgumentException("Incorrect data for LengthRecord creation");
		}

		// readInt16 is signed, so stored values above 32767 come back negative. pathIndex below is
		// read the same way.
		this.pointCount = ByteConverter2.readInt16(data, 2);
		this.pathIndex = ByteConverter2.readInt16(data, 4);
		// The mask keeps flags unsigned: a stored 0xFFFF reads as 65535, not -1.
		this.flags = 0xFFFF & ByteConverter2.readInt16(data, 14);
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="LengthRecord2" /> class.
	 </summary>
	*/
	public LengthRecord2()
	{
	}

	/** 
	 <summary>
	 Gets/Sets value indicating if current subpath is closed.
	 </summary>
	*/
	public final boolean isClosed()
	{
		return this.closed;
	}

	public final void setClosed(boolean value)
	{
		this.closed = value;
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
		return this.closed ? PathRecordType.closedSubpathLengthRecord : PathRecordType.openSubpathLengthRecord;
	}

	/** 
	 <summary>
	 Gets number of Bezier knots in the subpath.
	 </summary>
	*/
	public final int getPointCount()
	{
		return this.pointCount;
	}

	public final void setPointCount(int value)
	{
		this.pointCount = value;
	}

	/** 
	 <summary>
	 Gets/Sets index of the subpath.
	 </summary>
	*/
	public final int getPathIndex()
	{
		return this.pathIndex;
	}

	public final void setPathIndex(int value)
	{
		this.pathIndex = value;
	}

	/** 
	 <summary>
	 Gets/Sets flags of the record.
	 </summary>
	*/
	public final int getFlags()
	{
		return this.flags;
	}

	public final void setFlags(int value)
	{
		this.flags = value;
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
		// Only byte 1 holds the type; byte 0 stays zero.
		bytes[1] = (byte)(this.closed ? PathRecordType.closedSubpathLengthRecord : PathRecordType.openSubpathLengthRecord);
		// The short casts keep only the low 16 bits of pointCount, pathIndex and flags.
		ByteConverter2.write((short)(this.pointCount), bytes, 2);//write point count
		ByteConverter2.write((short)(this.pathIndex), bytes, 4);
		// Byte 7 is always written as 0x01, and the byte constructor never reads it back.
		bytes[7] = 0x01;
		// Offset 14 matches where the byte constructor reads flags.
		ByteConverter2.write((short)(this.flags), bytes, 14);
		return bytes;
	}
}
