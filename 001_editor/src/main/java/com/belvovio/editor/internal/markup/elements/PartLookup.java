/*
 * Finds the first chart part in a group whose root element has a uri attribute equal to the given
 * value, and lets callers reset that part's uri through setUri. A null group, or no match, yields
 * null and nothing is changed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;

public abstract class PartLookup
{
	protected static ChartPart findPart(final ItemGroup group, final String uri)
	{

		if (group == null)
			return null;

		for (final XmlDocumentWrapper part : group.getItems())
		{
			// Parts whose document has no root element are skipped, not treated as errors.
			if (part.getDocument().getDocumentElement() != null)
			{
				final XmlAttribute attr = part.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
				if (attr != null && StringHelper.equals(attr.getValue() , uri))
				{
					// The cast assumes every matching item is a ChartPart; any other type throws
					// ClassCastException.
					return (ChartPart) part;
				}
			}
		}

		return null;
	}

	protected static void clearUri(final ItemGroup group, final String uri)
	{
		final ChartPart part = findPart(group, uri);
		if (part != null)
			part.setUri("");
	}
}
