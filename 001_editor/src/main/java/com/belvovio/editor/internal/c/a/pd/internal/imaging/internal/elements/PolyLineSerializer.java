/*
 * Serializes PolyLineSegment shapes as a "PolyLine" entry with a LineColor followed by one "Point"
 * value per vertex, in the segment's point order. Reading requires the color. It then walks every
 * child named "Point", reads each one inside a ThreadScope opened on that node, and collects the
 * points that read successfully into a new segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.PropertyNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.ThreadScope;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class PolyLineSerializer extends ObjectSerializer
{
	@Override
	protected String getElementName()
	{
		return "PolyLine";
	}

	@Override
	public boolean accepts(Shape2 obj)
	{
		return TypeHelper.isType(obj, PolyLineSegment.class);
	}

	@Override
	protected void writeContent(Shape2 obj, SerializationContext ctx)
	{
		PolyLineSegment polyline = TypeHelper.<PolyLineSegment>castTo(
				obj, PolyLineSegment.class);

		ctx.getDictionary().putColor("LineColor", polyline.getLineColor());

		// The iterator is disposed in the finally block when it implements Disposable, even if
		// writing a point throws.
		Iterator iterator = polyline.getPoints().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PointF2 cur = (PointF2) iterator.next();
				ctx.getDictionary().writePoint("Point", cur);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	@Override
	protected Shape2 readContent(ShapeStateReader reader)
	{
		DrawingColor LineColorDefaultValue = null;
		ObjectList Points = new ObjectList();

		DrawingColor LineColor;

		DrawingColor[] lineColorOut = new DrawingColor[]
				{
						LineColorDefaultValue
				};

		boolean[] result = new boolean[1];

		result[0] = reader.readColor("LineColor", lineColorOut);
		LineColor = lineColorOut[0];

		// Without a LineColor the method returns null and no points are read.
		if (result[0])
		{
			Iterator iterator = reader.getChildren("Point").iterator();
			try
			{
				while (iterator.hasNext())
				{
					PropertyNode node = (PropertyNode) iterator.next();
					// The scope is opened on the child node before readPoint, which takes no key.
					// It is disposed in finally, so it is closed even when reading throws.
					ThreadScope t = new ThreadScope(node);
					try
					{
						PointF2 Value = new PointF2();
						PointF2[] valueOut = new PointF2[] {
								Value
						};
						// result is overwritten for each point, so a point that fails to read is
						// skipped without ending the loop. With no Point children, the segment is
						// built with an empty array.
						result[0] = reader.readPoint(valueOut);
						valueOut[0].copyTo(Value);
						if (result[0])
						{
							Points.addItem(Value);
						}
					}
					finally
					{
						t.dispose();
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, Disposable.class))
					((Disposable) iterator).dispose();
			}
			return new PolyLineSegment(
					(PointF2[])Points.toArray(new PointF2[0]),
					LineColor);
		}
		return null;
	}
}
