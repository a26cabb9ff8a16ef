package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * CT_BorderBox - Box for Applying a Border to an Object
 * <p>
 * This element specifies that a border box is to be formatted around the base object. This border box object shall
 * consist of a base (base) object; a border box object can be described by means of the borderBoxPr and
 * base elements.
 */
public class MathBorderBox extends TextElementBase
{
	private CellBorders borderBoxPr;
	private AccentElement base;

	/**
	 * The order fixes the switch indices: 0 is borderBoxPr and 1 is e.
	 */
	private static final NameIndex childNames = new NameIndex("borderBoxPr", "e");

	public MathBorderBox(final XmlReader2 reader)
	{

		// Only borderBoxPr and e are taken. Every other child name makes the filter return false.
		readChildren(reader, new NodeFilter2()
		{
			/**
			 * Receives nodes and checks whether they need to be processed.
			 */
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						borderBoxPr = new CellBorders(reader);
						break;
					case 1:
						base = new AccentElement(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link MathBorderBox} class.
	 */
	public MathBorderBox()
	{
		this.base = new AccentElement();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Writes element with its attributes and nested elements.
	 * </p>
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// borderBoxPr is written before e, following the sequence of CT_BorderBox.
		writer.writeAttributeValue(prefix, localName, null);

		// The properties are optional and are omitted when null.
		if (borderBoxPr != null)
		{
			borderBoxPr.writeElement("m", writer, "borderBoxPr");
		}

		// e is always written as m:e, with no null check.
		this.base.writeElement("m", writer, "e");
		writer.writeEndElement();
	}

	/**
	 * Sets the border box properties.
	 *
	 * @param borderBoxPr The border box properties.
	 */
	public final void setBorderBoxPr(CellBorders borderBoxPr)
	{
		this.borderBoxPr = borderBoxPr;
	}

	/**
	 * Gets the border box properties.
	 *
	 * @return The border box properties.
	 */
	public final CellBorders getBorderBoxPr()
	{
		return borderBoxPr;
	}

	/**
	 * Gets a base text for the border box.
	 *
	 * @return A base text for the border box
	 */
	public final AccentElement getBase()
	{
		return base;
	}
}
