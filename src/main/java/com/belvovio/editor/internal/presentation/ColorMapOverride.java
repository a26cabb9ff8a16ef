package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ColorMappingElement;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The color map override element (clrMapOvr).
 */
final class ColorMapOverride extends ColorMappingElement
{
	/**
	 * Index 0 is the only child element name that is recognized.
	 */
	private static final NameIndex elementNameTable = new NameIndex(
		"clrMapOvr"
	);

	private ColorMapOverride(XmlReader2 reader)
	{
		super(reader);
	}

	public ColorMapOverride()
	{
		super();
	}

	public static ColorMapOverride readFrom(XmlReader2 reader)
	{
		String rootName = reader.getName();

		// An empty element has no children and no end tag, so the loop would read past it.
		if (reader.isEmptyElement())
		{
			return new ColorMapOverride();
		}

		ColorMapOverride result = null;
		boolean goNext = false;

		// After a skip the reader already stands on the next node, so it is not read again;
		// node type 15 is the end element of the root
		while ((goNext && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), rootName)))
		{
			goNext = false;

			// Only element nodes (type 1) are matched against the name table
			if (reader.getNodeType() == 1)
			{
				switch (elementNameTable.indexOf(reader.getName()))
				{
					case 0:
						// A later matching child replaces an earlier one.
						result = new ColorMapOverride(reader);
						break;

					default:
						// Unrecognized elements are skipped whole, including their subtree.
						reader.skip();
						goNext = true;
						break;
				}
			}
		}

		// The method never returns null; without a matching child it returns a default instance.
		if (result == null)
		{
			return new ColorMapOverride();
		}

		return result;
	}
}
