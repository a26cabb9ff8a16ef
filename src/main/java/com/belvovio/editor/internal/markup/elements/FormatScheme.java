/*
 * Holds a named format scheme made of a name attribute and four style-list children. The reading
 * constructor takes the name attribute and builds each style list from its matching child. The
 * no-argument constructor creates four empty lists instead. writeElement writes the name only when
 * it is non-empty, then writes the four lists with prefix "a" in a fixed order: fill, line,
 * effect, background fill.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Named scheme of fill, line, effect and background fill style lists.
 *
 */
public class FormatScheme extends TextElementBase
{
	private String name;
	private FillList fillStyles;
	private LineCollection lineStyles;
	private EffectStyleList effectStyles;
	private FillCollection bgFillStyles;

	/**
	 * Index 0 is the name attribute and indexes 1 to 4 are the child tags; the attribute handler
	 * and the child filter read different ranges of this one table.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("name", "fillStyleLst", "lnStyleLst", "effectStyleLst", "bgFillStyleLst");

	public FormatScheme(final XmlReader2 reader)
	{
		// The name starts as the empty string, which writeElement treats as having no name.
		resetName();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTR_NAMES.indexOf(name))
				{
					case 0:
						FormatScheme.this.name = value;
						return true;
				}

				return false;
			}
		});

		// A repeated child tag replaces the earlier list, so only the last one of each kind is
		// kept.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						fillStyles = new FillList(reader);
						break;
					case 2:
						lineStyles = new LineCollection(reader);
						break;
					case 3:
						effectStyles = new EffectStyleList(reader);
						break;
					case 4:
						bgFillStyles = new FillCollection(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Creates empty lists so that writeElement has all four to write.
	 */
	public FormatScheme()
	{
		resetName();
		fillStyles = new FillList();
		lineStyles = new LineCollection();
		effectStyles = new EffectStyleList();
		bgFillStyles = new FillCollection();
	}

	private void resetName()
	{
		this.name = "";
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (!"".equals(name))
			writer.writeAttributeUri("name", name);

		// This order fixes the output order, whatever order the children were read in.
		fillStyles.writeElement("a", writer, "fillStyleLst");

		lineStyles.writeElement("a", writer, "lnStyleLst");

		effectStyles.writeElement("a", writer, "effectStyleLst");

		bgFillStyles.writeElement("a", writer, "bgFillStyleLst");

		writer.writeEndElement();
	}

	/** Gets name.

	 @return Name.
	 */
	public final String getName()
	{
		return name;
	}

	/** Sets name.

	 @param value Name.
	 */
	public final void setName(String value)
	{
		// Setting "" removes the name attribute from the output.
		this.name = value;
	}

	/** Gets fill styles.

	 @return Fill styles.
	 */
	public final FillList getFillStyles()
	{
		return fillStyles;
	}

	/** Gets line styles.

	 @return Line styles.
	 */
	public final LineCollection getLineStyles()
	{
		return lineStyles;
	}

	/** Gets effect styles.

	 @return Effect styles.
	 */
	public final EffectStyleList getEffectStyles()
	{
		return effectStyles;
	}

	/** Gets background fill styles.

	 @return Background fill styles.
	 */
	public final FillCollection getBgFillStyles()
	{
		return bgFillStyles;
	}
}
