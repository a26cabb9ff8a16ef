package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * A drawing object that has bounds and can be transformed: shapes, figures and paths.
 */
public abstract class ObjectWithBounds
{
	/**
	 * Gets the object's bounds.
	 */
	public abstract RectangleF getBounds();

	/**
	 * Gets the object's bounds after it is transformed by the given matrix.
	 */
	public abstract RectangleF getBounds(Matrix matrix);

	/**
	 * Gets the object's bounds after it is transformed by the given matrix and drawn with the given pen.
	 */
	public abstract RectangleF getBounds(Matrix matrix, Pen pen);

	/**
	 * Transforms the object by the given matrix.
	 */
	public abstract void transform(Matrix transform);
}
