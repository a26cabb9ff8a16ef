package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * a: fontScheme (Font Scheme)
 * This element contains the details of the fonts to apply to the theme.
 */
public class FontSchemeElement extends TextElementBase {
	// Fields
	private String name;
	private FontCollection2 majorFont;
	private FontCollection2 minorFont;
	private ExtensionList3 extLst;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "name", "majorFont", "minorFont", "extLst" });

	/**
	 * Children that do not appear are left null. Only the no-argument constructor creates empty
	 * major and minor font collections.
	 */
	public FontSchemeElement(XmlReader2 reader) {
		// Read the attributes in the current element
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // name
					FontSchemeElement.this.name = value;
					break;
				default:
					return false;
				}
				return true;
			}
		});
		// Read child elements
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 1: // majorFont
					majorFont = new FontCollection2(reader);
					break;
				case 2: // minorFont
					minorFont = new FontCollection2(reader);
					break;
				case 3: // extLst
					extLst = new ExtensionList3(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public FontSchemeElement() {
		this.majorFont = new FontCollection2();
		this.minorFont = new FontCollection2();
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix the namespace prefix in the current context
	 * @param writer the writer that is used to write the merged document
	 * @param name the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// name is written on every call, even when it was never read or set.
		writer.writeAttributeUri("name", this.name);
		// Children are written in the fixed order majorFont, minorFont, extLst, all with the "a"
		// prefix, regardless of their order on input.
		this.majorFont.writeElement("a", writer, "majorFont");
		this.minorFont.writeElement("a", writer, "minorFont");
		if (this.extLst != null) {
			this.extLst.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	// Accessors
	public final void setExtLst(ItemGroup value) {
		extLst = (ExtensionList3) value;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final FontCollection2 getMajorFont() {
		return majorFont;
	}

	public final FontCollection2 getMinorFont() {
		return minorFont;
	}

	public final ItemGroup getExtLst() {
		return extLst;
	}
}
