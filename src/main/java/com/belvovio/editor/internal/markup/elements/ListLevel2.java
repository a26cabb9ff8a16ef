package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * One text:level element with optional xlink attributes and optional binary-data and
 * list-level-properties children. It is read from an XmlReader2 and written back with
 * writeElement.
 */
public class ListLevel2 extends TextElementBase
{

	/** Value of the text:level attribute. */
	private long level;

	/** Value of the xlink:href attribute, the link target. */
	private String href;

	/** Value of the xlink:type attribute; defaults to simple. */
	private int linkType;

	/** Value of the xlink:show attribute. */
	private int show;

	/** Value of the xlink:actuate attribute. */
	private int actuate;

	/** Text content of the binary-data element. */
	private String binaryData;

	/** The list-level-properties child element. */
	private ListLevelProperties listLevelProperties;

	public static final int simpleType = PropertyTypeLookup.parse("simple");

	/**
	 * Attribute names sit at indexes 0 to 4 and child element names at 5 and 6. The case numbers
	 * in the constructor depend on this order, so reordering the list breaks parsing.
	 */
	private static final NameIndex knownAttributes;
	static
	{
		knownAttributes = new NameIndex("text:level", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate",
				"binary-data", "list-level-properties");
	}

	public ListLevel2(final XmlReader2 reader)
	{

		// Defaults are set before reading. An attribute missing from the input then keeps the
		// value that writeElement treats as absent and leaves out.
		this.setDefaults();

		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (knownAttributes.indexOf(attributeName))
				{
					case 0:
						level = parseUnsignedLong(value);
						return true;

					case 1:
						href = value;
						return true;

					case 2:
						linkType = PropertyTypeLookup.parse(value);
						return true;

					case 3:
						show = EmbedTypeMap.parseType(value);
						return true;

					case 4:
						actuate = EventTriggerMapper.parseEvent(value);
						return true;

					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (knownAttributes.indexOf(reader.getLocalName()))
				{
					case 5:
						binaryData = reader.getValue();
						// A self-closing element has no end node, so the loop must not run.
						// Otherwise it would read past the element.
						if (!reader.isEmptyElement())
						{
							// append the element's remaining text up to its end node
							while (reader.getNodeType() != 15)
							{
								reader.read();
								binaryData = StringHelper.concat(binaryData, reader.getValue());
							}
						}
						break;

					case 6:
						listLevelProperties = new ListLevelProperties(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public ListLevel2()
	{
		this.setDefaults();
	}

	private void setDefaults()
	{
		// xlink:type is written only when it differs from simpleType. An explicit "simple" in the
		// input is therefore dropped on output.
		this.linkType = simpleType;
		this.show = 0;
		this.actuate = 0;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// text:level is always written, as 0 when it was never read or set.
		writer.writeAttributeUri("text:level", XmlConvert.toString(this.level));

		if (this.href != null)
			writer.writeAttributeUri("xlink:href", this.href);

		if (this.linkType != simpleType)
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));

		if (this.show != 0)
			writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(this.show));

		if (this.actuate != 0)
			writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(this.actuate));

		if (this.binaryData != null)
		{
			// Children always use the "office" and "style" prefixes, whatever prefix the element
			// itself was given.
			this.writeTextElement("office", writer, "binary-data", this.binaryData, false);
		}

		if (this.listLevelProperties != null)
		{
			this.listLevelProperties.writeElement("style", writer, "list-level-properties");
		}

		// Closes the element opened by writeAttributeValue. All attributes have to be written
		// before the first child.
		writer.writeEndElement();
	}

	public final ListLevelProperties addListLevelProperties()
	{
		// At most one list-level-properties child is allowed, whether it was parsed or added
		// earlier.
		if (this.listLevelProperties != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <list_level_properties> element can be added.");

		this.listLevelProperties = new ListLevelProperties();
		return this.listLevelProperties;
	}

	/** Value of the text:level attribute.
	* Getter
	* @return Value of the attribute.
	*/
	public final long getLevel()
	{
		return this.level;
	}

	/** Value of the text:level attribute.
	* Setter
	* @param value Value of the attribute.
	*/
	public final void setLevel(long value)
	{
		this.level = value;
	}

	/** Value of the xlink:href attribute, the link target.
	* Getter
	* @return Value of the attribute.
	*/
	public final String getHref()
	{
		return this.href;
	}

	/** Value of the xlink:href attribute, the link target.
	* Setter
	* @param value Value of the attribute.
	*/
	public final void setHref(String value)
	{
		this.href = value;
	}

	/** Value of the xlink:type attribute; defaults to simple.
	* Setter
	* @param value Value of the attribute.
	*/
	public final void setLinkType(int value)
	{
		this.linkType = value;
	}

	/** Value of the xlink:show attribute.
	* Setter
	* @param value Value of the attribute.
	*/
	public final void setShow(int value)
	{
		this.show = value;
	}

	/** Value of the xlink:actuate attribute.
	* Setter
	* @param value Value of the attribute.
	*/
	public final void setActuate(int value)
	{
		this.actuate = value;
	}

	/** The list-level-properties child element.
	* Getter
	* @return The child element.
	*/
	public final ListLevelProperties getListLevelProperties()
	{
		return this.listLevelProperties;
	}

}
