/*
 * Shades each point of a triangle by locating it with the flag true and sampling the per-range
 * ramp that buildRamp makes from the brush blend. There is no separate case for the triangle
 * interior.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

import java.util.List;

public class RampShader extends InterpolatedShader<TriangleHitTest>
{

	private List<Color2[]> stopLists;

	public RampShader(PathGradientBrush2 placement) {
		super(placement);
		// Built once from the blend and center/surround colors; later brush edits are not seen.
		stopLists = buildRamp();
	}

	@Override
	public Color2 shade(float x, float y, TriangleHitTest hitTest) {
		// A result of -1 from locate means no color, so the result is null.
		double t = locate(new PointF2(x, y), hitTest, true);
		return t == -1 ? null : sampleRamp(stopLists, t);
	}
}
