package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/** 
 <summary>
 Represents clipboard resource of a path.
 </summary>
*/
public class ClipboardRecord extends PathRecord
{
	/**
	 * The instance is final: setRectangle writes into it through CloneTo instead of replacing it.
	 */
	private final RectangleF2 clipboardRect = new RectangleF2();
	private float scale;

	/** 
	 <summary>
	 Gets/Sets rectangle of the record.
	 </summary>
	 <value>The rectangle.</value>
	*/
	public final RectangleF2 getRectangle()
	{
		return this.clipboardRect.Clone();
	}

	public final void setRectangle(RectangleF2 value)
	{
		// A null value throws NullPointerException.
		value.CloneTo(this.clipboardRect);
	}

	/** 
	 <summary>
	 Gets/Sets scale factor of the record.
	 </summary>
	*/
	public final float getScale()
	{
		return this.scale;
	}

	public final void setScale(float value)
	{
		this.scale = value;
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="ClipboardRecord" /> class.
	 </summary>
	*/
	public ClipboardRecord()
	{
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="ClipboardRecord" /> class.
	 </summary>
	 <param name="data">Byte data.</param>
	*/
	public ClipboardRecord(final byte[] data)
	{
		// rawData is kept, but toBytes rebuilds the record from the rectangle and scale.
		this.rawData = data;
		setRectangle(readRectangle(data));
		setScale(readScale(data));
	}

	/** 
	 <summary>
	 Gets type of the current record.
	 </summary>
	*/
	@Override
	public short getType()
	{
		return PathRecordType.clipboardRecord;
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
		writeType(bytes);
		writeRectangle(this.clipboardRect, bytes);
		writeScale(this.scale, bytes);
		return bytes;
	}

	//*********************************************************************************
	//******************  reading/writing rectangle *********************************
	private static RectangleF2 readRectangle(final byte[] data)
	{
		// Edges are stored in the order top, left, bottom, right, each offset one field size
		// further. Height is top minus bottom. For example, top 10, bottom 2, left 1 and right 5
		// give x 1, y 10, width 4 and height 8.
		float top = ByteConverter2.readSingle(data, TypeHelper.sizeOfType(7));
		float left = ByteConverter2.readSingle(data, TypeHelper.sizeOfType(7) + TypeHelper.sizeOfType(13));
		float bottom = ByteConverter2.readSingle(data, TypeHelper.sizeOfType(7) + TypeHelper.sizeOfType(13) * 2);
		float right = ByteConverter2.readSingle(data, TypeHelper.sizeOfType(7) + TypeHelper.sizeOfType(13) * 3);
		return new RectangleF2(left, top, right - left, top - bottom);
	}

	private static void writeRectangle(RectangleF2 value, byte[] data)
	{
		final byte typeSize = TypeHelper.sizeOfType(7);
		final byte fieldSize = TypeHelper.sizeOfType(13);
		// Written in the same slots that readRectangle reads.
		ByteConverter2.writeSingle(value.getY(), data, typeSize); // top
		ByteConverter2.writeSingle(value.getX(), data, typeSize + fieldSize); // left
		ByteConverter2.writeSingle(value.getBottom(), data, typeSize + fieldSize * 2); // bottom
		ByteConverter2.writeSingle(value.getRight(), data, typeSize + fieldSize * 3); // right
	}
	//*********************************************************************************
	//*****************  reading/writing scale factor ********************************
	private static float readScale(final byte[] data)
	{
		final byte typeSize = TypeHelper.sizeOfType(13);
		// The offset is four field sizes counted from the start of the record. writeScale uses the
		// same offset.
		return ByteConverter2.readSingle(data, typeSize * 4);
	}

	private static void writeScale(float value, byte[] data)
	{
		final byte typeSize = TypeHelper.sizeOfType(13);
		ByteConverter2.writeSingle(value, data, typeSize * 4);
	}
	//*********************************************************************************
	//*******************  writing PathRecord type ************************************

	private static void writeType(byte[] data)
	{
		// Only byte 1 is set; byte 0 stays zero.
		data[1] = PathRecordType.clipboardRecord;
	}
}
