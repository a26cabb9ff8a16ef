/*
 * Writes a PathFigure's closed flag as IsClosed and restores it when reading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PathFigureHandler extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "PathFigure";
	}

	@Override
	public boolean accepts(ApsNode objNode)
	{
		return objNode instanceof PathFigure;
	}

	@Override
	protected void writeContent(ApsNode objNode, DocumentWriter writer)
	{
		PathFigure node = TypeHelper.cast(objNode, PathFigure.class);
		writer.getCache().writeBooleanAttribute("IsClosed", node.isClosed());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		// A figure is returned even when IsClosed is absent, unlike the page and outline handlers,
		// which return null; in that case it keeps the closed state a new PathFigure starts with.
		PathFigure node = new PathFigure();
		boolean isClosed[] = new boolean[]{false};
		
		boolean reed = reader.tryGetBoolean("IsClosed", isClosed);

		boolean isClosedValue = isClosed[0];
		if (reed)
			node.setClosed(isClosedValue);
	
		return node;
	}
}
