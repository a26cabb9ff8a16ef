/*
 * Reads and writes a record body that is a single rectangle, stored in a RectangleRecord as a
 * position plus a size. Both methods look up that record through TypeHelper.findRecord and throw
 * ArgumentException when it is absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class RectangleRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		RectangleRecord rectangleRecord = TypeHelper.findRecord(record, RectangleRecord.class);
		if (rectangleRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The stream holds the four edges as signed 16-bit values in the order bottom, right, top,
		// left. Example: bottom 50, right 40, top 10 and left 5 give a rectangle at (5, 10) with
		// width 35 and height 40.
		short bottom = reader.readInt16();
		short right = reader.readInt16();
		short top = reader.readInt16();
		short left = reader.readInt16();
		// The shorts are promoted to int before subtracting, so 32767 minus -32768 yields 65535
		// rather than wrapping at 16 bits. A right edge below the left one yields a negative
		// width.
		rectangleRecord.setBounds(new Rectangle2(left, top, right - left, bottom - top));
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		RectangleRecord rectangleRecord = TypeHelper.findRecord(record, RectangleRecord.class);
		if (rectangleRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		writer.writeRectangleBottomFirst(rectangleRecord.getBounds());
	}
}
