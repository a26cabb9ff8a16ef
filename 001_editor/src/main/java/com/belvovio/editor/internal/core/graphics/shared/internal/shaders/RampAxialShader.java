/*
 * Shades every point of a triangle from a two-color ramp built once. The ramp runs from the brush
 * center color to the first of the colors passed to the constructor. The triangle interior gets no
 * special case.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

public class RampAxialShader extends ShaderBase<TriangleHitTest>
{

	private Color2[] ramp;

	public RampAxialShader(PathGradientBrush2 placement, Color2[] surroundColor) {
		super(placement);
		// Only element 0 of surroundColor is used, and the array must hold at least one color.
		ramp = buildColorRamp(placement.getCenterColor(), surroundColor[0]);
	}

	@Override
	public Color2 shade(float x, float y, TriangleHitTest hitTest) {
		// The point is located with the flag false; -1 gives null.
		double t = locate(new PointF2(x, y), hitTest, false);
		return t == -1 ? null : sampleRamp(ramp, t);
	}
}
