/*
 * Handles a record that holds several polygons at once. In measure mode each vertex of each
 * polygon is passed to the render context's point transform to grow the bounds. Otherwise the
 * whole set is converted to float points and added to the graphics path in one call.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.drawing.PolyPoints;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render poly polygon
*/
public class PolyPolygonRenderer extends WmfRenderer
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
		WmfPolyPolygon polyPolygon = TypeHelper.<WmfPolyPolygon>as(obj, WmfPolyPolygon.class);
		if (polyPolygon == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		// Each inner array is one polygon's vertex list, and the lists can differ in length; for
		// example {{a,b,c},{d,e,f,g}} is a triangle followed by a quadrilateral.
		Point[][] rects = polyPolygon.getAPoints();

		if (boundsOnly)
		{
			// The inner loop uses each row's own length, so rows of uneven size are walked fully
			// and no vertex is skipped.
			for (int i = 0; i < rects.length; ++i)
			{
				for (int j = 0; j < rects[i].length; ++j)
				{
					graphics.transformPoint(rects[i][j]);
				}
			}
		}
		else
		{
			// All polygons go in through a single addPaths call on a PolyPoints grid, not through
			// one call per polygon.
			graphics.getGraphics().addPaths(new PolyPoints(PointConverter.toPointFGrid(rects)));
		}
	}
}
