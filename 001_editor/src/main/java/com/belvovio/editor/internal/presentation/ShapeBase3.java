/*
 * Base for types that wrap a shape; the constructor rejects null, so shape is always set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

abstract class ShapeBase3
{
	public final IShape shape;

	protected ShapeBase3(IShape shape)
	{
		if (shape == null)
		{
			throw new ArgumentNullException("shape");
		}

		this.shape = shape;
	}
}
