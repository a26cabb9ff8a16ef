/*
 * Models a paragraph properties element: eleven scalar attributes plus optional child elements for
 * spacing, bullets, tab stops, default run properties and extensions. The reading constructor
 * fills the attribute fields through an attribute handler and the child fields through a
 * child-node filter, both keyed into one shared name index. Unset values are marked by sentinels
 * set in initDefaults (NaN, -1, or 0 for alignment), and writeElement skips every field still
 * holding its sentinel or null. Children come either from parsing or from the add methods, and
 * each slot can be filled only once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Text paragraph properties.
 */
public class TextParagraphProperties extends TextElementBase
{
	/**
	 * Margins, indent and default tab size are kept as the attribute value divided by 12700; NaN
	 * means the attribute is absent.
	 */
	private double marginLeft;

	private double marginRight;

	/**
	 * A value of -1 means the lvl attribute is absent.
	 */
	private int level;

	private double indent;

	/**
	 * Alignment codes come from TabAlignment; 0 is the unset value and is never written.
	 */
	private int alignment;

	private double defaultTabSize;

	/**
	 * The four byte flags are tri-state: -1 is unset, 1 is written as "1", and any other value is
	 * written as "0".
	 */
	private byte rtl;

	private byte eaLineBreak;

	private int fontAlignment;

	private byte latinLineBreak;

	private byte hangingPunctuation;

	private LineSpacing lineSpacing;

	private LineSpacing spaceBefore;

	private LineSpacing spaceAfter;

	/**
	 * Each bullet group keeps the element's local name next to the parsed object, because one slot
	 * can hold alternatives of different types; writeElement looks that name up to cast the value
	 * back.
	 */
	private NamedObject bulletColor;

	private NamedObject bulletSize;

	private NamedObject bulletTypeface;

	private NamedObject bulletStyle;

	private TabStopList tabList;

	private CharacterProperties defaultRunProperties;

	private ExtensionList3 extensionList;

