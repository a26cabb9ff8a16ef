/*
 * Keeps the matrices and scale factors that map an image between a source shape transform and its
 * adjusted target. withTarget builds a transform for a new shape by carrying over this one's state
 * in a set order: target placement, then zoom, then the inverse matrix, which uses that zoom, and
 * last the forward matrix, angle and flips. computeOffset and buildInverse read this state to
 * produce a translation matrix and a scale-and-rotate matrix about the rotation center.
 */
package com.belvovio.editor.internal.layout4;

final class ImageTransform {
	/**
	 * Accumulated angle in radians; buildInverse rotates by it after normalizing.
	 */
	private double translation;
	/**
	 * scaleX and scaleY start at 1 and change sign with each flip applied in copyOrientation.
	 */
	private double scaleX = 1.0;
	private double scaleY = 1.0;
	private com.belvovio.editor.internal.support.internal.Matrix3 forwardMatrix = new com.belvovio.editor.internal.support.internal.Matrix3();
	private com.belvovio.editor.internal.support.internal.Matrix3 inverseMatrix = new com.belvovio.editor.internal.support.internal.Matrix3();
	private ShapeTransform3 sourceTransform;
	private ShapeTransform3 targetTransform;
	/**
	 * Zoom factors, swapped between axes in copyZoom when the source is turned sideways.
	 */
	private double zoomX = 1.0;
	private double zoomY = 1.0;

	 ImageTransform() {
		this(new ShapeTransform3());
	}

	private ImageTransform(ShapeTransform3 target) {
		this.sourceTransform = target;
		this.targetTransform = target.copy();
	}

	/**
	 * Builds a translation: source center (10,10) and mapped target center (15,12) give a shift of
	 * (5,2), then with rotation center (4,4) a further (6,6).
	 */
	final com.belvovio.editor.internal.support.internal.Matrix3 computeOffset() {
		long oldCenter = this.getSourceTransform().getCenter();
		long newCenter = this.getTargetTransform().getCenter();
		long patchedCenter = this.forwardMatrix.transformPoint(newCenter);
		com.belvovio.editor.internal.support.internal.Matrix3 m = new com.belvovio.editor.internal.support.internal.Matrix3();
		// x is the float in the low 32 bits of a packed point; y comes from yOf.
		float inv = Float.intBitsToFloat((int)patchedCenter) - Float.intBitsToFloat((int)oldCenter);
		float ivy = com.belvovio.editor.internal.support.internal.PointFactory.yOf(patchedCenter) - com.belvovio.editor.internal.support.internal.PointFactory.yOf(oldCenter);
		m.translate(inv, ivy, 0);
		float sip = Float.intBitsToFloat((int)this.getSourceTransform().getRotationCenter());
		float sipy = com.belvovio.editor.internal.support.internal.PointFactory.yOf(this.getSourceTransform().getRotationCenter());
		m.translate(Float.intBitsToFloat((int)oldCenter) - sip, com.belvovio.editor.internal.support.internal.PointFactory.yOf(oldCenter) - sipy, 0);
		return m;
	}

	/**
	 * Moves the rotation center to the origin in pre-scaled units (cx 8 with scaleX 2 shifts by
	 * -4), applies zoom times scale, then the flip signs, an optional rotation by the stored
	 * angle, and moves back by the center.
	 */
	final com.belvovio.editor.internal.support.internal.Matrix3 buildInverse(float scaleX, float scaleY, boolean isReactangle) {
		com.belvovio.editor.internal.support.internal.Matrix3 m = new com.belvovio.editor.internal.support.internal.Matrix3();
		float cx = Float.intBitsToFloat((int)this.getSourceTransform().getRotationCenter());
		float cy = com.belvovio.editor.internal.support.internal.PointFactory.yOf(this.getSourceTransform().getRotationCenter());
		m.translate(-cx / scaleX, -cy / scaleY, 1);
		m.scale((float)(this.zoomX * (double)scaleX), (float)(this.zoomY * (double)scaleY), 1);
		m.scale((float)this.scaleX, (float)this.scaleY, 1);
		if (isReactangle) {
			m.rotate((float)com.belvovio.editor.internal.support.internal.NumberUtil.normalizeAngle(this.translation), 1);
		}
		m.translate(cx, cy, 1);
		return m;
	}

	/**
	 * Order matters: copyMatrix needs orig's zoom and inverse, updateInverse needs the zoom set by
	 * copyZoom, and copyOrientation reads the target matrix after copyMatrix has moved and scaled
	 * it.
	 */
	final ImageTransform withTarget(ShapeTransform3 newTarget) {
		ImageTransform clone = new ImageTransform(newTarget);
		clone.copyMatrix(this);
		clone.copyZoom(this);
		clone.updateInverse();
		clone.copyOrientation(this);
		return clone;
	}

