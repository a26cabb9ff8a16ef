/*
 * Renders a shape's stored outline paths into the shape's bounds on a canvas. buildPaths turns
 * each path's command list into a GeometryPath, scaling its coordinates from the path's own width
 * and height into the bounds rectangle. render then fills and strokes each path according to its
 * own filled and stroked flags, then draws the base content and restores the saved graphics state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.net.system.drawing.geometry.GraphicsState;
import com.belvovio.editor.internal.shapes.render.vector.Pen;

import java.util.ArrayList;

class PathRenderer extends BaseGeometry
{
	PathRenderer(Canvas g, float x, float y, Shape2 shape)
	{
		super(g, x, y, shape);
	}

	/**
	 * Returns null when the shape has no paths. Otherwise it returns one outline per path, in the
	 * same order, each carrying the built geometry and its fill and stroke flags.
	 */
	private PathOutline[] buildPaths(RectF bounds)
	{
		PathOutline[] pathOutlines = null;
		GeometryPath _path;

		if (this.shape.getPaths() == null)
		{
			return null;
		}

		ArrayListHolder2 path = this.shape.getPaths();
		int pathCount = path.getItems().size();

		pathOutlines = new PathOutline[pathCount];
		for (int i = 0; i < pathCount; i++)
		{
			pathOutlines[i] = new PathOutline();
		}

		// Initialize position marks
		float startX = 0.0F;
		// The pen positions are declared outside the path loop, so the last position of one path
		// carries into the next unless a type-2 command resets it.
		float startY = 0.0F;
		float currentX = 0.0F;
		float currentY = 0.0F;
		float minX = 0.0F;
		float minY = 0.0F;
		float maxX = 0.0F;
		float maxY = 0.0F;

		// path region
		int ox = (int)bounds.getX();
		int oy = (int)bounds.getY();
		int px = (int)bounds.getWidth();
		int py = (int)bounds.getHeight();

		ArrayList<IndexedItems2> action = null;
		for (int j = 0; j < pathCount; j++)
		{
			OutlineState pathOutline = (OutlineState)path.getItems().get(j);
			// Each path's own width and height define its coordinate space. A zero dimension is
			// replaced by 1 to avoid dividing by zero.
			int pathPositionX = (int)pathOutline.getWidth();
			int pathPositionY = (int)pathOutline.getHeight();

			if (pathPositionX == 0)
			{
				pathPositionX = 1;
			}

			if (pathPositionY == 0)
			{
				pathPositionY = 1;
			}

			_path = new GeometryPath();
			action = (ArrayList<IndexedItems2>)((OutlineState)path.getItems().get(j)).getCommands();

			for (IndexedItems2 nodes : action)
			{
				// Points are copied only when a command has exactly 1, 2 or 4 of them; for any
				// other count the slots stay null.
				PathPoint[] pnt = new PathPoint[4];
				if (nodes.getPoints().size() == 0)
				{

				}
				if (nodes.getPoints().size() == 1)
				{
					pnt[0] = (PathPoint)nodes.getPoints().get(0);
				}
				else if (nodes.getPoints().size() == 2)
				{
					pnt[0] = (PathPoint)nodes.getPoints().get(0);
					pnt[1] = (PathPoint)nodes.getPoints().get(1);
				}
				else if (nodes.getPoints().size() == 4)
				{
					pnt[0] = (PathPoint)nodes.getPoints().get(0);
					pnt[1] = (PathPoint)nodes.getPoints().get(1);
					pnt[2] = (PathPoint)nodes.getPoints().get(2);
					pnt[3] = (PathPoint)nodes.getPoints().get(3);
				}
				// Every coordinate maps as point / pathSize * boundsSize + boundsOrigin. Example:
				// x 50 in a path 100 wide, with bounds at x 10 and 200 wide, maps to 110.
				switch (nodes.getType())
				{
					case 0:
						// Type 0 draws a line from the current start to point 1 and makes that
						// point the new start.
						currentX = (((float)pnt[1].getX()) / pathPositionX) * px + ox;
						currentY = (((float)pnt[1].getY()) / pathPositionY) * py + oy;
						_path.addLine(startX, startY, currentX, currentY);
						startX = currentX;
						startY = currentY;
						break;
					case 1:
						currentX = (((float)pnt[1].getX()) / pathPositionX) * px + ox;
						currentY = (((float)pnt[1].getY()) / pathPositionY) * py + oy;
						// For type 1, points 1 and 2 are the control points and point 3 is the
						// end; despite their names, minX/minY and maxX/maxY hold these, and the
						// end point becomes the next start.
						minX = (((float)pnt[2].getX()) / pathPositionX) * px + ox;
						minY = (((float)pnt[2].getY()) / pathPositionY) * py + oy;
						maxX = (((float)pnt[3].getX()) / pathPositionX) * px + ox;
						maxY = (((float)pnt[3].getY()) / pathPositionY) * py + oy;
						_path.addBezier(startX, startY, currentX, currentY, minX, minY, maxX, maxY);
						startX = maxX;
						startY = maxY;
						break;
					case 2:
						_path.startFigure();
						// Type 2 opens a new figure and moves the start to point 0 without
						// drawing; type 3 closes the figure.
						startX = (((float)pnt[0].getX()) / pathPositionX) * px + ox;
						startY = (((float)pnt[0].getY()) / pathPositionY) * py + oy;
						break;
					case 3:
						_path.closeFigure();
						break;
				}
			}
			pathOutlines[j].path = _path;
			pathOutlines[j].filled = pathOutline.isFilled();
			pathOutlines[j].stroked = pathOutline.isStroked();
		}
		return pathOutlines;
	}

	void render() throws Exception
	{
		float logicalX1 = shape.getBounds().getX();
		float logicalY1 = shape.getBounds().getY();
		float logicalX2 = shape.getBounds().getWidth();
		float logicalY2 = shape.getBounds().getHeight();

		RectF bounds = new RectF(logicalX1, logicalY1, logicalX2, logicalY2);

		// The state is saved before the quality change so that the restore at the end undoes it.
		GraphicsState state = graphics.save();
		graphics.setQuality(4, true);

		// The pen is built once from the shape's stroke and reused for every path.
		Pen bg = SvgContext.createPen(shape.getStroke());

		PathOutline[] outlines = buildPaths(bounds);

		if (outlines == null)
		{
			return;
		}

		int pathCount = outlines.length;
		if (pathCount == 0)
		{
			return;
		}

		for (int j = 0; j < pathCount; j++)
		{

			// Each path is filled before it is stroked, so its outline is drawn on top of its
			// fill; either step is skipped when the shape's fill or stroke is empty or the path's
			// flag is off.
			if (!shape.getFill().isEmpty() && outlines[j].filled)
			{
				Brush2 b = SvgContext.createBrush(shape.getFill(), outlines[j].path);
				graphics.fillPath(b, outlines[j].path);
			}

			if (!shape.getStroke().isEmpty() && outlines[j].stroked)
			{
				graphics.drawPath(bg, outlines[j].path);
			}

		}

		super.drawContent();
		graphics.restore(state);
	}


	@Override
	void draw() throws Exception
	{

		render();

	}

}