	/**
	 * Indexes 0 to 10 are attribute names and 11 to 27 are child element names. The case numbers
	 * in the handlers, in writeElement and in the add methods depend on this order, so inserting a
	 * name shifts every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("marL", "marR", "lvl", "indent", "algn", "defTabSz", "rtl", "eaLnBrk", "fontAlgn", "latinLnBrk", "hangingPunct", "lnSpc", "spcBef", "spcAft", "buClrTx", "buClr", "buSzTx", "buSzPct", "buSzPts", "buFontTx", "buFont", "buNone", "buAutoNum", "buChar", "buBlip", "tabLst", "defRPr", "extLst");

	public TextParagraphProperties(final XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
				case 0:
					// For example marL="457200" gives 457200 / 12700 = 36.0, and writing 36.0
					// restores 457200.
					marginLeft = XmlConvert.toInt64(value) / 12700.0;
					return true;

				case 1:
					marginRight = XmlConvert.toInt64(value) / 12700.0;
					return true;

				case 2:
					level = XmlConvert.toInt32(value);
					return true;

				case 3:
					indent = XmlConvert.toInt64(value) / 12700.0;
					return true;

				case 4:
					// The parsed code is stored exactly as TabAlignment returns it, and
					// TabAlignment.formatAlignment turns it back into text on write.
					alignment = TabAlignment.parseAlignment(value);
					return true;

				case 5:
					// Unlike the other lengths, this one is parsed as a double, so fractional text
					// is accepted.
					defaultTabSize = XmlConvert.toDouble(value) / 12700.0;
					return true;

				case 6:
					// parseBoolean yields the byte flag directly; writeElement later treats only 1
					// as true.
					rtl = TextElementBase.parseBoolean(value);
					return true;

				case 7:
					eaLineBreak = TextElementBase.parseBoolean(value);
					return true;

				case 8:
					// fontAlgn uses a separate code set from AlignmentTypes2, with -1 as its unset
					// value rather than 0.
					fontAlignment = AlignmentTypes2.parseAlignment(value);
					return true;

				case 9:
					latinLineBreak = TextElementBase.parseBoolean(value);
					return true;

				case 10:
					hangingPunctuation = TextElementBase.parseBoolean(value);
					return true;

				// Names outside indexes 0 to 10 are reported as not handled.
				default:
					return false;
				}
			}

		});

		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// The name is taken from the outer reader, and each child constructor below is
				// given that same reader.
				String name = reader.getLocalName();

				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 11:
					// Three children share the LineSpacing type and are told apart only by which
					// field receives them.
					lineSpacing = new LineSpacing(reader);
					break;

				case 12:
					spaceBefore = new LineSpacing(reader);
					break;

				case 13:
					spaceAfter = new LineSpacing(reader);
					break;

				case 14:
					// Within one bullet group a later child replaces an earlier one, so buClrTx
					// followed by buClr keeps only buClr.
					bulletColor = new NamedObject("buClrTx", new EmptyElement10(reader));
					break;

				case 15:
					bulletColor = new NamedObject("buClr", new ColorChoice7(reader));
					break;

				case 16:
					bulletSize = new NamedObject("buSzTx", new EmptyElement7(reader));
					break;

				case 17:
					bulletSize = new NamedObject("buSzPct", new PercentValue2(reader));
					break;

				case 18:
					bulletSize = new NamedObject("buSzPts", new PercentValue6(reader));
					break;

				case 19:
					bulletTypeface = new NamedObject("buFontTx", new EmptyElement9(reader));
					break;

				case 20:
					bulletTypeface = new NamedObject("buFont", new FontDescriptor(reader));
					break;

				case 21:
					// The four bullet kinds share the bulletStyle slot, so buNone, buAutoNum,
					// buChar and buBlip replace one another.
					bulletStyle = new NamedObject("buNone", new ChartPlainElement(reader));
					break;

				case 22:
					bulletStyle = new NamedObject("buAutoNum", new AutoNumbering(reader));
					break;

				case 23:
					bulletStyle = new NamedObject("buChar", new CharElement(reader));
					break;

				case 24:
					bulletStyle = new NamedObject("buBlip", new BlipElement(reader));
					break;

				case 25:
					tabList = new TabStopList(reader);
					break;

				case 26:
					defaultRunProperties = new CharacterProperties(reader);
					break;

				case 27:
					extensionList = new ExtensionList3(reader);
					break;

				// Unrecognised names return false; every matched case returns true after its field
				// is set.
				default:
					return false;
				}

				return true;
			}

		});
	}

	public TextParagraphProperties()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		marginLeft = Double.NaN;
		marginRight = Double.NaN;
		// Each sentinel here is the value writeElement tests to decide whether to emit the
		// attribute.
		level = -1;
		indent = Double.NaN;
		alignment = 0;
		defaultTabSize = Double.NaN;
		rtl = -1;
		eaLineBreak = -1;
		fontAlignment = -1;
		latinLineBreak = -1;
		hangingPunctuation = -1;
	}

	@Override
	public void writeElement(String pfx, OoxmlUriWriter writer, String element)
	{
		// Attributes are written first, while the start tag opened here is still current, and
		// child elements come only after them.
		writer.writeAttributeValue(pfx, element, null);

		if (!DoubleUtils.isNaN(marginLeft))
		{
			// Only a value that is not NaN is scaled and rounded; for example 10.5 gives 133350.
			writer.writeAttributeUri("marL", XmlConvert.toString(TypeHelper.castToInt64(Double.valueOf(MathHelper.round(marginLeft * 12700.0)), 14)));
		}

		if (!DoubleUtils.isNaN(marginRight))
		{
			writer.writeAttributeUri("marR", XmlConvert.toString(TypeHelper.castToInt64(Double.valueOf(MathHelper.round(marginRight * 12700.0)), 14)));
		}

		if (level != -1)
		{
			writer.writeAttributeUri("lvl", XmlConvert.toString(level));
		}

		if (!DoubleUtils.isNaN(indent))
		{
			writer.writeAttributeUri("indent", XmlConvert.toString(TypeHelper.castToInt64(Double.valueOf(MathHelper.round(indent * 12700.0)), 14)));
		}

		// An alignment code of 0 is skipped here, which is why 0 serves as the unset marker in
		// initDefaults.
		if (alignment != 0)
		{
			writer.writeAttributeUri("algn", TabAlignment.formatAlignment(alignment));
		}

		if (!DoubleUtils.isNaN(defaultTabSize))
		{
			writer.writeAttributeUri("defTabSz", XmlConvert.toString(TypeHelper.castToInt64(Double.valueOf(MathHelper.round(defaultTabSize * 12700.0)), 14)));
		}

		if (rtl != -1)
		{
			writer.writeAttributeUri("rtl", (rtl == 1) ? "1" : "0");
		}

		if (eaLineBreak != -1)
		{
			writer.writeAttributeUri("eaLnBrk", (eaLineBreak == 1) ? "1" : "0");
		}

		if (fontAlignment != -1)
		{
			// AlignmentTypes2 turns the font alignment code back into attribute text.
			writer.writeAttributeUri("fontAlgn", AlignmentTypes2.formatAlignment(fontAlignment));
		}

		if (latinLineBreak != -1)
		{
			writer.writeAttributeUri("latinLnBrk", (latinLineBreak == 1) ? "1" : "0");
		}

		if (hangingPunctuation != -1)
		{
			writer.writeAttributeUri("hangingPunct", (hangingPunctuation == 1) ? "1" : "0");
		}

		// Children are written in a fixed order (spacing, bullet color, size, typeface, style, tab
		// list, run defaults, extensions), whatever order they were read or added in.
		if (lineSpacing != null)
		{
			// The child prefix is always a, not the pfx given to this element.
			lineSpacing.writeElement("a", writer, "lnSpc");
		}

		if (spaceBefore != null)
		{
			spaceBefore.writeElement("a", writer, "spcBef");
		}

		if (spaceAfter != null)
		{
			spaceAfter.writeElement("a", writer, "spcAft");
		}

		if (bulletColor != null)
		{
			// The stored name picks the cast; a name outside the group's indexes writes nothing
			// for that group.
			switch (ATTRIBUTE_NAMES.indexOf(bulletColor.getName()))
			{
			case 14:
				((EmptyElement10) bulletColor.getValue()).writeElement("a", writer, bulletColor.getName());
				break;

			case 15:
				((ColorChoice7) bulletColor.getValue()).writeElement("a", writer, bulletColor.getName());
				break;

			default:
				break;
			}
		}

		if (bulletSize != null)
		{
			// Size has three forms, keyed by buSzTx, buSzPct and buSzPts and cast to
			// EmptyElement7, PercentValue2 and PercentValue6.
			switch (ATTRIBUTE_NAMES.indexOf(bulletSize.getName()))
			{
			case 16:
				((EmptyElement7) bulletSize.getValue()).writeElement("a", writer, bulletSize.getName());
				break;

			case 17:
				((PercentValue2) bulletSize.getValue()).writeElement("a", writer, bulletSize.getName());
				break;

			case 18:
				((PercentValue6) bulletSize.getValue()).writeElement("a", writer, bulletSize.getName());
				break;

			default:
				break;
			}
		}

		if (bulletTypeface != null)
		{
			switch (ATTRIBUTE_NAMES.indexOf(bulletTypeface.getName()))
			{
			case 19:
				((EmptyElement9) bulletTypeface.getValue()).writeElement("a", writer, bulletTypeface.getName());
				break;

			case 20:
				((FontDescriptor) bulletTypeface.getValue()).writeElement("a", writer, bulletTypeface.getName());
				break;

			default:
				break;
			}
		}

		if (bulletStyle != null)
		{
			switch (ATTRIBUTE_NAMES.indexOf(bulletStyle.getName()))
			{
			case 21:
				((ChartPlainElement) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getName());
				break;

			case 22:
				((AutoNumbering) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getName());
				break;

			case 23:
				((CharElement) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getName());
				break;

			case 24:
				((BlipElement) bulletStyle.getValue()).writeElement("a", writer, bulletStyle.getName());
				break;

			default:
				break;
			}
		}

		if (tabList != null)
		{
			tabList.writeElement("a", writer, "tabLst");
		}

		if (defaultRunProperties != null)
		{
			defaultRunProperties.writeElement("a", writer, "defRPr");
		}

		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}

		// Closes the start tag opened at the top, after every attribute and child has been
		// written.
		writer.writeEndElement();
	}

	/**
	 * Only one <lnSpc> element can be added.
	 */
	public final LineSpacing addLineSpacing()
	{
		// Each add method refuses a second call once its slot is filled, whether parsing or an
		// earlier add filled it.
		if (lineSpacing != null)
		{
			throw new Exception("Only one <lnSpc> element can be added.");
		}

		// The new child is stored and also returned so the caller can fill it in.
		lineSpacing = new LineSpacing();
		return lineSpacing;
	}

