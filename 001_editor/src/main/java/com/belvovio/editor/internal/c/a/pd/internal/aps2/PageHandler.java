/*
 * Writes a Page2 as a Page element with Width, Height and PaperTray, and rebuilds pages from those
 * attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PageHandler extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "Page";
	}

	@Override
	public boolean accepts(ApsNode objNode)
	{
		return objNode instanceof Page2;
	}

	@Override
	protected void writeContent(ApsNode objNode, DocumentWriter writer)
	{
		Page2 node = TypeHelper.cast(objNode, Page2.class);
		writer.getCache().writeFloatAttribute("Width", node.getSize().getWidth());
		writer.getCache().writeFloatAttribute("Height", node.getSize().getHeight());
		writer.getCache().writeIntAttribute("PaperTray", node.getPaperTray());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		float width[] = new float[]{0};
		float height[] = new float[]{0};
		int paperTray[] = new int[]{0};
		
		// Width and Height are both required; if either is missing, createNode returns null.
		boolean reed = reader.tryGetFloat("Width", width) &&
			reader.tryGetFloat("Height", height);

		float widthValue = width[0];
		float heightValue = height[0];

		if (reed)
		{
			// PaperTray is optional: when present the size-and-tray constructor is used, otherwise
			// the width-and-height one, e.g. Width 612, Height 792 with no tray gives new
			// Page2(612, 792).
			reed = reader.tryGetInt("PaperTray", paperTray);
			int paperTrayValue = paperTray[0];

			if (reed)
				return new Page2(new SizeF2(widthValue, heightValue), paperTrayValue);
			
			return new Page2(widthValue, heightValue);
		}
		
		return null;
	}
}
