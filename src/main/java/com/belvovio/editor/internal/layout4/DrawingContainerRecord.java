package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Record 0xF008 that stores the shape count and the last shape identifier
 * of a drawing.
 */
class DrawingContainerRecord extends OfficeArtRecord
{
	// <summary>
	// Specifies the count of how many shapes are contained by every drawing container.
	// </summary>
	private int shapeCount;

	// <summary>
	// Specifies the value of the largest Shape ID contained in any Shape Group or Shape Container in this
	// drawing fragment
	// </summary>
	private int spidLast;

	/**
	 * Initializes a new instance of the {@link DrawingContainerRecord} class.
	 */
	DrawingContainerRecord()
	{
		// Record type 0xF008 with instance 0 until setShapeGroupId replaces it.
		super(0xF008, 0);
	}

	// <summary>
	// Returns a <see cref="System.string"/> that represents this instance.
	// </summary>
	// <returns>
	// A <see cref="System.string"/> that represents this instance.
	// </returns>
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		MapUtil.appendFormat(builder, "{0}\n", new Object[] { super.toString() });
		// SpidLast is shown in hex.
		MapUtil.appendFormat(builder, "ShapeCount:{0}, SpidLast:{1:X}\n", new Object[] { this.shapeCount, this.spidLast });
		return builder.toString();
	}

	// <summary>
	// Sets the shape group identifier.
	// </summary>
	// <param name="groupId">The group identifier.</param>
	final void setShapeGroupId(int groupId)
	{
		// The group id lives in the header's instance field, not in the record body.
		this.getHeader().setInstance(groupId);
	}

	// <summary>
	// Gets or sets the count of shapes contained in this container.
	// </summary>
	final int getShapeCount()
	{
		return this.shapeCount;
	}

	final void setShapeCount(int value)
	{
		this.shapeCount = value;
	}

	// <summary>
	// Gets or sets the maximum shape identifier.
	// </summary>
	final int getSpidLast()
	{
		return this.spidLast;
	}

	final void setSpidLast(int value)
	{
		this.spidLast = value;
	}

	// <summary>
	// Reads a body from the specified <paramref name="reader"/>.
	// </summary>
	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		// The body is exactly two ints, shape count then last shape id. writeBody must keep the
		// same order and size.
		this.shapeCount = reader.readInt();
		this.spidLast = reader.readInt();
	}

	/**
	 * Writes a body.
	 *
	 * @param sink The sink.
	 */
	@Override
	protected final void writeBody(BinaryWriter sink) throws Exception
	{
		// Same order as readBody.
		sink.write(this.shapeCount);
		sink.write(this.spidLast);
	}
}
