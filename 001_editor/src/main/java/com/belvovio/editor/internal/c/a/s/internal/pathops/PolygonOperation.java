/*
 * Turns a polyline-style record into an array of integer points, then either adds them as a
 * polygon to the active clip path or passes them to the subclass hook for drawing.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class PolygonOperation extends ChoiceHandler
{
	protected PolygonOperation(HandlerVisitor visitor)
	{
		super(visitor);
	}

	@Override
	public void choose(EmfRecord2 record, DeviceContext dc)
	{
		EmfPolylineRecord2 record2 = (EmfPolylineRecord2)record;
		// The point count comes from getOffset12, not from the length of getPoints(); each slot is
		// filled from the matching record point converted to integers.
		Vector2[] points = (Vector2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(Vector2.class),(int)record2.getOffset12()));
		for (int i = 0;i < points.length; i++)
			record2.getPoints()[i].toIntPoint().copyTo(points[i]);
		// With a clip path active the polygon only extends the path; without one, a null pen means
		// nothing is drawn.
		if (dc.hasClipPath())
			dc.getClipPath().addPolygon(points);
		else if (dc.getPen() != null)
			this.applyPolygon(points,dc);
	}

	@Override
	public boolean isChosen(EmfRecord2 record, DeviceContext dc)
	{
		return !dc.hasClipPath();
	}

	protected abstract void applyPolygon(Vector2[] points, DeviceContext dc);
}
