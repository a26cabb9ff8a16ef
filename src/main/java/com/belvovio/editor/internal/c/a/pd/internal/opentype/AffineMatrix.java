/*
 * A six-value affine transform with two scale, two shear and two translation components. The
 * values are fixed at construction and are only read back through the getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Represents an affine 2d transform.
 * 
 */
class AffineMatrix implements AffineTransform2 {

	private double scaleX;
	private double shearX;
	private double translateX;
	private double shearY;
	private double scaleY;
	private double translateY;

	/**
	 * Arguments come in the order scaleX, shearX, shearY, scaleY, translateX, translateY, which
	 * differs from the order the fields are declared in.
	 */
	public AffineMatrix(double scaleX, double shearX, double shearY, double scaleY, double translateX, double translateY) {
		this.scaleX = scaleX;
		this.shearX = shearX;
		this.shearY = shearY;
		this.scaleY = scaleY;
		this.translateX = translateX;
		this.translateY = translateY;
	}

	public double getScaleX() {
		return scaleX;
	}

	public double getShearX() {
		return shearX;
	}

	public double getShearY() {
		return shearY;
	}

	public double getScaleY() {
		return scaleY;
	}

	public double getTranslateX() {
		return translateX;
	}

	public double getTranslateY() {
		return translateY;
	}

}
