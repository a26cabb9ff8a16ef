/*
 * Wraps one contour from the shape data for plotting: the constructor copies its closed flag,
 * points, text source and width, and the other values are plain settable properties. The bounds
 * are worked out on the first call to getMinPoint or getMaxPoint and kept in minPoint and
 * maxPoint. isClosedLoop tests the point list itself, while the closed flag is fixed when the
 * object is built.
 */
package com.belvovio.editor.internal.c.a.i.internal.plot;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.vendor.cad.engine.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.vendor.cad.engine.internal.shapes.ContourData;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Contour
{
	private final boolean closed;
	/**
	 * Set by computeBounds. No member here clears it, so once the bounds have been queried, later
	 * changes to the points do not show in the returned bounds.
	 */
	private boolean boundsComputed = false;
	private Point3D minPoint;
	private Point3D maxPoint;

	/** 
	 Gets or sets the list of points (contour).
	*/
	private List<Point3D> points;
	public final List<Point3D> getPoints()
	{
		return points;
	}

	public final void setPoints(List<Point3D> value)
	{
		points = value;
	}

	/** 
	 Gets or sets a value indicating whether this {@link Contour} is visible.
	*/
	private boolean visible;
	public final boolean getVisible()
	{
		return visible;
	}

	public final void setVisible(boolean value)
	{
		visible = value;
	}

	/** 
	 Gets or sets a value indicating whether this {@link Contour} is filled.
	*/
	private boolean filled;
	public final boolean getFilled()
	{
		return filled;
	}

	public final void setFilled(boolean value)
	{
		filled = value;
	}

	private PlotExtent[] segments;
	public final PlotExtent[] getSegments()
	{
		return segments;
	}

	public final void setSegments(PlotExtent[] value)
	{
		segments = value;
	}

	public final boolean getClosed()
	{
		return closed;
	}

	public final Point3D getMinPoint()
	{
		if (!boundsComputed)
		{
			computeBounds();
		}
		return minPoint;
	}

	public final Point3D getMaxPoint()
	{
		if (!boundsComputed)
		{
			computeBounds();
		}
		return maxPoint;
	}

	/**
	 * Stays -1 until setLayerIndex is called.
	 */
	private int layerIndex = -1;
	public final int getLayerIndex()
	{
		return layerIndex;
	}

	public final void setLayerIndex(int value)
	{
		layerIndex = value;
	}

	/**
	 * Points are copied into a new List only when the source supplies some. Otherwise points stays
	 * null until setPoints is called.
	 */
	public Contour(ContourData contour)
	{
		closed = contour.isClosed();
		if (contour.getPoints() != null)
		{
			points = new List<Point3D>(ArrayHelper2.fromJava(contour.getPoints()));
		}
		source = contour.getSource();
		width = contour.getWidth();
	}

	/** 
	 Gets the text fragment source.
	*/
	private TextFragment2 source;
	public final TextFragment2 getSource()
	{
		return source;
	}

	public final void setSource(TextFragment2 value)
	{
		source = value;
	}

	private float width;
	public final float getWidth()
	{
		return width;
	}

	public final void setWidth(float value)
	{
		width = value;
	}

	/**
	 * Fewer than two points count as closed. Otherwise the first and last points are compared with
	 * equals, so [(0,0),(1,0),(0,0)] is closed and [(0,0),(1,0)] is not.
	 */
	public final boolean isClosedLoop()
	{
		if (points.size() < 2)
		{
			return true;
		}
		return points.get_Item(0).equals(points.get_Item(points.size() - 1));
	}

	/**
	 * Scans X and Y only. Z is ignored, and both bounds are built with the two-argument Point3D
	 * constructor. For (2,5), (-1,3), (4,0) the loop gives min (-1,0) and max (4,5). An empty list
	 * sets both bounds to default Point3D values.
	 */
	private void computeBounds()
	{
		List<Point3D> pl = this.points;
		if (pl.size() > 0)
		{
			double minX = pl.get_Item(0).getX();
			double minY = pl.get_Item(0).getY();
			double maxX = pl.get_Item(0).getX();
			double maxY = pl.get_Item(0).getY();
			for (int i = 1; i < pl.size(); i++)
			{
				Point3D p = pl.get_Item(i);
				if (p.getX() < minX)
				{
					minX = p.getX();
				}
				if (p.getX() > maxX)
				{
					maxX = p.getX();
				}
				if (p.getY() < minY)
				{
					minY = p.getY();
				}
				if (p.getY() > maxY)
				{
					maxY = p.getY();
				}
			}
			minPoint = new Point3D(minX, minY);
			maxPoint = new Point3D(maxX, maxY);
		}
		else
		{
			minPoint = new Point3D();
			maxPoint = new Point3D();
		}
		boundsComputed = true;
	}
}
