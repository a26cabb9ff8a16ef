/*
 * Maps a text label to a "Bookmark" element, with its text in a Name attribute and its location in
 * an Origin element. Reading returns a new label only when both values are found, and null
 * otherwise.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements serialization of bookmarks.
 */
class BookmarkSerializer extends ElementSerializer
{

	@Override
	protected String getElementName()
	{
		return "Bookmark";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.isOfType(element, TextLabel.class);
	}

	@Override
	protected void writeElement(VisualElement element, XmlExportContext context)
	{
		final TextLabel label = TypeHelper.castTo(element, TextLabel.class);

		context.getWriter().writeAttribute("Name", label.getText());

		context.getWriter().writeElement("Origin", label.getLocation());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		String name = null;

		PointF2 origin = new PointF2();

		String[] nameRef = {name};
		PointF2[] originRef = {origin};

		boolean hasName;
		boolean readOrigin;

		{
			hasName = reader.tryGetString("Name", nameRef);
			// Origin is looked up only after a name was found, so a missing name skips the point
			// lookup.
			readOrigin = hasName && reader.tryGetPoint("Origin", originRef);
		}

		name = nameRef[0];
		originRef[0].copyTo(origin);

		// A name without an origin still gives null, so both parts are required.
		if (hasName && readOrigin)
			return new TextLabel(origin.copy(), name);

		return null;
	}

}
