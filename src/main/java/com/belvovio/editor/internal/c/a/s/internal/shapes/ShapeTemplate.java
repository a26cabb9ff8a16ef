/*
 * Abstract base whose cloneT returns the result of copy, so each subclass only has to implement
 * copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

public abstract class ShapeTemplate implements IGenericCloneable
{
	public abstract ShapeTemplate copy();
	
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
