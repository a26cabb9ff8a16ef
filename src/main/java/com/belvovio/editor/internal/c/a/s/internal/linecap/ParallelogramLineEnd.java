/*
 * Draws a four-sided outline at the child start point, shifted by the child corners and by the
 * parent corner rotated 90 degrees.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class ParallelogramLineEnd extends AbstractSegmentLineEnd {

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float toX, float toY, float touchX,
			float touchY, float backX, float backY) {
		// Sut (0,2) and to (0,0) give base (-2,0), so corners (0,1) and (0,-1) yield a 2 × 2
		// rectangle.
		float baseX = toX - sutY;
		float baseY = toY + sutX;

		path.moveTo(toX + touchX, toY + touchY);
		path.lineTo(baseX + touchX, baseY + touchY);
		path.lineTo(baseX + backX, baseY + backY);
		path.lineTo(toX + backX, toY + backY);
		path.closePath();
	}
}
