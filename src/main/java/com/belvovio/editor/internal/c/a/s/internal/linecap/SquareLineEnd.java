/*
 * Draws a four-cornered outline around the start point that spans ±1.45 times the perpendicular of
 * the first arm and reaches 1.45 times each arm.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class SquareLineEnd extends AbstractLineEnd {

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float toX, float toY, float lainX, float lainY) {
		// With start (0,0), to (1,0) and lain (-1,0), the corners are (±1.45, ±1.45), a square of
		// side 2.9.
		float side = 1.45f;
		float dx = sutX;
		float dy = sutY;
		float dxa = dx - (side * toY);
		float dya = dy + (side * toX);
		float dxb = dx + (side * toY);
		float dyb = dy - (side * toX);

		path.moveTo(dxa + (side * toX), dya + (side * toY));
		path.lineTo(dxb + (side * toX), dyb + (side * toY));
		path.lineTo(dxb + (side * lainX), dyb + (side * lainY));
		path.lineTo(dxa + (side * lainX), dya + (side * lainY));
		path.closePath();
	}
}
