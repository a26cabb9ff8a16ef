package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.k;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;

/**
 * Helper for matrix operations.
 */
public final class MatrixHelper
{
 
	/**
	 * Transforms a length value using matrix.
	 *
	 * @param matrix the transformation matrix
	 * @param length the length to transform
	 * @return transformed length
	 */
	public static float transformLength(k matrix, float length) {
		if (matrix == null) {
			throw new ArgumentNullException("matrix");
		}

		// The same length goes in both coordinates and only b() of the result is kept, so the
		// other axis is discarded.
		X point = new X(length, length);
		X transformed = matrix.a(point);
		return transformed.b();
	}

	/**
	 * Checks that the matrix's e() and h() elements are non-zero at five-digit precision.
	 *
	 * @param matrix the matrix to check
	 * @return true if both elements are non-zero
	 */
	public static boolean isInvertible(k matrix) {
		if (matrix == null) {
			throw new ArgumentNullException("matrix");
		}

		// Only e() and h() are tested; the other elements never affect the result.
		return bC.a((double) matrix.e(), 5) != 0.0 &&
				bC.a((double) matrix.h(), 5) != 0.0;
	}

	/**
	 * Creates a matrix that keeps only the e() and h() elements of the given one.
	 *
	 * @param matrix the original matrix
	 * @return new matrix with all other elements set to zero
	 */
	public static k withoutTranslation(k matrix) {
		if (matrix == null) {
			throw new ArgumentNullException("matrix");
		}

		// A new k is returned and the given matrix is not changed by this method.
		return new k(
				matrix.e(), 0.0f, 0.0f, matrix.h(), 0.0f, 0.0f
		);
	}

	// ==================== Private Constructor ====================

	private MatrixHelper() {
	}
}
