package com.belvovio.editor.internal.platform.dotnet.ms.core.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * Helpers over the System.Drawing matrix.
 */
public final class MatrixUtil
{
	private MatrixUtil()
	{
	}

	/**
	 * An "empty" matrix is the identity: elements exactly 1, 0, 0, 1, 0, 0.
	 */
	public static boolean isMatrixEmpty(Matrix matrix)
	{
		return matrix.getNativeObject().isIdentity();
	}
}
