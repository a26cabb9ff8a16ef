/*
 * Groups a theme's color, font and format schemes plus an optional extension list. The reading
 * constructor fills a field for each recognized child, a repeated child replaces the earlier one,
 * and fields for absent children stay null. The empty constructor instead creates the three
 * schemes up front. writeElement emits them in a fixed order under the a prefix, followed by the
 * extension list when one is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Theme elements: color scheme, font scheme, format scheme and extension list.
 */
public class ThemeElements2 extends TextElementBase {
	private ColorScheme colorScheme;
	private FontSchemeElement fontScheme;
	private FormatScheme formatScheme;
	private ExtensionList3 extensionList;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {
		"clrScheme",
		"fontScheme",
		"fmtScheme",
		"extLst",
	});

	/*
	 * Constructs the instance whle parsing the XML data.
	 */
	public ThemeElements2(final XmlReader2 reader) {
		// No defaults are set here, so a theme without clrScheme, fontScheme or fmtScheme keeps
		// that field null, unlike an instance made by the empty constructor.
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 child) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
					case 0:
						colorScheme = new ColorScheme(reader);
						break;
					case 1:
						fontScheme = new FontSchemeElement(reader);
						break;
					case 2:
						formatScheme = new FormatScheme(reader);
						break;
					case 3:
						extensionList = new ExtensionList3(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/*
	 * Constructs an empty instance.
	 */
	public ThemeElements2() {
		this.colorScheme = new ColorScheme();
		this.fontScheme = new FontSchemeElement();
		this.formatScheme = new FormatScheme();
	}

	/*
	 * Writes the element into a given XML stream.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		// The three schemes are written without null checks; only extLst is optional.
		colorScheme.writeElement("a", writer, "clrScheme");
		fontScheme.writeElement("a", writer, "fontScheme");
		formatScheme.writeElement("a", writer, "fmtScheme");
		if (extensionList != null) this.extensionList.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Casts to ExtensionList3, so another ItemGroup type throws ClassCastException; passing null
	 * clears the list so writeElement omits it.
	 */
	public final void setExtensionList(ItemGroup value) {
		extensionList = (ExtensionList3)value;
	}

	public final ColorScheme getColorScheme() {
		return colorScheme;
	}

	public final FontSchemeElement getFontScheme() {
		return fontScheme;
	}

	public final FormatScheme getFormatScheme() {
		return formatScheme;
	}

	public final ItemGroup getExtensionList() {
		return extensionList;
	}
}
