package com.belvovio.editor.internal.c.a.i.internal.transform2;

import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;

public class TransformingPathSink implements PathSink {
	private final PathSink sink;
	/**
	 * The transform is copied once, as floats. Later changes to the AffineTransform object are not
	 * seen, and the matrix loses double precision.
	 */
	private final float scaleX, shearX, shearY, scaleY, translateX, translateY;

	public TransformingPathSink(PathSink sink, AffineTransform transform) {
		this.sink = sink;
		this.scaleX = (float) transform.getScaleX();
		this.shearX = (float) transform.getShearX();
		this.shearY = (float) transform.getShearY();
		this.scaleY = (float) transform.getScaleY();
		this.translateX = (float) transform.getTranslateX();
		this.translateY = (float) transform.getTranslateY();
	}

	@Override
	public void moveTo(float x, float y) {
		// x' = scaleX*x + shearX*y + translateX and y' = shearY*x + scaleY*y + translateY. A
		// translation by (5, 0) maps (1, 2) to (6, 2).
		sink.moveTo(x * scaleX + y * shearX + translateX, x * shearY + y * scaleY + translateY);
	}

	@Override
	public void lineTo(float x1, float y1) {
		sink.lineTo(x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY);
	}

	@Override
	public void quadTo(float xc, float yc, float x1, float y1) {
		// Control points are mapped like end points, because an affine map carries a Bezier curve
		// onto the curve of its mapped points.
		sink.quadTo(xc * scaleX + yc * shearX + translateX, xc * shearY + yc * scaleY + translateY,
				x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY);
	}

	@Override
	public void curveTo(float xc1, float yc1, float xc2, float yc2, float x1, float y1) {
		sink.curveTo(xc1 * scaleX + yc1 * shearX + translateX, xc1 * shearY + yc1 * scaleY + translateY,
				xc2 * scaleX + yc2 * shearX + translateX, xc2 * shearY + yc2 * scaleY + translateY,
				x1 * scaleX + y1 * shearX + translateX, x1 * shearY + y1 * scaleY + translateY);
	}

	@Override
	public void closePath() {
		sink.closePath();
	}

	@Override
	public void end() {
		sink.end();
	}
}
