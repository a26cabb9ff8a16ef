package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeNode;

final class ObjectCloner
{
	/**
	 * Creates a new ShapeNode of the source's type name, copying its fill when stroke is true and
	 * its line when outline is true; exceptions are rethrown wrapped in RuntimeException.
	 */
	static ShapeNode copyObject(ShapeNode source, boolean stroke, boolean outline)
	{
		try
		{
			ShapeNode theClone = new ShapeNode(source.getDescriptor().getTypeName());
			theClone.setFill(stroke ? source.getFill() : null);
			theClone.setLine(outline ? source.getLine() : null);
			return theClone;
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
