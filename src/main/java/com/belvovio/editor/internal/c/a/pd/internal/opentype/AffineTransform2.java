package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The six elements of a 2d affine transform (as in a font matrix): scale, shear and translation.
 */
interface AffineTransform2 {

	double getScaleX();

	double getShearX();

	double getShearY();

	double getScaleY();

	double getTranslateX();

	double getTranslateY();
}
