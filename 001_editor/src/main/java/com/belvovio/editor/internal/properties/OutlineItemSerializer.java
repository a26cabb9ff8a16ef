/*
 * Writes outline entries as OutlineItem elements with Title and Level attributes and an Origin
 * property, and reads them back only when all three are present; a missing one yields null, which
 * the base read() passes through without applying Id or Attributes.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class OutlineItemSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "OutlineItem";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.is(element, StyledElement.class);
	}

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		StyledElement outlineItem = TypeHelper.as(element, StyledElement.class);
		XmlElementWriter writer = context.getWriter();
		writer.writeAttribute("Title", outlineItem.getLabel());
		writer.writeAttribute("Level", outlineItem.getCount());
		writer.writeProperty("Origin", outlineItem.getStyle());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		PointF2 point = new PointF2();
		int level = 0;

		String[] title = new String[] { null };
		PointF2[] originPoint = new PointF2[] { point };
		int[] levelNew = new int[] { level };
		// Reads run in the order Title, Origin, Level and stop at the first one missing.
		boolean hasRequiredData = reader.tryGetString("Title", title) &&
			reader.tryGetPoint("Origin", originPoint) &&
			reader.tryGetInt("Level", levelNew);

		title = new String[] { title[0] };
		originPoint = new PointF2[] { originPoint[0] };
		levelNew = new int[] { levelNew[0] };

		return hasRequiredData ?
			new StyledElement(originPoint[0], levelNew[0], title[0]) :
			null;
	}
}
