/*
 * Holds a gradient's settings and turns them into a brush for a given path. createFillPaint
 * measures the path, gets a sorted, padded and opacity-scaled stop list from buildGradientStops,
 * and picks a linear brush for type 0. It picks a path gradient over a rectangle (type 1) or an
 * ellipse (type 2) built by buildGradientPath, or over the shape's own path for any other type.
 * The path type chooses whether that rectangle or ellipse is centred on the bounds (4) or anchored
 * at a corner (0, 1, 2, 3). Degenerate bounds and an empty stop list each give a plain solid
 * brush.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.LinearGradientBrush;
import com.belvovio.editor.internal.pdf.content.PathGradientPaint;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.c.Color;

class GradientFillBuilder 
{
	private boolean rotWithShape = true;
	public boolean getRotWithShape() 
	{ return this.rotWithShape;} 
	public void setRotWithShape(boolean value) 
	{
		this.rotWithShape = value;
	}

	private int type;
	public int getType() 
	{ return this.type;} 
	public void setType(int value) 
	{ this.type = value;} 
	
	private float angle;
	public float getAngle() 
	{ return this.angle;} 
	public void setAngle(float value) 
	{ this.angle = value;} 
	
	/**
	 * The stop collection has no setter, so callers fill it through getStops.
	 */
	private StopCollection stops;
	public StopCollection getStops() 
	{ return this.stops;} 
	
	/**
	 * 4 centres the gradient shape on the bounds. 0, 2 and 3 select the top-left, bottom-left and
	 * bottom-right corners, and any other value selects the top-right corner.
	 */
	private int pathType;
	public int getPathType() 
	{ return pathType;} 
	public void setPathType(int value) 
	{ this.pathType = value;} 
	
	/**
	 * A new builder is linear at angle 0 with a centred path type and no stops.
	 */
	GradientFillBuilder()
	{
		this.type = 0;
		this.angle = 0.0F;
		this.stops = new StopCollection();		
		this.pathType = 4;
	}
	
	com.belvovio.editor.internal.graphics.Brush2 createFillPaint(com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath geometryPath,com.belvovio.editor.internal.shapes.render.drawing.Canvas canvasSurface,boolean reverseStops,float opacity)
	{
		// The transform is set before the bounds are read, so the bounds below are taken from the
		// path after this call.
		if (canvasSurface != null)
			geometryPath.setTransform(canvasSurface.getTransform());
 
		com.belvovio.editor.internal.graphics.RectF bounds = PathBounds.getBounds(geometryPath);
		// A zero or negative width or height leaves no area for a gradient, so an empty-coloured
		// solid brush is returned.
		if(bounds.width() <= 0.0f || bounds.height() <= 0.0f)
			return new com.belvovio.editor.internal.graphics.SolidBrush2(Color.getEmpty());
		
		com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GradientStopList gStops = buildGradientStops(opacity, reverseStops);
		// buildGradientStops returns null only when there are no stops, which gives a white solid
		// brush.
		if(gStops == null)
			return new com.belvovio.editor.internal.graphics.SolidBrush2(Color.getWhite());
 
		if (getType() == 0)
		{
			// The stop list set on the next line supplies the gradient's colours and positions.
			LinearGradientBrush fillBrush = new LinearGradientBrush(bounds,Color.getRed(),Color.getGreen(),getAngle());
			fillBrush.setStops(gStops);
			return fillBrush;
		}
		else if (getType() == 1)
		{
			com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath gradientPath = buildGradientPath(bounds);
			PathGradientPaint fillBrush = new PathGradientPaint(gradientPath,1);
			fillBrush.setStops(gStops);
			return fillBrush;
		}
		else if (getType() == 2)
		{
			com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath gradientPath = buildGradientPath(bounds);
			PathGradientPaint fillBrush = new PathGradientPaint(gradientPath,2);
			fillBrush.setStops(gStops);
			return fillBrush;
		}
		else
		{
			// Types other than 0, 1 and 2 follow the outline of the shape's own path instead of a
			// built rectangle or ellipse.
			PathGradientPaint fillBrush = new PathGradientPaint(geometryPath,3);
			fillBrush.setStops(gStops);
			return fillBrush;
		}
	}

	private com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GradientStopList buildGradientStops(float opacity, boolean reverse)
	{
		if (getStops().getCount() == 0)
			return null;

		// Stops are copied into a new list so that the sort does not reorder the builder's own
		// collection.
		ArrayList sortedStops = new ArrayList();
		for (int stopIdx = 0; stopIdx < getStops().getCount(); stopIdx++)
			ListUtil.add(sortedStops, getStops().get(stopIdx));

		// Sort the stops by position
		Collections.sort(sortedStops,new StopComparator());

		// Ensure that colors go from 0 to 1, add edge color if no 0 or 1 present
		int count = sortedStops.size();

		ArrayList colors = new ArrayList();
		ArrayList positions = new ArrayList();
		for (int i = 0; i < count; i++)
		{
			StrokeStyle stop = (StrokeStyle)sortedStops.get(i);
			// Alpha is kept and each colour channel is multiplied by opacity, e.g. R 200 at
			// opacity 0.5 becomes 100.
			Color color = Color.fromArgb(
					stop.getColor().getA() & 0xFF,
					(int)(((stop.getColor().getR() & 0xFF) * opacity)),
					(int)(((stop.getColor().getG() & 0xFF) * opacity)), 
					(int)(((stop.getColor().getB() & 0xFF) * opacity))
			);
			// Stop positions are held in percent, e.g. 30 becomes 0.3.
			float posit = stop.getWidth() / 100f;

			ListUtil.add(colors,color);
			ListUtil.add(positions,posit);
			
			// If the first stop is not at 0, its colour is repeated at 0. The Integer 0 added here
			// is why positions are read back through AdjustValueConverter.getValue.
			if (i == 0 && posit != 0)
			{
				colors.add(0, color);
				positions.add(0, 0);
			}
			
			// With a single stop, both padding checks apply, e.g. one stop at 0.3 gives positions
			// 0, 0.3, 1 in one colour.
			if (i == count - 1 && posit != 1)
			{
				ListUtil.add(colors,color);
				ListUtil.add(positions,1);
			}
		}

		// Put colors and positions into an array
		Color[] colorStops = new Color[colors.size()];
		float[] positionStops = new float[positions.size()];

		// Path gradients (types 1, 2 and others) are always reversed, while linear ones reverse
		// only when asked.
		boolean invertRgbStops = (getType() == 0) ? reverse : true;

		// Reversing reads the lists backwards and mirrors each position, e.g. positions 0, 0.3, 1
		// become 0, 0.7, 1 with the colour order flipped.
		for (int i = 0; i < colors.size(); i++)
		{
			int idx = i;
			if (invertRgbStops)
				idx = colors.size() - 1 - i;

			Color color = (Color)colors.get(idx);
			float pos = (float)AdjustValueConverter.getValue(positions.get(idx));

			if (invertRgbStops)
				pos = 1.0f - pos;

			colorStops[i] = color;
			positionStops[i] = pos;
		}
		
		com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GradientStopList gStops = new com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GradientStopList();		
		gStops.setColors(colorStops);
		gStops.setPositions(positionStops);

		return gStops;
	}
	
	private com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath buildGradientPath(RectF bounds)
	{
		com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
		
		if (getPathType() == 4)
		{
			if (getType() == 1)
			{
				path.addRect(bounds);
			}
			else
			{
				// The circle around the center must reach the corners of the bounds
				float radius = (float)Math.sqrt(bounds.width() / 2f * bounds.width() / 2f + bounds.height() / 2f * bounds.height() / 2f);
				PointF2 center = new PointF2(bounds.left() + (bounds.width() / 2f), bounds.top() + (bounds.height() / 2f));
				path.addEllipse(center.getX() - radius, center.getY() - radius, radius * 2f, radius * 2f);
			}
		}
		else
		{
			PointF2.getEmpty();
			// The gradient starts at the corner selected by the path type
			PointF2 focusPoint;
			if (getPathType() == 2)
				focusPoint = new PointF2(bounds.left(), bounds.bottom());
			else if (getPathType() == 3)
				focusPoint = new PointF2(bounds.right(), bounds.bottom());
			else if (getPathType() == 0)
				focusPoint = new PointF2(bounds.left(), bounds.top());
			else
				focusPoint = new PointF2(bounds.right(), bounds.top());
			
			if (getType() == 1)
			{
				// The rectangle spans twice the bounds and is centred on the corner, so the focus
				// corner's quadrant covers the whole shape.
				RectF innerDims = RectF.create();
				innerDims.setX(focusPoint.getX() - bounds.width());
				innerDims.setY(focusPoint.getY() - bounds.height());
				innerDims.setWidth(2 * bounds.width());
				innerDims.setHeight(2 * bounds.height());
				path.addRect(innerDims);
			}
			else
			{
				// A radius of the full diagonal lets the circle centred on one corner reach the
				// opposite corner, e.g. 100 for a 60 by 80 box.
				float radius = (float)Math.sqrt(bounds.width() * bounds.width() + bounds.height() * bounds.height());
				path.addEllipse(focusPoint.getX() - radius, focusPoint.getY() - radius, radius * 2f, radius * 2f);
			}
		}
		
		return path;
	}
}
