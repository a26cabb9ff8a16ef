/*
 * Builds PostScript code for a shading. It gathers the polyline points of every figure of a path
 * and normalizes them, along with a tile point, into the unit box of those points' bounds. It then
 * makes one triangle mapping per polygon edge and stitches them into a PostScriptStitchFunction.
 * All mappings share one SharedFunction that wraps a stitching function over the gradient stops.
 * The constructor runs build() at once, and getDescription reads the stitched result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ShadingFunctionBuilder implements PostScriptCode
{
	private PostScriptCode transform;
	
	private PostScriptCode mapping;
	
	private PointF2[] normalizedPoints;
	
	private PathObject path;
	
	private PointF2 cursor = new PointF2();

	public ShadingFunctionBuilder(GradientStop[] gradientStops, PathObject path, PointF2 tile)
	{
		this.path = path;
		this.mapping = new StitchingFunctionBuilder(gradientStops);
		// The tile point becomes the common vertex of every triangle built from the polygon edges.
		tile.copyTo(cursor);
		build();
	}

	public String getDescription()
	{
		return transform.getDescription();
	}

	private void build()
	{
		PointF2 origin = cursor.copy();
		PointF2[] points = collectPaths();
		Rectangle2 bounds = computeBounds(points).copy().copy();
		normalizedPoints = normalize(points, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		// The tile point gets the same normalization as the path points. With bounds x 10 and
		// width 40, x 30 becomes 0.5.
		origin.setX((origin.getX() - bounds.getX()) / bounds.getWidth());
		origin.setY((origin.getY() - bounds.getY()) / bounds.getHeight());
		PostScriptCode[] mappings = createMappings(normalizedPoints, origin.copy());
		transform = new PostScriptStitchFunction(mappings);
	}

	private PostScriptCode[] createMappings(PointF2[] points, PointF2 origin)
	{
		PointF2 previous = new PointF2();
		PointF2 current = new PointF2();
		points[0].copyTo(previous);
		// Requires at least one collected point, since points[0] is read unconditionally. Slots
		// 0..n-2 hold consecutive edges, and the last slot closes the polygon.
		PostScriptCode[] mappings = new PostScriptCode[points.length];
		SharedFunction builder = new SharedFunction(mapping);
		for (int i = 1; i < points.length; i++)
		{
			points[i].copyTo(current);
			// Passes the edge start as createMapping's first point, and the tile point and edge
			// end as the other two. Each becomes an offset from the edge start.
			mappings[i - 1] = createMapping(builder, previous.copy(), origin.copy(), current.copy());
			current.copyTo(previous);
		}
		points[points.length - 1].copyTo(previous);
		points[0].copyTo(current);
		// Closing edge: the first point is the base, and the offsets are the tile point and the
		// last point minus it. For points A,B,C the mappings are (A; O-A, B-A), (B; O-B, C-B), (A;
		// O-A, C-A).
		mappings[mappings.length - 1] = createMapping(builder, current.copy(), origin.copy(), previous.copy());
		return mappings;
	}

	private static TriangleMapping createMapping(PostScriptCode function, PointF2 origin, PointF2 u, PointF2 v)
	{
		// TriangleMapping receives the first point, plus the other two points expressed relative
		// to it.
		return new TriangleMapping(function, origin.copy(), new PointF2(u.getX() - origin.getX(), u.getY() - origin.getY()),
				new PointF2(v.getX() - origin.getX(), v.getY() - origin.getY()));
	}

	private static Rectangle2 computeBounds(PointF2[] points)
	{
		// A null or empty array gives a default Rectangle2. A single point gives zero width and
		// height.
		if ((null == points) || (0 == points.length))
		{
			return new Rectangle2();
		}
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (int i = 0; i < points.length; i++)
		{
			if (minX > points[i].getX())
			{
				minX = points[i].getX();
			}
			if (minY > points[i].getY())
			{
				minY = points[i].getY();
			}
			if (maxX < points[i].getX())
			{
				maxX = points[i].getX();
			}
			if (maxY < points[i].getY())
			{
				maxY = points[i].getY();
			}
		}
		return new Rectangle2(minX, minY, maxX - minX, maxY - minY);
	}

	private PointF2[] collectPaths()
	{
		ListBuilder builder = new ListBuilder();
		// Non-PathFigure figures and non-polyline segments are skipped, so Bézier segments add no
		// points. Points are concatenated in figure and segment order.
		for (int i = 0; i < path.getFigureCount(); i++)
		{
			PathFigure figure = TypeHelper.castOrNull(path.getFigure(i), PathFigure.class);
			if (null == figure)
			{
				continue;
			}
			for (int j = 0; j < figure.getSegmentCount(); j++)
			{
				PolyLineSegment segment = TypeHelper.castOrNull(figure.getSegment(j), PolyLineSegment.class);
				if (null != segment)
				{
					builder.addRange(Array2.wrap(segment.getPoints().toArray()));
				}
			}
		}
		return (PointF2[]) Array2.getDataOf(builder.toArray(TypeHelper.typeOf(PointF2.class)));
	}

	private static PointF2[] normalize(PointF2[] points, double originX, double originY, double scaleX, double scaleY)
	{
		for (int i = 0; i < points.length; i++)
		{
			// Overwrites each point object in place. A zero width or height divides by zero in
			// double and yields infinity or NaN.
			points[i].setX((float)((double)(points[i].getX() - originX) / (double)scaleX));
			points[i].setY((float)((double)(points[i].getY() - originY) / (double)scaleY));
		}
		return points;
	}
}
