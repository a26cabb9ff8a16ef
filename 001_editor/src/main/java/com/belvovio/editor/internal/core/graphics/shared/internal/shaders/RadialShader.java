/*
 * Shades a triangle from the brush's interpolation colors and positions, read again on every call.
 * Inside the triangle, the last two colors are blended at position 1.0. Other points are located
 * with the flag true and blended across all the stops.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.BlendedTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;

public class RadialShader extends StitchedBaseShader<BlendedTriangle>
{
	public RadialShader(PathGradientBrush2 placement) {
		super(placement);
	}

	@Override
	public Color2 shade(float x, float y, BlendedTriangle hitTest) {
		ColorGradient buffer = placement.getInterpolationColors();
		Color2[] colors = buffer.getColors();
		float[] stops = buffer.getPositions();

		// This needs at least two colors and two positions. With ascending stops, blendStops swaps
		// the reversed pair back. If the last stop is 1, position 1.0 gives the last color at full
		// weight.
		if (hitTest.insideTriangle(x, y))
			return blendStops(
					1.0,
					new Color2[] { colors[colors.length - 1],
							colors[colors.length - 2] },
					new float[] { stops[stops.length - 1],
							stops[stops.length - 2] });

		// A result of -1 from locate means the point was not located, so the result is null.
		double t = locate(new PointF2(x, y), hitTest, true);
		return t == -1 ? null : blendStops(t, colors, stops);
	}
}
