/*
 * Abstract base whose cloneT delegates to copy; each subclass supplies copy, returning a
 * ShapeTemplateC, and gets cloneT from it.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 * Base template.
 */
public abstract class ShapeTemplateC implements IGenericCloneable
{
	public abstract ShapeTemplateC copy();
	
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
