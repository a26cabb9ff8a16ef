package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

/**
 Builds contours from segments of points.
*/
public final class ContourBuilder implements IGenericEnumerable<Contour>
{
	/**
	 The minimum point of the bounds of the vectors.
	*/
	private Vector2 minPoint = new Vector2();
	/**
	 The maximum point of the bounds of the vectors.
	*/
	private Vector2 maxPoint = new Vector2();
	/**
	 The segments held in the builder.
	*/
	private List<Contour> segments = new List<Contour>();
	/**
	 The segments that are not nested in another one, determined while building.
	*/
	private List<Contour> openSegments = new List<Contour>();
	/**
	 Starts a new segment at the given point.

	 @param startPoint The first point of the segment.
	*/
	public final void beginSegment(Vector2 startPoint)
	{
		// addEndPoint, addNode and closeSegment all act on the most recently begun segment, so
		// beginSegment must come first.
		segments.addItem(new Contour(this));
			// Add the start point
		segments.get_Item(segments.size() - 1).addPoint(new CurveNode(startPoint.copy(), 0));
	}
	public final void addEndPoint(Vector2 endPoint)
	{
			// Add the end point
		segments.get_Item(segments.size() - 1).addPoint(new CurveNode(endPoint.copy(), 1));
	}
	public final void addNode(CurveNode pt)
	{
			// Add the point as is
		segments.get_Item(segments.size() - 1).addPoint(pt);
	}
/**
	 Closes off the last open segment
*/
	public final void closeSegment()
	{
		segments.get_Item(segments.size() - 1).close();
	}
	/**
	 Builds all the segments into contours.

	 @param meshOnly If true, redundant points are removed from each segment first.
	 @param offsetCenter Provide a point to use as the centre (or null for the boundary centre).
	*/
	public final void build(boolean meshOnly, Nullable<Vector2> offsetCenter)
	{
		Iterator iterator = segments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Contour segment = (Contour) iterator.next();
				if (meshOnly)
				{
						// Remove duplicate points
					segment.removeRedundantPoints();
				}

				// Simplification runs before the bounds are measured, so the default centre
				// reflects the simplified points.
				segment.simplify();
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

			// Use the given centre, or by default the centre of the bounds.
		Vector2 cent = new Vector2();
		if (Nullable.areNotEqual(offsetCenter, null))
		{
			offsetCenter.getValue().copyTo(cent);
		}

		else
		{
			updateBounds();

			// This is the centre of the bounding box, e.g. bounds (0, 0) to (4, 2) give (2, 1).
			// With no segments the bounds stay infinite and this yields NaN.
			Vector2.divide(Vector2.add(getMinPoint(), getMaxPoint()), 2.0f).copyTo(cent);
		}


		Iterator iterator1 = segments.iterator();
		try
		{
			while (iterator1.hasNext())
			{
				((Contour) iterator1.next()).translate(cent.copy());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
			{
				((IDisposable) iterator1).dispose();
			}
		}


			// Use centre to determine contour nesting levels.
		openSegments.clear();
		// openSegments was cleared just above, so a second build does not list contours twice.
		Iterator iterator2 = segments.iterator();
		try
		{
			while (iterator2.hasNext())
			{
				Contour contour = (Contour) iterator2.next();
				// level counts the other contours this one encloses. Checking against every other
				// contour makes this quadratic in the segment count.
				int level = 0;
				Contour child = null;

				Iterator iterator3 = segments.iterator();
				try
				{
					while (iterator3.hasNext())
					{
						Contour otherContour = (Contour) iterator3.next();
							// Skip the contour itself.
						if (!ObjectHelper.areSame(contour, otherContour))
						{
								// Determine level number for contour.
							boolean encloses = contour.encloses(otherContour);
							level += encloses ? 1 : 0;

							if (encloses)
							{
								// Among the contours this one encloses, child is replaced by any
								// that encloses the current pick. It ends as the outermost of them
								// in iteration order.
								if (child == null || otherContour.encloses(child))
								{
									child = otherContour;
								}

							}

						}

					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(iterator3, IDisposable.class))
					{
						((IDisposable) iterator3).dispose();
					}
				}



				// An even level gives orientation 1 and an odd level gives 2, e.g. a contour
				// enclosing exactly one other gets 2.
				contour.setOrientation(level%2 == 0? 1 : 2);

				if (child != null)
				{
					// This contour is registered under the enclosed contour found above. A contour
					// that encloses no other goes to openSegments instead.
					child.addChild(contour);
				}

				else
				{
					openSegments.addItem(contour);
				}

			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
			{
				((IDisposable) iterator2).dispose();
			}
		}



			// Orient the points in each contour according to their nesting.
		Iterator iterator4 = segments.iterator();
		try
		{
			while (iterator4.hasNext())
			{
				((Contour) iterator4.next()).orientPoints();
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator4, IDisposable.class))
			{
				((IDisposable) iterator4).dispose();
			}
		}


			// Determine new bounds as translation may have happened.
		updateBounds();
	}

	private void updateBounds()
	{
		// Starting at +infinity and -infinity lets the first contour set both corners.
		setMinPoint(new Vector2(Float.POSITIVE_INFINITY));
		setMaxPoint(new Vector2(Float.NEGATIVE_INFINITY));

		Iterator iterator = segments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Contour contour = (Contour) iterator.next();
				setMinPoint(new Vector2(MathHelper.min(getMinPoint().getX(), contour.getBoundsMin().getX()), MathHelper.min(getMinPoint().getY(), contour.getBoundsMin().getY())));
				setMaxPoint(new Vector2(MathHelper.max(getMaxPoint().getX(), contour.getBoundsMax().getX()), MathHelper.max(getMaxPoint().getY(), contour.getBoundsMax().getY())));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 The minimum point of the bounds of the vectors.
	*/
	public final Vector2 getMinPoint()
	{
		return minPoint.copy();
	}
	private void setMinPoint(Vector2 value)
	{
		minPoint = value.copy();
	}
	/**
	 The maximum point of the bounds of the vectors.
	*/
	public final Vector2 getMaxPoint()
	{
		return maxPoint.copy();
	}
	private void setMaxPoint(Vector2 value)
	{
		maxPoint = value.copy();
	}
	/**
	 The segments in the builder that are not nested in another one.
	*/
	public final List<Contour> getOpenSegments()
	{
		return openSegments;
	}

@Override
public final IGenericEnumerator<Contour> iterator()
{
    // Iterates every segment, nested or not. getOpenSegments holds only those that enclosed no
    // other contour during build.
    return segments.iterator();

}
}
