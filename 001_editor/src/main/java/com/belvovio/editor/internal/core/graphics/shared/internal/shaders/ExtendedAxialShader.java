/*
 * Shades a triangle with a single two-color ramp that runs from the brush center color to its
 * first surround color. Points inside the triangle get the plain center color. Other points are
 * located with the flag false and then sampled from the ramp.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.BlendedTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

public class ExtendedAxialShader extends ShaderBase<BlendedTriangle>
{

	private Color2[] ramp;

	public ExtendedAxialShader(PathGradientBrush2 placement) {
		super(placement);
		// Built once per shader, so later changes to the brush colors do not reach this ramp.
		ramp = buildColorRamp(placement.getCenterColor(),
				placement.getSurroundColors()[0]);
	}

	@Override
	public Color2 shade(float x, float y, BlendedTriangle hitTest) {
		if (hitTest.insideTriangle(x, y)) {
			return placement.getCenterColor();
		}

		// If locate returns -1, the result is null, so the pixel is left without a color.
		double t = locate(new PointF2(x, y), hitTest, false);
		return t == -1 ? null : sampleRamp(ramp, t);
	}
}