	private void copyZoom(ImageTransform orig) {
		// Turned sideways, the axes swap, so each zoom takes the other axis from orig before
		// scaling by the source's own factor.
		if (ImageTransform.isSidewaysRotation(this.getSourceTransform().getRotation())) {
			this.zoomX = orig.zoomY * this.getSourceTransform().getScaleX();
			this.zoomY = orig.zoomX * this.getSourceTransform().getScaleY();
		} else {
			this.zoomX = orig.zoomX * this.getSourceTransform().getScaleX();
			this.zoomY = orig.zoomY * this.getSourceTransform().getScaleY();
		}
	}

	private void copyMatrix(ImageTransform orig) {
		// The target center is mapped through orig's inverse matrix and the target moved by the
		// difference.
		long start = this.getTargetTransform().getCenter();
		long end = orig.inverseMatrix.transformPoint(start);
		this.getTargetTransform().translate(Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)start), com.belvovio.editor.internal.support.internal.PointFactory.yOf(end) - com.belvovio.editor.internal.support.internal.PointFactory.yOf(start));
		if (ImageTransform.isSidewaysRotation(this.getSourceTransform().getRotation())) {
			this.getTargetTransform().scale(orig.zoomY, orig.zoomX);
		} else {
			this.getTargetTransform().scale(orig.zoomX, orig.zoomY);
		}
	}

	/**
	 * True for degrees in [45,135) or [225,315): 90 gives true, 180 and 315 give false.
	 */
	private static boolean isSidewaysRotation(Angle rotation) {
		double cur = rotation.toDegrees();
		return cur >= 45.0 && cur < 135.0 || cur >= 225.0 && cur < 315.0;
	}

	private void copyOrientation(ImageTransform orig) {
		int rotation;
		// Read before forwardMatrix is replaced, then multiplied onto a copy of orig's matrix.
		com.belvovio.editor.internal.support.internal.Matrix3 curForward = this.getTargetTransform().getTransformedMatrix();
		this.forwardMatrix = orig.forwardMatrix.copy();
		this.forwardMatrix.multiply(curForward, 0);
		rotation = this.getSourceTransform().getFlipOrientation();
		// Flip orientation 1 flips x, 2 flips y, 3 both; any other value flips neither.
		boolean flipX = rotation == 1 || rotation == 3;
		boolean flipY = rotation == 2 || rotation == 3;
		double theta = this.getSourceTransform().getRotation().toRadians();
		// The scale product is -1 when exactly one axis was flipped, reversing the angle: theta
		// pi/2 with scales 1 and -1 and prior angle 0 gives -pi/2.
		this.translation = theta * orig.scaleX * orig.scaleY + orig.translation;
		this.scaleX = orig.scaleX * (double)(flipX ? -1 : 1);
		this.scaleY = orig.scaleY * (double)(flipY ? -1 : 1);
	}

	private void updateInverse() {
		// Targets other than PositionedShape keep the Matrix3 created with the object.
		if (!(this.getTargetTransform() instanceof PositionedShape)) {
			return;
		}
		PositionedShape resultShape = (PositionedShape)this.getTargetTransform();
		PositionedShape shape = (PositionedShape)this.getSourceTransform();
		float dx = Float.intBitsToFloat((int)resultShape.packedCenter()) - Float.intBitsToFloat((int)shape.packedCenter());
		float dy = com.belvovio.editor.internal.support.internal.PointFactory.yOf(resultShape.packedCenter()) - com.belvovio.editor.internal.support.internal.PointFactory.yOf(shape.packedCenter());
		// Rebuilt from the zoom set in copyZoom, then shifted by how far the target center moved
		// from the source center.
		this.inverseMatrix = resultShape.createTransform(this.zoomX, this.zoomY);
		this.inverseMatrix.translate(dx, dy, 0);
		resultShape.captureBounds();
	}

	final double getScaleX() {
		return this.scaleX;
	}

	final void setScaleX(double value) {
		this.scaleX = value;
	}

	final double getScaleY() {
		return this.scaleY;
	}

	final void setScaleY(double value) {
		this.scaleY = value;
	}

	final double getTranslation() {
		return this.translation;
	}

	final void setTranslation(double value) {
		this.translation = value;
	}

	private ShapeTransform3 getSourceTransform() {
        // Created on demand when null, so callers never get null.
        return sourceTransform != null ? sourceTransform : (sourceTransform = new ShapeTransform3());
    }

	private ShapeTransform3 getTargetTransform() {
        return targetTransform != null ? targetTransform : (targetTransform = new ShapeTransform3());
    }
}
