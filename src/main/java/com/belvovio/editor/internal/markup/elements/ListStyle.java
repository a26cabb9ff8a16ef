/*
 * Represents a DrawingML list style made of a default paragraph properties block, one block per
 * list level from 1 to 9, and an extension list, each optional. The reader constructor fills these
 * slots from child elements in any order. writeElement always emits them in the fixed order
 * default, levels 1 to 9, then extensions, all under the a prefix. The create methods fill an
 * empty slot for building a style in code and refuse to overwrite a filled one, whether it came
 * from the reader or from an earlier call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Text list styles.
 */
public class ListStyle extends TextElementBase
{
	/**
	 * Each slot is null until its child element is read or its create method is called.
	 */
	private TextParagraphProperties defPPr;
	private TextParagraphProperties lvl1PPr;
	private TextParagraphProperties lvl2PPr;
	private TextParagraphProperties lvl3PPr;
	private TextParagraphProperties lvl4PPr;
	private TextParagraphProperties lvl5PPr;
	private TextParagraphProperties lvl6PPr;
	private TextParagraphProperties lvl7PPr;
	private TextParagraphProperties lvl8PPr;
	private TextParagraphProperties lvl9PPr;
	/**
	 * The extension list is filled only by reading, since no create or get method exists for it.
	 */
	private ExtensionList3 extLst;

	/**
	 * Initializes the element from the reader.
	 *
	 * @param reader Element reader.
	 */
	public ListStyle(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				// Element names use a lower-case p, as in lvl1pPr, and map to indexes 0 to 10. If
				// a child name appears twice, the later one replaces the earlier.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0: // defPPr
						ListStyle.this.defPPr = new TextParagraphProperties(reader);
						return true;

					case 1: // lvl1pPr
						ListStyle.this.lvl1PPr = new TextParagraphProperties(reader);
						return true;

					case 2: // lvl2pPr
						ListStyle.this.lvl2PPr = new TextParagraphProperties(reader);
						return true;

					case 3: // lvl3pPr
						ListStyle.this.lvl3PPr = new TextParagraphProperties(reader);
						return true;

					case 4: // lvl4pPr
						ListStyle.this.lvl4PPr = new TextParagraphProperties(reader);
						return true;

					case 5: // lvl5pPr
						ListStyle.this.lvl5PPr = new TextParagraphProperties(reader);
						return true;

					case 6: // lvl6pPr
						ListStyle.this.lvl6PPr = new TextParagraphProperties(reader);
						return true;

					case 7: // lvl7pPr
						ListStyle.this.lvl7PPr = new TextParagraphProperties(reader);
						return true;

					case 8: // lvl8pPr
						ListStyle.this.lvl8PPr = new TextParagraphProperties(reader);
						return true;

					case 9: // lvl9pPr
						ListStyle.this.lvl9PPr = new TextParagraphProperties(reader);
						return true;

					case 10: // extLst
						ListStyle.this.extLst = new ExtensionList3(reader);
						return true;
				}

