/*
 * Static helpers grow the first rectangle of an array until it reaches a target coordinate;
 * adjustStops applies the point's X horizontally and its Y vertically. The instance members give
 * PropertyBase its copy and equality hooks for a class with no state: copies carry nothing and any
 * two instances compare equal.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class StopPositionAdjuster extends PropertyBase {
	public static void adjustStops(RectangleF[] bounds, PointF targetPoint) {
		adjustStart(bounds, targetPoint.getX());
		adjustEnd(bounds, targetPoint.getY());
	}

	public static void adjustStart(RectangleF[] bounds, float targetPositionX) {
		// Only bounds[0] changes, and only when the target lies outside it: with x 10 and width 20
		// (right 30), target 5 sets width 25 then x 5, and target 40 sets width 30. Width uses the
		// old right edge, before x moves.
		if (targetPositionX < bounds[0].getX()) {
			bounds[0].setWidth(bounds[0].getRight() - targetPositionX);
			bounds[0].setX(targetPositionX);
		} else if (targetPositionX > bounds[0].getRight()) {
			bounds[0].setWidth(targetPositionX - bounds[0].getX());
		}
	}

	public static void adjustEnd(RectangleF[] bounds, float targetPointY) {
		// Same rule on the vertical axis, using y, height and bottom.
		if (targetPointY < bounds[0].getY()) {
			bounds[0].setHeight(bounds[0].getBottom() - targetPointY);
			bounds[0].setY(targetPointY);
		} else if (targetPointY > bounds[0].getBottom()) {
			bounds[0].setHeight(targetPointY - bounds[0].getY());
		}
	}

	public void copyTo(StopPositionAdjuster target) {
	}

	public StopPositionAdjuster copy() {
		StopPositionAdjuster toObject = new StopPositionAdjuster();
		copyTo(toObject);
		return toObject;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean sameAs(StopPositionAdjuster item) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj)) {
			return false;
		}
		if (ObjectHelper.areSame(this, obj)) {
			return true;
		}
		if (!(obj instanceof StopPositionAdjuster)) {
			return false;
		}
		return sameAs((StopPositionAdjuster) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// The cast throws ClassCastException for a target of any other type.
		copyTo((StopPositionAdjuster) target);
	}
}