	/**
	 * Only one <spcBef> element can be added.
	 */
	public final LineSpacing addSpaceBefore()
	{
		if (spaceBefore != null)
		{
			throw new Exception("Only one <spcBef> element can be added.");
		}

		spaceBefore = new LineSpacing();
		return spaceBefore;
	}

	/**
	 * Only one <spcAft> element can be added.
	 */
	public final LineSpacing addSpaceAfter()
	{
		if (spaceAfter != null)
		{
			throw new Exception("Only one <spcAft> element can be added.");
		}

		spaceAfter = new LineSpacing();
		return spaceAfter;
	}

	/**
	 * Only one <tabLst> element can be added.
	 */
	public final TabStopList addTabList()
	{
		if (tabList != null)
		{
			throw new Exception("Only one <tabLst> element can be added.");
		}

		tabList = new TabStopList();
		return tabList;
	}

	/**
	 * Only one <defRPr> element can be added.
	 */
	public final CharacterProperties addDefaultRunProperties()
	{
		if (defaultRunProperties != null)
		{
			throw new Exception("Only one <defRPr> element can be added.");
		}

		defaultRunProperties = new CharacterProperties();
		return defaultRunProperties;
	}

	/**
	 * Creates the bullet element of the given kind; only one can be set.
	 */
	public final NamedObject addBullet(String name)
	{
		// The slot is checked before the name, so a filled slot throws "already is initialized"
		// even for an unknown name.
		if (bulletStyle != null)
		{
			throw new Exception("TextBullet already is initialized.");
		}

		// Only buNone, buAutoNum, buChar and buBlip are accepted; any other name, including buClr,
		// throws "Wrong element".
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
		case 21:
			bulletStyle = new NamedObject("buNone", new ChartPlainElement());
			break;

		case 22:
			bulletStyle = new NamedObject("buAutoNum", new AutoNumbering());
			break;

		case 23:
			bulletStyle = new NamedObject("buChar", new CharElement());
			break;

		case 24:
			bulletStyle = new NamedObject("buBlip", new BlipElement());
			break;

		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return bulletStyle;
	}

