/*
 * Builds a ring-segment outline for a chart element. A thickness received through onSizeChanged
 * gives the inner radius, and buildPath traces the start edge, the outer arc, the end edge and the
 * inner arc backwards; with thickness 0 the plain ConnectorStart path is used.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;

class ThickLine extends ConnectorStart {

	/**
	 * Stays 0 until onSizeChanged runs, so until then buildPath falls back to the parent class.
	 */
	private float thickness;

	public final float clearFlags() {
		return thickness;
	}

	public ThickLine(ChartDataPointView target, double startAngle, double sweep, double radius, double thickness) {
		super(target, startAngle, sweep, radius, thickness);
	}

	public ThickLine(CategoryTreeNode2 target, double startAngle, double sweep, double radius, double thickness) {
		super(target, startAngle, sweep, radius, thickness);
	}

	public final PointF getDescendantsSorted() {
		// Halfway between clearFlags() and getEndAngle(): 10 and 50 give 30.
		double angle = clearFlags() + (getEndAngle() - clearFlags()) / 2;
		return pointAt(angle);
	}

	@Override
	protected void onSizeChanged(TextEvent args) {
		// Arguments must be a ScaledRect; its scale becomes the thickness.
		ScaledRect tempVar = (ScaledRect) args;
		thickness = tempVar.getScale();
		setWidth(tempVar.getWidth());
		setHeight(tempVar.getHeight());
	}

	@Override
	protected GraphicsPath buildPath() {
		if (thickness == 0) {
			return super.buildPath();
		}

		GraphicsPath _path = new GraphicsPath();

		PointF center = getCenter().copy(); // drawing center

		PointF _p = GeometryUtils2.pointAtAngle(getStartAngle(), thickness, center.copy()).copy(); // inner arc _start point
		PointF pathStart = GeometryUtils2.pointAtAngle(getStartAngle(), getEndAngle(), center.copy()).copy(); // outer arc _start point
		_path.addLine(_p.copy(), pathStart.copy());

		_path.addArc(getBounds().getFlatPath(), (float) getStartAngle(), (float) getSweep());

		// The two points are reused as outputs for the end edge.
		GeometryUtils2.pointAtAngle(getStartAngle() + getSweep(), getEndAngle(), center.copy()).copyTo(_p); // outer arc _end point
		GeometryUtils2.pointAtAngle(getStartAngle() + getSweep(), thickness, center.copy()).copyTo(pathStart); // inner arc _end point
		_path.addLine(_p.copy(), pathStart.copy());

		// Square around the center with half-side thickness: center (50, 50) and thickness 10 give
		// (40, 40, 20, 20); the negative sweep draws the inner arc back to the start.
		RectangleF rect = new RectangleF(center.getX() - thickness, center.getY() - thickness, thickness * 2, thickness * 2);
		_path.addArc(rect.copyRect(), (float) (getStartAngle() + getSweep()), (float) (-getSweep()));
		return _path;
	}
}
