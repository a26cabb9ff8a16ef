/*
 * Builds a closed wave-banner outline: the top edge is two cubic Bezier curves forming one wave,
 * the bottom edge is two more, and closeFigure ends the figure. The wave amplitude and a
 * horizontal shift come from the shape's adjustment values, and the flip flags choose the
 * direction in which each edge is traced. createRegion ignores its bounds argument and uses the
 * shape's own position and size.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.api.core.net.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.DeferredValue;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/** 
 Wave.
 
*/
class WaveGeometry extends BaseGeometry {
	WaveGeometry(Canvas canvas, float left, float right, Shape2 shape) 
	{
		super(canvas, left, right, shape);		
	}
	
	@Override
	GeometryPath createRegion(DeferredValue bounds)
	{
		return buildWave(shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight());
	}
	
	
	public GeometryPath buildWave(float xPos, float yPos, float width, float height) 
	{
		GeometryPath path = new GeometryPath();
		float heightWave = 0;
		float xShift = 0;
		// Adjustment values are divided by 21600 and scaled by the shape size. With no values or
		// more than two, the amplitude is 2880/21600 of the height and the shift is zero; for
		// example, height 108 gives an amplitude of 14.4.
		switch(shape.adjustments.items.size()) {
			case 1:
				// A single value with id 0x147 sets the amplitude and leaves the shift at zero;
				// any other single value sets only the shift.
				if(((AdjustValue) shape.adjustments.items.get(0)).getId() == 0x147) {
					heightWave = height * AdjustValueConverter.toFloat(((AdjustValue) shape.adjustments.items.get(0)).getValue()) / 21600;
					xShift = width * 0 / 21600;
				}
				else {
					heightWave = height * 2880 / 21600;
					// The shift is measured from 10800, half of 21600: width 216 and value 14400
					// give (14400 - 10800) / 21600 * 216 = 36.
					xShift = width * (AdjustValueConverter.toFloat(((AdjustValue) shape.adjustments.items.get(0)).getValue()) - 10800) / 21600;
				}
				break;
			case 2:
				// With two values, the first is the amplitude and the second is the shift.
				heightWave = height * AdjustValueConverter.toFloat(((AdjustValue) shape.adjustments.items.get(0)).getValue()) / 21600;
				xShift = width * (AdjustValueConverter.toFloat(((AdjustValue) shape.adjustments.items.get(1)).getValue()) - 10800) / 21600;
				break;
			default:
				heightWave = height * 2880 / 21600;
				xShift = width * 0 / 21600;
				break;
		}
		
		// Width of one wave line; the full width is still used for the outer ends.
		float waveWidth = width - 2 * Math.abs(xShift);	
		// When the flips are equal, the top edge runs left to right and the bottom edge right to
		// left; otherwise each edge runs the other way.
		if(shape.getFlipX() == shape.getFlipY())
		{
			// Each edge spans waveWidth. A positive shift starts the top wave at xPos and the
			// bottom wave 2*|xShift| to the right, so with width 216 and shift 36, waveWidth is
			// 144, the top spans 0–144 and the bottom spans 72–216.
			if(xShift >= 0)
			{
				// Each half wave has end points at yPos + heightWave and control points at -2 and
				// +4 times heightWave. The curve therefore reaches about yPos + 0.16*heightWave at
				// its first quarter and yPos + 1.84*heightWave at its third, giving one crest and
				// one trough.
				path.addBezier(xPos, yPos + heightWave, xPos + waveWidth / 4, yPos - 2 * heightWave, xPos + 1 * waveWidth / 4, yPos + 4 * heightWave, xPos + waveWidth / 2, yPos + heightWave);
				path.addBezier(xPos + 1 * waveWidth / 2, yPos + heightWave, xPos + 1 * waveWidth / 2 + waveWidth / 4, yPos - 2 * heightWave, xPos + 1 * waveWidth / 2 + 1 * waveWidth / 4, yPos + 4 * heightWave, xPos + waveWidth, yPos + heightWave);
				path.addBezier(xPos + width, yPos + height - heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos + height - 4 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + height - heightWave);
				path.addBezier(xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + height - heightWave, xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 4, yPos + height - 4 * heightWave, xPos + 2 * Math.abs(xShift), yPos + height - heightWave);
				path.closeFigure();
			}
			else
			{	
				// A negative shift swaps the offsets: the top wave moves right by 2*|xShift| and
				// the bottom wave starts at xPos.
				path.addBezier(xPos + 2 * Math.abs(xShift), yPos + heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 4, yPos - 2 * heightWave, xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 4, yPos + 4 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + heightWave);
				path.addBezier(xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 2, yPos + heightWave, xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 2 + waveWidth / 4, yPos - 2 * heightWave, xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 2 + 1 * waveWidth / 4, yPos + 4 * heightWave, xPos + width, yPos + heightWave);
				path.addBezier(xPos + waveWidth, yPos + height - heightWave, xPos + 3 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 3 * waveWidth / 4, yPos + height - 4 * heightWave, xPos + waveWidth / 2, yPos + height - heightWave);
				path.addBezier(xPos + waveWidth / 2, yPos + height - heightWave, xPos + 1 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 1 * waveWidth / 4, yPos + height - 4 * heightWave, xPos, yPos + height - heightWave);
				path.closeFigure();
			}
		}
		else
		{
				if(xShift >= 0)
				{
					path.addBezier(xPos + width, yPos + heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos - 2 * heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos + 4 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + heightWave);
					path.addBezier(xPos + 2 * Math.abs(xShift) + 1 * waveWidth / 2, yPos + heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 4, yPos - 2 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 4, yPos + 4 * heightWave, xPos + 2 * Math.abs(xShift), yPos + heightWave);
					path.addBezier(xPos, yPos + height - heightWave, xPos + waveWidth / 4, yPos + height + 2 * heightWave, xPos + waveWidth / 4, yPos + height - 4 * heightWave, xPos + waveWidth / 2, yPos + height - heightWave);
					path.addBezier(xPos + waveWidth / 2, yPos + height - heightWave, xPos + 3 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 3 * waveWidth / 4, yPos + height - 4 * heightWave, xPos + waveWidth, yPos + height - heightWave);
					path.closeFigure();
				}
				else
				{
					path.addBezier(xPos + waveWidth, yPos + heightWave, xPos + 3 * waveWidth / 4, yPos - 2 * heightWave, xPos + 3 * waveWidth / 4, yPos + 4 * heightWave, xPos + waveWidth / 2, yPos + heightWave);
					path.addBezier(xPos + waveWidth / 2, yPos + heightWave, xPos + waveWidth / 4, yPos - 2 * heightWave, xPos + waveWidth / 4, yPos + 4 * heightWave, xPos, yPos + heightWave);
					path.addBezier(xPos + 2 * Math.abs(xShift), yPos + height - heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 4, yPos + height + 2 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 4, yPos + height - 4 * heightWave, xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + height - heightWave);
					path.addBezier(xPos + 2 * Math.abs(xShift) + waveWidth / 2, yPos + height - heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos + height + 2 * heightWave, xPos + 2 * Math.abs(xShift) + 3 * waveWidth / 4, yPos + height - 4 * heightWave, xPos + width, yPos + height - heightWave);
					path.closeFigure();
				}
		}
		return path;
	}
}