	/**
	 * Creates the bullet color element of the given kind; only one can be set.
	 */
	public final NamedObject addBulletColor(String name)
	{
		if (bulletColor != null)
		{
			throw new Exception("TextBulletColor already is initialized.");
		}

		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
		case 14:
			// Each created child starts from its no-argument constructor, so its own values begin
			// at their defaults.
			bulletColor = new NamedObject("buClrTx", new EmptyElement10());
			break;

		case 15:
			bulletColor = new NamedObject("buClr", new ColorChoice7());
			break;

		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return bulletColor;
	}

	/**
	 * Creates the bullet size element of the given kind; only one can be set.
	 */
	public final NamedObject addBulletSize(String name)
	{
		if (bulletSize != null)
		{
			throw new Exception("TextBulletSize already is initialized.");
		}

		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
		// For example addBulletSize("buSzPct") stores a PercentValue2 whose value stays NaN until
		// it is set.
		case 16:
			bulletSize = new NamedObject("buSzTx", new EmptyElement7());
			break;

		case 17:
			bulletSize = new NamedObject("buSzPct", new PercentValue2());
			break;

		case 18:
			bulletSize = new NamedObject("buSzPts", new PercentValue6());
			break;

		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return bulletSize;
	}

	/**
	 * Creates the bullet typeface element of the given kind; only one can be set.
	 */
	public final NamedObject addBulletTypeface(String name)
	{
		if (bulletTypeface != null)
		{
			throw new Exception("TextBulletTypeface already is initialized.");
		}

		// buFontTx maps to EmptyElement9 and buFont to FontDescriptor; any other name throws.
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
		case 19:
			bulletTypeface = new NamedObject("buFontTx", new EmptyElement9());
			break;

		case 20:
			bulletTypeface = new NamedObject("buFont", new FontDescriptor());
			break;

		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}

