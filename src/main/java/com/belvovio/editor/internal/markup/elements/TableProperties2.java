/*
 * Models table properties: seven boolean flags read from attributes and up to three single-choice
 * child slots for fill, effect and table style, plus an optional extension list. Reading stores
 * each recognised child into its slot, so a later child of the same group replaces an earlier one;
 * the create methods instead refuse to replace a filled slot. writeElement emits the true flags as
 * attributes, then the fill, effect, style and extension children in that fixed order, recovering
 * each slot's type from the NamedObject name through the same ELEMENT_NAMES positions used when
 * reading.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Table Properties.
 */
public class TableProperties2 extends TextElementBase
{
	/**
	 * rtl (Right To Left Table)
	 * 
	 */
	private boolean rightToLeft;

	/**
	 * firstRow (First Row)
	 * 
	 */
	private boolean firstRow;

	/**
	 * firstCol (First Column)
	 * 
	 */
	private boolean firstCol;

	/**
	 * lastRow (Last Row)
	 * 
	 */
	private boolean lastRow;

	/**
	 * lastCol (Last Column)
	 * 
	 */
	private boolean lastCol;

	/**
	 * bandRow (Banded Row)
	 * 
	 */
	private boolean bandRow;

	/**
	 * bandCol (Banded Column)
	 * 
	 */
	private boolean bandCol;

	/**
	 * noFill (No Fill)
	 * solidFill (Solid Fill)
	 * gradFill (Gradient Fill)
	 * blipFill (Picture Fill)
	 * pattFill (Pattern Fill)
	 * grpFill (Group Fill)
	 * 
	 */
	private NamedObject fillProperties;

	/**
	 * effectLst (Effect Container)
	 * effectDag (Effect Container)
	 * 
	 */
	private NamedObject effectProperties;

	/**
	 * tableStyle (Table Style)
	 * tableStyleId (Table Style Id)
	 * 
	 */
	private NamedObject tableStyleProperties;

	/**
	 * Optional; written last, and only when not null.
	 */
	private ExtensionList3 extLst;

