/*
 * Handles a polyline record. In measure mode every vertex goes through the render context's point
 * transform to widen the bounds. Otherwise the vertices are added to the graphics path as an open
 * polyline.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyLine;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render polyline
*/
public class PolyLineRenderer extends WmfRenderer
{
	/** 
	 render of concrete wmf field
	 
	 @param obj wmf operation object
	 @param boundsOnly if true - do measure only
	 @param graphics render context graphics
	*/
	@Override
	public void render(WmfObject obj, boolean boundsOnly, RenderContext2 graphics)
	{
		WmfPolyLine polyline = TypeHelper.<WmfPolyLine>as(obj, WmfPolyLine.class);
		// A record of any other type gives a null cast and so an ArgumentException; there is no
		// fallback drawing.
		if (polyline == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		// Both modes use the same point array. An empty array makes no transform calls, so in
		// measure mode it leaves the bounds untouched.
		Point[] points = polyline.getAPoints();
		if (boundsOnly)
		{
			for (int i = 0; i < points.length; ++i)
			{
				graphics.transformPoint(points[i]);
			}
		}
		else
		{
			// The integer points are converted to float points before drawing. The figure stays
			// open, unlike the polygon renderer, which adds a closed polyline from the same kind
			// of array.
			graphics.getGraphics().addPolyline(PointConverter.toPointFs(points));
		}
	}
}
