package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;

/**
 * Matrix of 9 or 12 elements
 */
public class ColorMatrix2 {
	// matrix can have 12 or 9 elements only
	private float[] matrix;

	/**
	 * The array is kept by reference, not copied, so later changes to it change the transform.
	 */
	public ColorMatrix2(float[] matrix) {
		if ((matrix.length != 12 && (matrix.length != 9))) {
			throw new ArgumentException("Matrix can have 12 or 9 elements only");
		}

		this.matrix = matrix;
	}

	/// <summary>
	///     Applies matrix transformation for the given color
	/// </summary>
	/// <param name="rgb">array of 3 float values</param>
	public void apply(float[] rgb) {
		// rgb needs at least three elements and is overwritten in place. Inputs are clamped before
		// multiplying and results after, so the offsets cannot push a channel outside the clamp
		// range.
		float r = ColorUtils.clamp01(rgb[0]);
		float g = ColorUtils.clamp01(rgb[1]);
		float b = ColorUtils.clamp01(rgb[2]);

		float c1 = (matrix[0] * r) + (matrix[1] * g) + (matrix[2] * b);
		float c2 = (matrix[3] * r) + (matrix[4] * g) + (matrix[5] * b);
		float c3 = (matrix[6] * r) + (matrix[7] * g) + (matrix[8] * b);

		// Elements 0..8 are the rows of a 3x3 matrix; with 12 elements, 9..11 are per-channel
		// offsets.
		if (matrix.length == 12) {
			c1 += matrix[9];
			c2 += matrix[10];
			c3 += matrix[11];
		}

		rgb[0] = ColorUtils.clamp01(c1);
		rgb[1] = ColorUtils.clamp01(c2);
		rgb[2] = ColorUtils.clamp01(c3);
	}
}