	/**
	 * Indexes 0 to 6 are attribute flags and 7 to 17 are child names, grouped as fill 7 to 12,
	 * effect 13 and 14, style 15 and 16, and extLst 17; the switches below use these positions
	 * directly as case labels.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex("rtl", "firstRow", "firstCol", "lastRow", "lastCol",
			"bandRow", "bandCol", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst",
			"effectDag", "tableStyle", "tableStyleId", "extLst");

	/**
	 * Flags are set to false before attributes are read, so an absent attribute leaves its flag
	 * false.
	 */
	public TableProperties2(XmlReader2 reader)
	{
		this.initFields();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				// Each flag value is converted with XmlConvert.toBoolean; any other attribute name
				// returns false.
				switch (ELEMENT_NAMES.indexOf(localName))
				{
					case 0:
						rightToLeft = XmlConvert.toBoolean(value);
						return true;
					case 1:
						firstRow = XmlConvert.toBoolean(value);
						return true;
					case 2:
						firstCol = XmlConvert.toBoolean(value);
						return true;
					case 3:
						lastRow = XmlConvert.toBoolean(value);
						return true;
					case 4:
						lastCol = XmlConvert.toBoolean(value);
						return true;
					case 5:
						bandRow = XmlConvert.toBoolean(value);
						return true;
					case 6:
						bandCol = XmlConvert.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// A child name below 7, or one not in the table, returns false and is not stored.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 7:
						fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
						break;
					case 8:
						fillProperties = new NamedObject("solidFill", new ColorChoiceElement(reader));
						break;
					case 9:
						fillProperties = new NamedObject("gradFill", new GradientFillProperties(reader));
						break;
					case 10:
						fillProperties = new NamedObject("blipFill", new BlipFill(reader));
						break;
					case 11:
						fillProperties = new NamedObject("pattFill", new PatternFill2(reader));
						break;
					case 12:
						fillProperties = new NamedObject("grpFill", new BareElement(reader));
						break;
					case 13:
						effectProperties = new NamedObject("effectLst", new EffectList(reader));
						break;
					case 14:
						effectProperties = new NamedObject("effectDag", new EffectDag(reader));
						break;
					case 15:
						tableStyleProperties = new NamedObject("tableStyle", new TableStyle2(reader));
						break;
					case 16:
						// tableStyleId is held as a Guid2 built from the reader's value after
						// skip(), not as an element object, and writing emits it as a text element
						// rather than through a child writer.
						reader.skip();
						tableStyleProperties = new NamedObject("tableStyleId", new Guid2(reader.getValue()));
						break;
					case 17:
						extLst = new ExtensionList3(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Leaves all three NamedObject slots and extLst null, so writeElement emits only the opening,
	 * any flags set later, and the close.
	 */
	public TableProperties2()
	{
		this.initFields();
	}

	/**
	 * Sets only the boolean flags; the object slots keep their null default.
	 */
	private void initFields()
	{
		this.rightToLeft = false;
		this.firstRow = false;
		this.firstCol = false;
		this.lastRow = false;
		this.lastCol = false;
		this.bandRow = false;
		this.bandCol = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Attributes are written before any child, since they belong to the start tag; only true
		// flags are written, so a false flag is absent from the output rather than written as 0.
		if (this.rightToLeft)
		{
			writer.writeAttributeUri("rtl", this.rightToLeft ? "1" : "0");
		}

		if (this.firstRow)
		{
			writer.writeAttributeUri("firstRow", this.firstRow ? "1" : "0");
		}

		if (this.firstCol)
		{
			writer.writeAttributeUri("firstCol", this.firstCol ? "1" : "0");
		}

		if (this.lastRow)
		{
			writer.writeAttributeUri("lastRow", this.lastRow ? "1" : "0");
		}

		if (this.lastCol)
		{
			writer.writeAttributeUri("lastCol", this.lastCol ? "1" : "0");
		}

		if (this.bandRow)
		{
			writer.writeAttributeUri("bandRow", this.bandRow ? "1" : "0");
		}

		if (this.bandCol)
		{
			writer.writeAttributeUri("bandCol", this.bandCol ? "1" : "0");
		}

		// Each slot's cast is chosen by its stored name; a name outside the slot's group matches
		// no case and that slot writes nothing.
		if (this.fillProperties != null)
		{
			switch (ELEMENT_NAMES.indexOf(this.fillProperties.getName()))
			{
				case 7:
					((DrawingMlNamespaceWriter)fillProperties.getValue()).writeElement("a", writer,
							fillProperties.getName());
					break;
				case 8:
					((ColorChoiceElement)fillProperties.getValue()).writeElement("a", writer, fillProperties.getName());
					break;
				case 9:
					((GradientFillProperties)fillProperties.getValue()).writeElement("a", writer,
							fillProperties.getName());
					break;
				case 10:
					((BlipFill)fillProperties.getValue()).writeElement("a", writer, fillProperties.getName());
					break;
				case 11:
					((PatternFill2)fillProperties.getValue()).writeElement("a", writer, fillProperties.getName());
					break;
				case 12:
					((BareElement)fillProperties.getValue()).writeElement("a", writer, fillProperties.getName());
					break;
			}
		}

		if (this.effectProperties != null)
		{
			switch (ELEMENT_NAMES.indexOf(this.effectProperties.getName()))
			{
				case 13:
					((EffectList)effectProperties.getValue()).writeElement("a", writer, effectProperties.getName());
					break;
				case 14:
					((EffectDag)effectProperties.getValue()).writeElement("a", writer, effectProperties.getName());
					break;
			}
		}

		if (this.tableStyleProperties != null)
		{
			switch (ELEMENT_NAMES.indexOf(this.tableStyleProperties.getName()))
			{
				case 15:
					((TableStyle2)tableStyleProperties.getValue()).writeElement("a", writer,
							tableStyleProperties.getName());
					break;
				// Unlike the other children, the id goes out as a text element named tableStyleId
				// with the prefix a.
				case 16:
					// the style id is written upper-case inside braces
					this.writeTextElement("a",
							writer,
							"tableStyleId",
							StringHelper
									.concat(
											new String[]
											{
													"{",
													StringHelper.toUpper(TypeHelper
															.checkNotNull(this.tableStyleProperties.getValue(),
																	Guid2.class).copy().toString()),
													"}" }), false);
					break;
			}
		}

		if (this.extLst != null)
		{
			this.extLst.writeElement("a", writer, "extLst");
		}

		writer.endElement();
	}

	/**
	 * The cast means any ItemGroup that is not an ExtensionList3 throws ClassCastException; null
	 * is accepted and removes the list from the output.
	 */
	public final void setExtLst(ItemGroup extLst)
	{
		this.extLst = (ExtensionList3)extLst;
	}

	/**
	 * Creates an empty effect child for effectLst or effectDag, stores it and returns the
	 * NamedObject for the caller to fill; a second call throws, and an unknown name throws without
	 * changing the slot.
	 */
	public final NamedObject createEffectProperties(String elementName)
	{
		if (this.effectProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("EffectProperties already is initialized.");
		}

		switch (ELEMENT_NAMES.indexOf(elementName))
		{
			case 13:
				this.effectProperties = new NamedObject("effectLst", new EffectList());
				break;
			case 14:
				this.effectProperties = new NamedObject("effectDag", new EffectDag());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
				{ "Wrong element: ", elementName }));
		}

		return this.effectProperties;
	}

	/**
	 * Same pattern for the six fill names at indexes 7 to 12; for example createFill("solidFill")
	 * stores a new ColorChoiceElement under solidFill, and any later createFill call throws
	 * because the slot is already set.
	 */
	public final NamedObject createFill(String elementName)
	{
		if (this.fillProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("FillProperties already is initialized.");
		}

		switch (ELEMENT_NAMES.indexOf(elementName))
		{
			case 7:
				this.fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter());
				break;
			case 8:
				this.fillProperties = new NamedObject("solidFill", new ColorChoiceElement());
				break;
			case 9:
				this.fillProperties = new NamedObject("gradFill", new GradientFillProperties());
				break;
			case 10:
				this.fillProperties = new NamedObject("blipFill", new BlipFill());
				break;
			case 11:
				this.fillProperties = new NamedObject("pattFill", new PatternFill2());
				break;
			case 12:
				this.fillProperties = new NamedObject("grpFill", new BareElement());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
				{ "Wrong element: ", elementName }));
		}

		return this.fillProperties;
	}

	/**
	 * Same pattern for tableStyle and tableStyleId; tableStyleId gets a new Guid2 value, which
	 * writeElement later emits as text.
	 */
	public final NamedObject createTableStyle(String elementName)
	{
		if (this.tableStyleProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("TableStyle already is initialized.");
		}

		switch (ELEMENT_NAMES.indexOf(elementName))
		{
			case 15:
				this.tableStyleProperties = new NamedObject("tableStyle", new TableStyle2());
				break;
			case 16:
				this.tableStyleProperties = new NamedObject("tableStyleId", new Guid2());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
				{ "Wrong element: ", elementName }));
		}

		return this.tableStyleProperties;
	}

	/**
	 * rtl (Right To Left Table)
	 * 
	 */
	public final boolean getRightToLeft()
	{
		return rightToLeft;
	}

	public final void setRightToLeft(boolean value)
	{
		rightToLeft = value;
	}

	/**
	 * firstRow (First Row)
	 * 
	 */
	public final boolean getFirstRow()
	{
		return firstRow;
	}

	public final void setFirstRow(boolean value)
	{
		firstRow = value;
	}

	/**
	 * firstCol (First Column)
	 * 
	 */
	public final boolean getFirstCol()
	{
		return firstCol;
	}

	public final void setFirstCol(boolean value)
	{
		firstCol = value;
	}

	/**
	 * lastRow (Last Row)
	 * 
	 */
	public final boolean getLastRow()
	{
		return lastRow;
	}

	public final void setLastRow(boolean value)
	{
		lastRow = value;
	}

	/**
	 * lastCol (Last Column)
	 * 
	 */
	public final boolean getLastCol()
	{
		return lastCol;
	}

	public final void setLastCol(boolean value)
	{
		lastCol = value;
	}

	/**
	 * bandRow (Banded Row)
	 * 
	 */
	public final boolean getBandRow()
	{
		return bandRow;
	}

	public final void setBandRow(boolean value)
	{
		bandRow = value;
	}

	/**
	 * bandCol (Banded Column)
	 * 
	 */
	public final boolean getBandCol()
	{
		return bandCol;
	}

	public final void setBandCol(boolean value)
	{
		bandCol = value;
	}

	/**
	 * noFill (No Fill)
	 * solidFill (Solid Fill)
	 * gradFill (Gradient Fill)
	 * blipFill (Picture Fill)
	 * pattFill (Pattern Fill)
	 * grpFill (Group Fill)
	 * 
	 */
	public final NamedObject getFillProperties()
	{
		return fillProperties;
	}

	/**
	 * effectLst (Effect Container)
	 * effectDag (Effect Container)
	 * 
	 */
	public final NamedObject getEffectProperties()
	{
		return effectProperties;
	}

	/**
	 * tableStyle (Table Style)
	 * tableStyleId (Table Style Id)
	 * 
	 */
	public final NamedObject getTableStyleProperties()
	{
		return tableStyleProperties;
	}

	/**
	 * Unlike createTableStyle this replaces any existing value without a check and accepts null;
	 * the name must be tableStyle or tableStyleId, with a matching value type, for writeElement to
	 * emit it.
	 */
	public final void setTableStyleProperties(NamedObject value)
	{
		tableStyleProperties = value;
	}

	/**
	 * Returns the stored ExtensionList3 typed as ItemGroup, or null when none was read or set.
	 */
	public final ItemGroup getExtLst()
	{
		return extLst;
	}
}
