/*
 * Draws a triangle through three points: the start point plus the first arm, plus that arm rotated
 * 90 degrees, and plus the second arm.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class OpenArrowLineEnd extends AbstractLineEnd {

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float toX, float toY, float lainX, float lainY) {
		path.moveTo(sutX + toX, sutY + toY);
		path.lineTo(sutX - toY, sutY + toX);
		path.lineTo(sutX + lainX, sutY + lainY);
		path.closePath();
	}
}
