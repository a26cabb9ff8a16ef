/*
 * Draws a triangle with its apex at the start point. With to (1,0) and back (-1,0) at (0,0), the
 * other corners are (2,-3.464) and (-2,-3.464), making it equilateral with side 4.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class TriangleLineEnd extends AbstractLineEnd {

	private static final float TWO_SQRT3 = (float) (2.0 * Math.sqrt(3.0));

	@Override
	protected void drawSegment(PathSink path, float startX, float startY, float toX, float toY, float backX, float backY) {
		float sutX = startX, sutY = startY;
		float baseX = sutX + TWO_SQRT3 * toY, baseY = sutY - TWO_SQRT3 * toX;
		path.moveTo(sutX, sutY);
		path.lineTo(baseX + 2 * toX, baseY + 2 * toY);
		path.lineTo(baseX + 2 * backX, baseY + 2 * backY);
		path.closePath();
	}
}
