/*
 * Base for line ends drawn from a margin's start point and two bounds corners. Fill and stroke
 * both call drawSegment with the same start point. Fill passes (right, bottom) and then (left,
 * top) as the two offset vectors, and stroke passes them in the opposite order, so subclasses see
 * the arms swapped.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;

abstract class AbstractLineEnd implements Painter {

	@Override
	public void paintFill(PathSink path, MarginData margin, EndKind side) {
		drawSegment(path, margin.startPoint.getX(), margin.startPoint.getY(),
				margin.bounds.right, margin.bounds.bottom, margin.bounds.left, margin.bounds.top);
	}

	@Override
	public void paintStroke(PathSink path, MarginData margin, EndKind side) {
		drawSegment(path, margin.startPoint.getX(), margin.startPoint.getY(),
				margin.bounds.left, margin.bounds.top, margin.bounds.right, margin.bounds.bottom);
	}

	protected abstract void drawSegment(PathSink path, float sutX, float sutY,
			float tyArm1x, float tyArm1y, float tyArm2x, float tyArm2y);
}
