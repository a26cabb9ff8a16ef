/*
 * Holds one integer parsed from the option attribute through CountingUnit. The value is written
 * back as that attribute of an element with no content, and any content present when reading is
 * skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class OptionElement extends TextElementBase {
	private int value;
	private static final NameIndex optionName = new NameIndex("option");

	public OptionElement(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (optionName.indexOf(attributeName)) {
				case 0:
					value = CountingUnit.parse(attributeValue);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public OptionElement() {
		initDefaults();
	}

	private void initDefaults() {
		// 0 stands when the attribute is absent. writeElement writes option unconditionally, so a
		// missing attribute comes back out as the formatted 0.
		value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);
		writer.writeAttributeUri("option", CountingUnit.format(value));
		writer.writeEndElement();
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}
}
