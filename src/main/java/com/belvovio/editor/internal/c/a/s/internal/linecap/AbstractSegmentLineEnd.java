/*
 * Base for line ends built per margin child. A compound margin draws one segment for each child,
 * and a plain margin draws one segment with itself as both parent and child. Each segment gets a
 * parent bounds corner, the child's start point and the child's two bounds corners. Stroke uses
 * the other parent corner and swaps the child's corners.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;

abstract class AbstractSegmentLineEnd implements Painter {

	@Override
	public void paintFill(PathSink path, MarginData margin, EndKind side) {
		if (margin.isCompound())
			for (MarginData sub : margin.getChildren())
				drawSegmentPair(path, margin, sub);
		else
			drawSegmentPair(path, margin, margin);
	}

	@Override
	public void paintStroke(PathSink path, MarginData margin, EndKind side) {
		if (margin.isCompound())
			for (MarginData sub : margin.getChildren())
				drawSegmentPairReversed(path, margin, sub);
		else
			drawSegmentPairReversed(path, margin, margin);
	}

	/**
	 * Fill order is parent (right, bottom), child start, child (right, bottom), then child (left,
	 * top).
	 */
	private void drawSegmentPair(PathSink path, MarginData parent, MarginData child) {
		drawSegment(path,
			   parent.bounds.right, parent.bounds.bottom,
			   child.startPoint.getX(), child.startPoint.getY(),
			   child.bounds.right, child.bounds.bottom,
			   child.bounds.left, child.bounds.top);
	}

	/**
	 * Stroke order mirrors drawSegmentPair, with each corner pair swapped.
	 */
	private void drawSegmentPairReversed(PathSink path, MarginData parent, MarginData child) {
		drawSegment(path,
				parent.bounds.left, parent.bounds.top,
				child.startPoint.getX(), child.startPoint.getY(),
				child.bounds.left, child.bounds.top,
				child.bounds.right, child.bounds.bottom);
	}

	protected abstract void drawSegment(PathSink path, float sutX, float sutY,
			float toX, float toY, float lainX, float lainY,
			float tyArm1x, float tyArm1y);
}
