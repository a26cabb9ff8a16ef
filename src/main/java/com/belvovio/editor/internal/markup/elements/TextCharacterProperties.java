/*
 * Holds the bold and italic switches of a text run, plus an optional font choice, color choice and
 * extension list, and moves them between XML and memory. The reading constructor first applies
 * defaults, then takes b and i from attributes and builds one typed object per recognized child
 * element. Font and color are wrapped in a NamedObject that remembers which element they came
 * from. writeElement maps that stored name back through the same NameIndex to pick the cast and
 * write the child. createColor and createThemeFont let code fill an empty instance before it is
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextCharacterProperties extends TextElementBase {
	private int bold;
	private int italic;
	private NamedObject themeFont;
	private NamedObject color;
	private ExtensionList3 extLst;
	/**
	 * Both defaults parse the same "def" token, and writeElement compares against them, so a
	 * switch left at its default produces no attribute.
	 */
	public static final int defaultBold = OnOffSetting.parse("def");
	public static final int defaultItalic = OnOffSetting.parse("def");

	/**
	 * Attribute names sit at indices 0 and 1 and child element names at 2 to 10; every switch in
	 * the class hard-codes these positions, so inserting or reordering a name shifts all of them.
	 */
	private static final NameIndex elementNames = new NameIndex("b", "i", "font", "fontRef", "scrgbClr", "srgbClr",
			"hslClr", "sysClr", "schemeClr", "prstClr", "extLst");

	/**
	 * Defaults are applied before reading, so a b or i attribute missing from the XML keeps the
	 * value that writeElement treats as unset.
	 */
	public TextCharacterProperties(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Only b and i are claimed here; any other attribute name returns false.
				switch (elementNames.indexOf(name)) {
					case 0:
						TextCharacterProperties.this.bold = OnOffSetting.parse(value);
						return true;
					case 1:
						TextCharacterProperties.this.italic = OnOffSetting.parse(value);
						return true;
				}
				return false;
			}
		});
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each recognized child replaces the field it maps to, so if several color
				// elements appear, the last one read is kept; unrecognized names return false.
				switch (elementNames.indexOf(reader.getLocalName())) {
					case 2:
						TextCharacterProperties.this.themeFont = new NamedObject("font", new FontCollection2(reader));
						break;
					case 3:
						TextCharacterProperties.this.themeFont = new NamedObject("fontRef", new ColorChoice6(reader));
						break;
					case 4:
						TextCharacterProperties.this.color = new NamedObject("scrgbClr", new RgbColor(reader));
						break;
					case 5:
						TextCharacterProperties.this.color = new NamedObject("srgbClr",
								new ColorTransform2(reader));
						break;
					case 6:
						TextCharacterProperties.this.color = new NamedObject("hslClr",
								new ColorTransforms(reader));
						break;
					case 7:
						TextCharacterProperties.this.color = new NamedObject("sysClr",
								new ColorValue(reader));
						break;
					case 8:
						TextCharacterProperties.this.color = new NamedObject("schemeClr",
								new ColorTransformList2(reader));
						break;
					case 9:
						TextCharacterProperties.this.color = new NamedObject("prstClr",
								new ColorTransformList2(reader));
						break;
					case 10:
						TextCharacterProperties.this.extLst = new ExtensionList3(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Starts with default switches and no children; fill it through the setters and create methods
	 * before writing.
	 */
	public TextCharacterProperties() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.bold = defaultBold;

		this.italic = defaultItalic;
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		// Each child written below gets "a" as its first argument and its stored element name as
		// its third.
		writer.writeAttributeValue(name, prefix, null);

		if (this.bold != defaultBold)
			writer.writeAttributeUri("b", OnOffSetting.format(this.bold));
		if (this.italic != defaultItalic) {
			writer.writeAttributeUri("i", OnOffSetting.format(this.italic));
		}

		if (this.themeFont != null) {
			// The stored name picks the cast; the constructor and createThemeFont only ever store
			// "font" or "fontRef", so one of these two cases always matches.
			switch (elementNames.indexOf(this.themeFont.getName())) {
				case 2:
					((FontCollection2) this.themeFont.getValue()).writeElement("a", writer, this.themeFont.getName());
					break;
				case 3:
					((ColorChoice6) this.themeFont.getValue()).writeElement("a", writer,
							this.themeFont.getName());
					break;
			}
		}

		if (this.color != null) {
			switch (elementNames.indexOf(this.color.getName())) {
				case 4:
					((RgbColor) this.color.getValue()).writeElement("a", writer,
							this.color.getName());
					break;
				case 5:
					((ColorTransform2) this.color.getValue()).writeElement("a", writer,
							this.color.getName());
					break;
				case 6:
					((ColorTransforms) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 7:
					((ColorValue) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 8:
					((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 9:
					((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
			}
		}
		if (this.extLst != null) {
			this.extLst.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public final void setExtLst(ItemGroup extLst) {
		// The cast throws ClassCastException for any ItemGroup that is not an ExtensionList3,
		// while null is accepted and drops extLst from the output.
		this.extLst = (ExtensionList3) extLst;
	}

	public final NamedObject createColor(String name) {
		// Only one color may exist: a second call throws even for the same name, and a name
		// outside indices 4 to 9 throws in the default case, leaving color null.
		if (this.color != null)
			throw new Exception("Color already is initialized.");
		switch (elementNames.indexOf(name)) {
			case 4:
				this.color = new NamedObject("scrgbClr", new RgbColor());
				break;
			case 5:
				this.color = new NamedObject("srgbClr", new ColorTransform2());
				break;
			case 6:
				this.color = new NamedObject("hslClr", new ColorTransforms());
				break;
			case 7:
				this.color = new NamedObject("sysClr", new ColorValue());
				break;
			case 8:
				this.color = new NamedObject("schemeClr", new ColorTransformList2());
				break;
			case 9:
				this.color = new NamedObject("prstClr", new ColorTransformList2());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
		}
		return this.color;
	}

	/**
	 * Only one font choice may exist; only "font" and "fontRef" are accepted, and any other name
	 * throws, leaving themeFont null.
	 */
	public final NamedObject createThemeFont(String name) {
		if (this.themeFont != null)
			throw new Exception("ThemeableFontStyles already is initialized.");
		switch (elementNames.indexOf(name)) {
			case 2:
				this.themeFont = new NamedObject("font", new FontCollection2());
				break;
			case 3:
				this.themeFont = new NamedObject("fontRef", new ColorChoice6());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
		}
		return this.themeFont;
	}

	/**
	 * Returns the parsed on/off code, which still equals defaultBold when no b attribute was read
	 * or set.
	 */
	public final int getBold() {
		return this.bold;
	}

	public final void setBold(int value) {
		this.bold = value;
	}

	public final int getItalic() {
		return this.italic;
	}

	public final void setItalic(int value) {
		this.italic = value;
	}

	public final NamedObject getThemeFont() {
		return this.themeFont;
	}

	public final NamedObject getColor() {
		return this.color;
	}

	public final ItemGroup getExtLst() {
		return this.extLst;
	}
}
