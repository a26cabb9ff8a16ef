/*
 * Holds twelve theme color slots plus an optional extension list. Reading takes each slot from an
 * attribute named bg1 through folHlink, converted by ThemeColorIndex.parse, and then reads an
 * extLst child. Writing formats every slot back with ThemeColorIndex.format and appends the
 * extension list when present. Getters and setters expose each slot as a raw byte.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ColorScheme2 extends TextElementBase
{
	/**
	 * Each slot stays 0 when its attribute is absent or the instance is built empty, and that 0 is
	 * still formatted and written.
	 */
	private byte background1;
	private byte text1;
	private byte background2;
	private byte text2;
	private byte accent1;
	private byte accent2;
	private byte accent3;
	private byte accent4;
	private byte accent5;
	private byte accent6;
	private byte hyperlink;
	private byte followedHyperlink;
	private ExtensionList3 extension;
	/**
	 * Indices 0 to 11 name attributes and index 12 names the only recognized child element, so one
	 * table serves both callbacks.
	 */
	private static final NameIndex COLOR_NAMES = new NameIndex("bg1", "tx1",
		"bg2", "tx2",
		"accent1", "accent2",
		"accent3", "accent4",
		"accent5", "accent6",
		"hlink", "folHlink",
		"extLst");

	public ColorScheme2(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Unknown attribute names return false and leave every slot untouched.
				switch (COLOR_NAMES.indexOf(name))
				{
					case 0:
						background1 = ThemeColorIndex.parse(value);
						return true;
					case 1:
						text1 = ThemeColorIndex.parse(value);
						return true;
					case 2:
						background2 = ThemeColorIndex.parse(value);
						return true;
					case 3:
						text2 = ThemeColorIndex.parse(value);
						return true;
					case 4:
						accent1 = ThemeColorIndex.parse(value);
						return true;
					case 5:
						accent2 = ThemeColorIndex.parse(value);
						return true;
					case 6:
						accent3 = ThemeColorIndex.parse(value);
						return true;
					case 7:
						accent4 = ThemeColorIndex.parse(value);
						return true;
					case 8:
						accent5 = ThemeColorIndex.parse(value);
						return true;
					case 9:
						accent6 = ThemeColorIndex.parse(value);
						return true;
					case 10:
						hyperlink = ThemeColorIndex.parse(value);
						return true;
					case 11:
						followedHyperlink = ThemeColorIndex.parse(value);
						return true;
					default:
						return false;
				}
			}

		});
		readChildren(reader,
			new NodeFilter2()
			{

				@Override
				public boolean accept(XmlReader2 node)
				{
					// Only extLst is accepted; a second extLst child replaces the first.
					switch (COLOR_NAMES.indexOf(reader.getName()))
					{
						case 12:
							extension = new ExtensionList3(reader);
							return true;
						default:
							return false;
					}
				}

			}
		);
	}

	public ColorScheme2()
	{
	}

	/**
	 * Leaves every field at its Java default, the same as the no-argument constructor.
	 */
	protected ColorScheme2(boolean flag)
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// All twelve attributes are written unconditionally in a fixed order, so an unset slot
		// comes out as ThemeColorIndex.format(0).
		writer.writeAttributeUri("bg1", ThemeColorIndex.format(background1));
		writer.writeAttributeUri("tx1", ThemeColorIndex.format(text1));
		writer.writeAttributeUri("bg2", ThemeColorIndex.format(background2));
		writer.writeAttributeUri("tx2", ThemeColorIndex.format(text2));
		writer.writeAttributeUri("accent1", ThemeColorIndex.format(accent1));
		writer.writeAttributeUri("accent2", ThemeColorIndex.format(accent2));
		writer.writeAttributeUri("accent3", ThemeColorIndex.format(accent3));
		writer.writeAttributeUri("accent4", ThemeColorIndex.format(accent4));
		writer.writeAttributeUri("accent5", ThemeColorIndex.format(accent5));
		writer.writeAttributeUri("accent6", ThemeColorIndex.format(accent6));
		writer.writeAttributeUri("hlink", ThemeColorIndex.format(hyperlink));
		writer.writeAttributeUri("folHlink", ThemeColorIndex.format(followedHyperlink));
		if (extension != null)
		{
			// Written after all attributes, as the last content before the end tag.
			extension.writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final void setExtension(ItemGroup item)
	{
		// The argument must be an ExtensionList3 or null; any other ItemGroup makes the cast throw
		// ClassCastException.
		extension = (ExtensionList3)item;
	}

	public final byte getBackground1()
	{
		return background1;
	}

	/**
	 * Setters store the byte as given; it is next used when writeElement passes it to
	 * ThemeColorIndex.format.
	 */
	public final void setBackground1(byte value)
	{
		background1 = value;
	}

	public final byte getText1()
	{
		return text1;
	}

	public final void setText1(byte value)
	{
		text1 = value;
	}

	public final byte getBackground2()
	{
		return background2;
	}

	public final void setBackground2(byte value)
	{
		background2 = value;
	}

	public final byte getText2()
	{
		return text2;
	}

	public final void setText2(byte value)
	{
		text2 = value;
	}

	public final byte getAccent1()
	{
		return accent1;
	}

	public final void setAccent1(byte value)
	{
		accent1 = value;
	}

	public final byte getAccent2()
	{
		return accent2;
	}

	public final void setAccent2(byte value)
	{
		accent2 = value;
	}

	public final byte getAccent3()
	{
		return accent3;
	}

	public final void setAccent3(byte value)
	{
		accent3 = value;
	}

	public final byte getAccent4()
	{
		return accent4;
	}

	public final void setAccent4(byte value)
	{
		accent4 = value;
	}

	public final byte getAccent5()
	{
		return accent5;
	}

	public final void setAccent5(byte value)
	{
		accent5 = value;
	}

	public final byte getAccent6()
	{
		return accent6;
	}

	public final void setAccent6(byte value)
	{
		accent6 = value;
	}

	public final byte getHyperlink()
	{
		return hyperlink;
	}

	public final void setHyperlink(byte value)
	{
		hyperlink = value;
	}

	public final byte getFollowedHyperlink()
	{
		return followedHyperlink;
	}

	public final void setFollowedHyperlink(byte value)
	{
		followedHyperlink = value;
	}

	/**
	 * Returns the list typed as ItemGroup, matching the parameter type of setExtension.
	 */
	public final ItemGroup getExtension()
	{
		return extension;
	}
}
