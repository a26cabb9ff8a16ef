/*
 * Base for record handlers: invoke passes an EMF+ record and a GraphicsContext2 to the subclass's
 * process, and static helpers turn arrays of parsed records into point or rectangle arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsobjects;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class MetafileRecord
{
	/**
	 * Final, so every handler is entered here and subclasses supply only process.
	 */
	public final void invoke(EmfPlusRecord2 record, GraphicsContext2 context)
	{
		this.process(record, context);
	}

	protected abstract void process(EmfPlusRecord2 record, GraphicsContext2 context);

	public static PointF2[] toPointFs(AbstractRecord[] records)
	{
		if (records == null)
		{
			return null;
		}

		// Null input yields null and empty input yields an empty array; each record's value is
		// copied into the existing element at its index rather than assigned as a new element.
		PointF2[] points = (PointF2[]) ArrayHelper2.unbox(
				ArrayHelper2.createInstance(
				TypeHelper.getTypeInfo(PointF2.class), records.length));
		for (int i = 0; i < records.length; ++i)
		{
			records[i].toPointF().copyTo(points[i]);
		}

		return points;
	}

	protected static RectangleF2[] toRectangleFs(RectangleRecord[] rects)
	{
		if (rects == null)
		{
			return null;
		}

		RectangleF2[] rectangles = (RectangleF2[]) ArrayHelper2.unbox(
				ArrayHelper2.createInstance(
				TypeHelper.getTypeInfo(RectangleF2.class), rects.length));
		for (int i = 0; i < rects.length; ++i)
		{
			rects[i].getRectangle().copyTo(rectangles[i]);
		}

		return rectangles;
	}
}
