package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Defines a table column with its repeat count, style, visibility and default cell style.
 */
public class TableColumn2 extends TextElementBase
{
	private long columnsRepeated;
	private String styleName;
	private int visibility;
	private String defaultCellStyleName;

	/**
	 * The default "visible" visibility value.
	 */
	public static final int VISIBLE_VALUE = VisibilityMode.parseMode("visible");

	/**
	 * The order fixes the switch indices 0 to 3: repeat count, style name, visibility, and default
	 * cell style.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:number-columns-repeated", "table:style-name", "table:visibility", "table:default-cell-style-name");

	/**
	 * Initializes a new instance of the {@link TableColumn2} class.
	 *
	 * @param reader The reader to initialize from.
	 */
	public TableColumn2(final XmlReader2 reader)
	{
		// Defaults are set before reading, so missing attributes mean one visible column.
		applyDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String localName, String value) {
				switch(attributeNames.indexOf(localName))
				{
					case 0:
						// The value is parsed as unsigned and held in a long.
						columnsRepeated = parseUnsignedLong(value);
						break;
					case 1:
						styleName =value;
						break;
					case 2:
						visibility = VisibilityMode.parseMode(value);
						break;
					case 3:
						defaultCellStyleName = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});



		// Child content is skipped. Only the attributes are kept.
		skipElement(reader);
	}

	/**
	 * Initializes a new instance of the {@link TableColumn2} class.
	 */
	public TableColumn2()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		// These defaults match the values that writeElement leaves out, so a default column is
		// written with no repeat or visibility attribute.
		this.columnsRepeated = 1L;
		this.visibility = VISIBLE_VALUE;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Writes element attributes.
	 * </p>
	 *
	 * @param prefix
	 * @param writer
	 * @param localName
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Only the low 32 bits are compared with 1. For example, 1 is omitted and 3 is written as
		// "3", but 4294967297 (2^32 + 1) also counts as 1 and is omitted.
		if (((long)this.columnsRepeated & 0xFFFFFFFFL) != 1)
		{
			writer.writeAttributeUri("table:number-columns-repeated", XmlConvert.format(this.columnsRepeated));
		}

		if (this.styleName != null)
		{
			writer.writeAttributeUri("table:style-name", this.styleName);
		}

		// Visible is the default and is not written.
		if (this.visibility != VISIBLE_VALUE)
		{
			writer.writeAttributeUri("table:visibility", VisibilityMode.formatMode(this.visibility));
		}

		if (this.defaultCellStyleName != null)
		{
			writer.writeAttributeUri("table:default-cell-style-name", this.defaultCellStyleName);
		}

		writer.writeEndElement();
	}

	/**
	 * Gets the column style name.
	 *
	 * @return The column style name.
	 */
	public final String getStyleName()
	{
		return this.styleName;
	}

	/**
	 * Sets the column style.
	 *
	 * @param value the column style.
	 */
	public final void setStyleName(String value)
	{
		this.styleName = value;
	}
}
