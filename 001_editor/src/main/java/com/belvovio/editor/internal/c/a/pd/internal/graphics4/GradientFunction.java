/*
 * Turns gradient stops into axial-shading segments, one for each neighbouring pair of stops, and
 * passes all PostScript output to the chain built once in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Container for gradient colors and position.
 * GradientFunction is based on a chained function which uses an array of child functions to concatenate them.
 */
public class GradientFunction implements PostScriptFunction
{

	private GradientStop[] colorStops;
	private PostScriptFunction function;

	public GradientFunction(GradientStop[] input)
	{
		colorStops = input;
		function = new ChainedFunction(buildSegments());
	}

	/**
	 * Each segment starts at the earlier stop's position and spans the gap to the next one. Stops
	 * at 0, 0.4 and 1 give a segment at 0 with length 0.4 and one at 0.4 with length 0.6. Stops
	 * are taken in array order without sorting, and at least two are needed for the chain to hold
	 * a segment.
	 */
	private PostScriptFunction[] buildSegments()
	{
		int count = colorStops.length - 1;

		PostScriptFunction[] segments = new PostScriptFunction[count];

		float x0 = colorStops[0].getPosition();
		DrawingColor c0 = colorStops[0].getColor();
		for (int j = 0; j < count; ++j)
		{
			float x1 = colorStops[j + 1].getPosition();
			DrawingColor c1 = colorStops[j + 1].getColor();

			segments[j] = new AxialShading
					(
							new ColorInterpolation(c0, c1),
							new PointF2(x0, 0),
							new PointF2(x1 - x0, 0),
							new PointF2(0, 1)
					);

			// The end stop of this segment becomes the start of the next, so neighbouring segments
			// meet with no gap.
			x0 = x1;
			c0 = c1;
		}

		return segments;
	}

	@Override
	public String toPostScript()
	{
		return function.toPostScript();
	}

}
