/*
 * Draws a bracket-like outline shape from two vertical runs joined by quarter-ellipse arcs at the
 * top, at a middle point and at the bottom. The arc height (up) and the middle point's offset
 * (down) come from the shape's adjust values or from defaults. Bracket types 1 and 2 share one
 * geometry and types 3 and 4 use its mirror image. For each, a closed path is filled with the left
 * fill and then the same arcs and lines are stroked with the right fill. The graphics state is
 * saved first and restored after applyDefaults.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.platform.system.drawing.geometry.GraphicsState;
import com.belvovio.editor.internal.shapes.render.drawing.Canvas;

class BracketOutlineRenderer extends BaseShape
{
	BracketOutlineRenderer(DrawingCanvas renderContext, float x, float y, ShapeStyle fillStyle)throws Exception
	{
		super(renderContext, x, y, fillStyle);
	}
	
	@Override
	void renderShape() throws Exception
	{
		// Each arc's bounding box is width wide and is centred on centerX, so both vertical runs
		// lie at x = centerX + width/2.
		float centerX = shapeX;
		float centerY = shapeY;
		float up = 0, down = 0;
		float width = shape.getBounds().width(), height = shape.getBounds().height();
		// up is scaled from the shorter side, so on a tall narrow shape the arcs stay in
		// proportion to the width.
		float shortSide = Math.min(width, height);
		
		// Everything changed on graphics below is undone by the restore at the end of the method.
		GraphicsState graphicsState = graphics.save();
		graphics.setRenderHint(4, true);
		
		RectF rect = new RectF(centerX, centerY, width, height);
		// The outline canvas is built from the right fill before the type is known, and both
		// outline branches draw on it.
		Canvas outline_left = ConnectorGeometry.createFill(shape.getRightFill());
        
		if (shape.getAdjustValues() != null)
		{
			if (shape.getAdjustValues().values.size() > 0)
			{
				// The first adjust value is scaled to the short side, e.g. shortSide 40 and value
				// 8333 give 40 * 8333 / 120000.01, about 2.78.
				up = (shortSide * AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0))) / 120000.01f;
	            // A zero arc height would give arcs with an empty bounding box, so it is raised to
	            // 0.1.
	            if (up == 0) 
	            	up = 0.1f;
	            // The second adjust value places the middle point as a fraction of 100000 of the
	            // height, e.g. height 200 and value 50000 give down = 100.
	            down = (height * AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1))) / 100000f;

                // When the first value is below 100000 and the arcs would be taller than the
                // middle offset, the two are swapped so that up stays the smaller one.
                if (!(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) >= 100000f) && up > down)
                {
                    float swap = up;
                    up = down;
                    down = swap;
                }
			}
			else
			{
				// Without adjust values, up is a twelfth of the short side and down is half the
				// height.
				up = shortSide / 12f;
				down = ((3f * height) / 6f);
			}
		}
		else
		{
			up = shortSide / 12f;
			down = ((3f * height) / 6f);
		}
		
		// Negative adjust values would otherwise flip the arc boxes and reverse the segment order.
		up = Math.abs(up);
		down = Math.abs(down);
		
		GeometryPath path;
		
		// Any other bracket type draws nothing, but the defaults are still applied and the state
		// is still restored.
		switch (shape.bracketType)
		{
		case 1:
		case 2:
			if (!shape.getLeftFill().isNoFill())
	        {
				// fill
				path = new GeometryPath();

	        	// The path runs top arc, straight run down to down - up, two arcs meeting at
	        	// centerY + down, straight run to height - up, then the bottom arc, so close()
	        	// ends at the top.
	        	path.addArc(centerX - (width/2), centerY, width, up *2, 270, 90);
	        	path.addLine(centerX + (width/2), centerY + up, centerX + (width/2), centerY + down - up);
	        	path.addArc(centerX + (width/2), centerY + down -up *2, width, up *2, 180, -90);
	        	path.addArc(centerX + (width/2), centerY + down, width, up *2, 270, -90);
	        	path.addLine(centerX + (width/2), centerY + down + up, centerX + (width/2), centerY + height - up);
	        	path.addArc(centerX - (width/2), centerY + height - up *2, width, up *2, 0, 90);
            	path.close();

	        	// The brush is built against this path, so a gradient in the left fill spans the
	        	// bracket's own extent.
	        	Brush2 brush1 = ConnectorGeometry.createFill(shape.getLeftFill(), path);
	        	graphics.fillPath(brush1, path);
	        }

			if (!shape.getRightFill().isNoFill())
	        {
	        	// outline
	        	graphics.addArc(outline_left, centerX - (width/2), centerY, width, up *2, 270, 90);
	        	graphics.addArc(outline_left, centerX + (width/2), centerY + down -up *2, width, up *2, 180, -90);
	        	graphics.addArc(outline_left, centerX + (width/2), centerY + down, width, up *2, 270, -90);
	        	graphics.addArc(outline_left, centerX - (width/2), centerY + height - up *2, width, up *2, 0, 90);
	        	graphics.addLine(outline_left, centerX + (width/2), centerY + up, centerX + width/2, centerY + down - up);
            	graphics.addLine(outline_left, centerX + (width/2), centerY + down + up, centerX + (width/2), centerY + height - up);
	        }
		    break;
		// These arcs use the opposite start angles and sweeps and the opposite box offsets from
		// types 1 and 2, which bends the bracket the other way.
		case 3:
		case 4:
			if (!shape.getLeftFill().isNoFill())
	        {
				// fill
				path = new GeometryPath();

	        	path.addArc(centerX + (width/2), centerY, width, up *2, 270, -90);
	        	path.addLine(centerX + (width/2), centerY + up, centerX + (width/2), centerY + down - up);
	        	path.addArc(centerX - (width/2), centerY + down -up *2, width, up *2, 0, 90);
	        	path.addArc(centerX - (width/2), centerY + down, width, up *2, 270, 90);
	        	path.addLine(centerX + (width/2), centerY + down + up, centerX + (width/2), centerY + height - up);
	        	path.addArc(centerX + (width/2), centerY + height - up *2, width, up *2, 180, -90);
            	path.close();

	        	Brush2 brush1 = ConnectorGeometry.createFill(shape.getLeftFill(), path);
	        	graphics.fillPath(brush1, path);
	        }

			if (!shape.getRightFill().isNoFill())
	        {
	        	// outline
	        	graphics.addArc(outline_left, centerX + (width/2), centerY, width, up *2, 270, -90);
	        	graphics.addArc(outline_left, centerX - (width/2), centerY + down -up *2, width, up *2, 0, 90);
	        	graphics.addArc(outline_left, centerX - (width/2), centerY + down, width, up *2, 270, 90);
	        	graphics.addArc(outline_left, centerX + (width/2), centerY + height - up *2, width, up *2, 180, -90);
	        	graphics.addLine(outline_left, centerX + (width/2), centerY + up, centerX + width/2, centerY + down - up);
            	graphics.addLine(outline_left, centerX + (width/2), centerY + down + up, centerX + (width/2), centerY + height - up);
	        }
			break;
		}

		// Defaults are applied while the saved state is still active, before it is restored.
		super.applyDefaults();
		graphics.restore(graphicsState);
	}
}
