/*
 * Holds a data bar's minLength, maxLength and showValue attributes, with defaults 10, 90 and true,
 * plus a list of cfvo children and one color child. Attributes are read first, then children.
 * writeElement omits attributes still at their defaults and writes exactly the first two cfvo
 * entries and the color.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataBar extends TextElementBase {
	/**
	 * Parsed as unsigned; writeElement compares only the low 32 bits against the default.
	 */
	private long minLength;
	private long maxLength;
	private boolean showValue;
	private List<CfValue> cfvos;
	private ColorSpec color;
	private static final NameIndex keys = new NameIndex("minLength", "maxLength", "showValue", "cfvo", "color");

	public DataBar(final XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new AttributeHandler() { // anonymous
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
				case 0: // "minLength"
					minLength = parseUnsignedLong(value);
					return true;
				case 1: // "maxLength"
					maxLength = parseUnsignedLong(value);
					return true;
				case 2: // "showValue"
					showValue = XmlConvert.toBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		// A cfvo child is appended each time one appears, while a later color replaces an earlier
		// one.
		readChildren(reader, new NodeFilter2() { // anonymous
			@Override
			public boolean accept(XmlReader2 node) {
				switch (keys.indexOf(reader.getLocalName())) {
				case 3: // "cfvo"
					CfValue cfValue = new CfValue(reader);
					cfvos.addItem(cfValue);
					return true;
				case 4: // "color"
					color = new ColorSpec(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	/**
	 * Builds the minimum writeElement needs, two cfvo entries and a color, since all three are
	 * written without a null check.
	 */
	public DataBar() {
		initDefaults();

		cfvos.addItem(new CfValue());
		cfvos.addItem(new CfValue());

		color = new ColorSpec();
	}

	private void initDefaults() {
		minLength = 10;
		maxLength = 90;
		showValue = true;
		cfvos = new List<CfValue>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// Masking keeps the low 32 bits, so for example a stored 4294967306 (2^32 + 10) compares
		// equal to 10 and is not written.
		if ((minLength & 0xFFFFFFFFL) != 10)
			writer.writeAttributeUri("minLength", XmlConvert.toString(minLength));
		if ((maxLength & 0xFFFFFFFFL) != 90)
			writer.writeAttributeUri("maxLength", XmlConvert.toString(maxLength));
		// Only a false showValue reaches the write, so the value written here is "0".
		if (!showValue)
			writer.writeAttributeUri("showValue", (showValue ? "1" : "0"));

		// Needs at least two cfvo entries and a non-null color; a read element gets these only
		// from its own children, since initDefaults creates neither.
		getMinCfvo().writeElement("ssml", writer, "cfvo");
		getMaxCfvo().writeElement("ssml", writer, "cfvo");
		color.writeElement("ssml", writer, "color");
		writer.writeEndElement();
	}

	public final CfValue getMinCfvo() {
		return cfvos.get_Item(0);
	}

	public final CfValue getMaxCfvo() {
		return cfvos.get_Item(1);
	}
}
