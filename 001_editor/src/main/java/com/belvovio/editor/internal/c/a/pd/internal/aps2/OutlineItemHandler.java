/*
 * Writes a RenderNode as an OutlineItem with Title, Level and Origin attributes, and reads those
 * attributes back into a new RenderNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class OutlineItemHandler extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "OutlineItem";
	}

	@Override
	public boolean accepts(ApsNode objNode)
	{
		return objNode instanceof RenderNode;
	}

	@Override
	protected void writeContent(ApsNode objNode, DocumentWriter writer)
	{
		// Relies on getCache being set, which happens once DocumentWriter.getWriter has been
		// called.
		RenderNode node = TypeHelper.cast(objNode, RenderNode.class);
		writer.getCache().writeTextAttribute("Title", node.getTitle());
		writer.getCache().writeIntAttribute("Level", node.getLevel());
        writer.getCache().writeAttribute("Origin", node.getOrigin().copy());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		PointF2 originValue = new PointF2();
		String title[] = new String[]{null};
		PointF2 origin[] = new PointF2[]{originValue};
		int level[] = new int[]{0};
		
		// The && chain stops at the first missing attribute; a node is built only when all three
		// are read, otherwise the method returns null.
		boolean reed = reader.tryGetString("Title", title) &&
			reader.tryGetPoint("Origin", origin) &&
			reader.tryGetInt("Level", level);

		String titleValue = title[0];
		// The reader may place a new point in origin[0]; copying it into originValue keeps one
		// local point either way.
		origin[0].copyTo(originValue);
		int levelValue = level[0];
		
		if (reed)
			return new RenderNode(originValue.copy(), levelValue, titleValue);

		return null;
	}
}