		return bulletTypeface;
	}

	/**
	 * Getters return the raw sentinel when a value is unset, so callers must test for NaN or -1
	 * themselves.
	 */
	public final double getMarginLeft()
	{
		return marginLeft;
	}

	public final void setMarginLeft(double value)
	{
		marginLeft = value;
	}

	public final double getMarginRight()
	{
		return marginRight;
	}

	public final void setMarginRight(double value)
	{
		marginRight = value;
	}

	public final int getLevel()
	{
		return level;
	}

	public final void setLevel(int value)
	{
		level = value;
	}

	public final double getIndent()
	{
		return indent;
	}

	public final void setIndent(double value)
	{
		indent = value;
	}

	public final int getAlignment()
	{
		return alignment;
	}

	/**
	 * Setting 0 makes the alignment count as unset, so writeElement drops it.
	 */
	public final void setAlignment(int value)
	{
		alignment = value;
	}

	public final double getDefaultTabSize()
	{
		return defaultTabSize;
	}

	public final void setDefaultTabSize(double value)
	{
		defaultTabSize = value;
	}

	public final byte getRtl()
	{
		return rtl;
	}

	/**
	 * Passing -1 clears the flag, and writeElement then omits rtl.
	 */
	public final void setRtl(byte value)
	{
		rtl = value;
	}

	public final byte getEaLineBreak()
	{
		return eaLineBreak;
	}

	public final void setEaLineBreak(byte value)
	{
		eaLineBreak = value;
	}

	public final int getFontAlignment()
	{
		return fontAlignment;
	}

	public final void setFontAlignment(int value)
	{
		fontAlignment = value;
	}

	public final byte getLatinLineBreak()
	{
		return latinLineBreak;
	}

	public final void setLatinLineBreak(byte value)
	{
		latinLineBreak = value;
	}

	public final byte getHangingPunctuation()
	{
		return hangingPunctuation;
	}

	public final void setHangingPunctuation(byte value)
	{
		hangingPunctuation = value;
	}

	/**
	 * Child objects have no setters; they are filled by the reading constructor or the add
	 * methods, and the getters hand back the stored object itself.
	 */
	public final LineSpacing getLineSpacing()
	{
		return lineSpacing;
	}

	public final LineSpacing getSpaceBefore()
	{
		return spaceBefore;
	}

	public final LineSpacing getSpaceAfter()
	{
		return spaceAfter;
	}

	public final NamedObject getBulletColor()
	{
		return bulletColor;
	}

	public final NamedObject getBulletSize()
	{
		return bulletSize;
	}

	public final NamedObject getBulletTypeface()
	{
		return bulletTypeface;
	}

	public final NamedObject getBulletStyle()
	{
		return bulletStyle;
	}

	public final TabStopList getTabList()
	{
		return tabList;
	}

	public final CharacterProperties getDefaultRunProperties()
	{
		return defaultRunProperties;
	}
}
