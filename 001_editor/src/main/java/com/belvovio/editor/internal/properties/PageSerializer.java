/*
 * Stores a page's width and height as separate properties plus its paper tray index, and on read
 * requires both dimensions, choosing the constructor by whether PaperTray is present.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "Page";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.is(element, Page2.class);
	}

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		Page2 page = TypeHelper.as(element, Page2.class);

		context.getWriter().writeProperty("Width", page.getSize().getWidth());
		context.getWriter().writeProperty("Height", page.getSize().getHeight());
		context.getWriter().writeAttribute("PaperTray", page.getIndex());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		float defaultWidth = 0;
		float defaultHeight = 0;

		float[] width = new float[] { defaultWidth };
		float[] height = new float[] { defaultHeight };

		// Height is read only when Width was found; if either is missing, no page is created.
		boolean hasSize = reader.tryGetFloat("Width", width) &&
			reader.tryGetFloat("Height", height);
		width = new float[] { width[0] };
		height = new float[] { height[0] };

		if (hasSize)
		{
            int[] bin = new int[] { 0 };
            // Width 612, height 792 and PaperTray 2 build Page2(new SizeF2(612, 792), 2); without
            // PaperTray, Page2(612, 792) is used.
            if (reader.tryGetInt("PaperTray", bin))
				return new Page2(new SizeF2(width[0], height[0]), bin[0]);
			else
				return new Page2(width[0], height[0]);
		}
		else
			return null;
	}
}