				return false;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link ListStyle ListStyle} class.
	 */
	public ListStyle()
	{
	}

	/**
	 * Writes the current object using element name.
	 *
	 * @param prefix    The namespace prefix.
	 * @param writer    URI writer.
	 * @param localName Element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		// When the writer does not map the DrawingML main URI to the a prefix, the URI is passed
		// along with the element name; otherwise null is passed. Children are written with the a
		// prefix in both cases.
		if (!"a".equals(writer.mapUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
			writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		else
			writer.writeAttributeValue(prefix, localName, null);

		// Writing in this fixed order makes output order independent of input order, and absent
		// slots are skipped.
		if (this.defPPr != null)
			this.defPPr.writeElement("a", writer, "defPPr");

		if (this.lvl1PPr != null)
			this.lvl1PPr.writeElement("a", writer, "lvl1pPr");

		if (this.lvl2PPr != null)
			this.lvl2PPr.writeElement("a", writer, "lvl2pPr");

		if (this.lvl3PPr != null)
			this.lvl3PPr.writeElement("a", writer, "lvl3pPr");

		if (this.lvl4PPr != null)
			this.lvl4PPr.writeElement("a", writer, "lvl4pPr");

		if (this.lvl5PPr != null)
			this.lvl5PPr.writeElement("a", writer, "lvl5pPr");

		if (this.lvl6PPr != null)
			this.lvl6PPr.writeElement("a", writer, "lvl6pPr");

		if (this.lvl7PPr != null)
			this.lvl7PPr.writeElement("a", writer, "lvl7pPr");

		if (this.lvl8PPr != null)
			this.lvl8PPr.writeElement("a", writer, "lvl8pPr");

		if (this.lvl9PPr != null)
			this.lvl9PPr.writeElement("a", writer, "lvl9pPr");

		if (this.extLst != null)
			this.extLst.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Throws when defPPr is already present, including one read from markup. Otherwise it creates
	 * an empty properties object, stores it and returns it for the caller to fill.
	 */
	public final TextParagraphProperties createDefPPr()
	{
		if (this.defPPr != null)
			throw new Exception("Only one <defPPr> element can be added.");

		this.defPPr = new TextParagraphProperties();
		return this.defPPr;
	}

	/**
	 * Follows the same rule as createDefPPr for level 1; the nine level methods differ only in the
	 * slot they fill.
	 */
	public final TextParagraphProperties createLvl1PPr()
	{
		if (this.lvl1PPr != null)
			throw new Exception("Only one <lvl1pPr> element can be added.");

		this.lvl1PPr = new TextParagraphProperties();
		return this.lvl1PPr;
	}

	public final TextParagraphProperties createLvl2PPr()
	{
		if (this.lvl2PPr != null)
			throw new Exception("Only one <lvl2pPr> element can be added.");

		this.lvl2PPr = new TextParagraphProperties();
		return this.lvl2PPr;
	}

	public final TextParagraphProperties createLvl3PPr()
	{
		if (this.lvl3PPr != null)
			throw new Exception("Only one <lvl3pPr> element can be added.");

		this.lvl3PPr = new TextParagraphProperties();
		return this.lvl3PPr;
	}

	public final TextParagraphProperties createLvl4PPr()
	{
		if (this.lvl4PPr != null)
			throw new Exception("Only one <lvl4pPr> element can be added.");

		this.lvl4PPr = new TextParagraphProperties();
		return this.lvl4PPr;
	}

	public final TextParagraphProperties createLvl5PPr()
	{
		if (this.lvl5PPr != null)
			throw new Exception("Only one <lvl5pPr> element can be added.");

		this.lvl5PPr = new TextParagraphProperties();
		return this.lvl5PPr;
	}

	public final TextParagraphProperties createLvl6PPr()
	{
		if (this.lvl6PPr != null)
			throw new Exception("Only one <lvl6pPr> element can be added.");

		this.lvl6PPr = new TextParagraphProperties();
		return this.lvl6PPr;
	}

	public final TextParagraphProperties createLvl7PPr()
	{
		if (this.lvl7PPr != null)
			throw new Exception("Only one <lvl7pPr> element can be added.");

		this.lvl7PPr = new TextParagraphProperties();
		return this.lvl7PPr;
	}

	public final TextParagraphProperties createLvl8PPr()
	{
		if (this.lvl8PPr != null)
			throw new Exception("Only one <lvl8pPr> element can be added.");

		this.lvl8PPr = new TextParagraphProperties();
		return this.lvl8PPr;
	}

	public final TextParagraphProperties createLvl9PPr()
	{
		if (this.lvl9PPr != null)
			throw new Exception("Only one <lvl9pPr> element can be added.");

		this.lvl9PPr = new TextParagraphProperties();
		return this.lvl9PPr;
	}

	/**
	 * Returns null when no defPPr was read or created, and the level getters below behave the same
	 * for their slots.
	 */
	public final TextParagraphProperties getDefPPr()
	{
		return this.defPPr;
	}

	public final TextParagraphProperties getLvl1PPr()
	{
		return this.lvl1PPr;
	}

	public final TextParagraphProperties getLvl2PPr()
	{
		return this.lvl2PPr;
	}

	public final TextParagraphProperties getLvl3PPr()
	{
		return this.lvl3PPr;
	}

	public final TextParagraphProperties getLvl4PPr()
	{
		return this.lvl4PPr;
	}

	public final TextParagraphProperties getLvl5PPr()
	{
		return this.lvl5PPr;
	}

	public final TextParagraphProperties getLvl6PPr()
	{
		return this.lvl6PPr;
	}

	public final TextParagraphProperties getLvl7PPr()
	{
		return this.lvl7PPr;
	}

	public final TextParagraphProperties getLvl8PPr()
	{
		return this.lvl8PPr;
	}

	public final TextParagraphProperties getLvl9PPr()
	{
		return this.lvl9PPr;
	}

	/**
	 * Positions double as switch cases in the reader, so the order must stay in step with those
	 * cases.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"defPPr", // 0
		"lvl1pPr", // 1
		"lvl2pPr", // 2
		"lvl3pPr", // 3
		"lvl4pPr", // 4
		"lvl5pPr", // 5
		"lvl6pPr", // 6
		"lvl7pPr", // 7
		"lvl8pPr", // 8
		"lvl9pPr", // 9
		"extLst" // 10
	);
}
