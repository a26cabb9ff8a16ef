/*
 * Reads and writes a drawing-group record body. The body is a header of four integers followed by
 * FIDCL child records, whose number the header stores as one more than the real count.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

class DrawingGroupRecord extends OfficeArtRecord
{
	private int spidMax;
	private int shapeCount;
	private int drawingCount;

	private ArrayList<FidclRecord> children = new ArrayList<>();

	DrawingGroupRecord()
	{
		super(61446, 0);
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();

		MapUtil.appendFormat(text, "{0}\n", new Object[] { super.toString() });

		MapUtil.appendFormat(text,
			"SpidMax:{0:X}, FidclCount:{1}, ShapeCount:{2}, DrawingCount:{3}\n",
			new Object[] {
				spidMax,
				children.size(),
				shapeCount,
				drawingCount
			});

		for (int i = 0; i < children.size(); i++)
		{
			MapUtil.appendFormat(text, "{0}\n", new Object[] { children.get(i).toString() });
		}

		return text.toString();
	}

	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		// The four header integers are read in the same order writeBody emits them. Changing one
		// order without the other corrupts the round trip.
		spidMax = reader.readInt();
		int fidclCount = reader.readInt() - 1; // 1 higher than num FIDCLs in the file
		shapeCount = reader.readInt();
		drawingCount = reader.readInt();

		// A stored count of 4 reads 3 children. A stored 0 gives -1, so no children are read.
		for (int i = 0; i < fidclCount; i++)
		{
			ListUtil.add(children, new FidclRecord(reader));
		}
	}

	@Override
	protected final void writeBody(BinaryWriter sink) throws Exception
	{
		sink.write(spidMax);
		// 1 higher than num FIDCLs in file
		sink.write(children.size() + 1);
		sink.write(shapeCount);
		sink.write(drawingCount);

		// Children are written in list order right after the header, so reading back restores the
		// same order.
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).writeTo(sink);
		}
	}

	final void setSpidMax(int value)
	{
		spidMax = value;
	}

	final void setShapeCount(int value)
	{
		shapeCount = value;
	}

	final int getDrawingCount()
	{
		return drawingCount;
	}

	final void setDrawingCount(int value)
	{
		drawingCount = value;
	}

	/**
	 * Returns the live list, so adding to it changes both the count and the records that writeBody
	 * emits.
	 */
	final ArrayList<FidclRecord> getChildren()
	{
		return children;
	}
}
