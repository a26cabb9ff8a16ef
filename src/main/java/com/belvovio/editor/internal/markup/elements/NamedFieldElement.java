/*
 * Reads and writes a named field: five attributes (name, description, value type, display mode,
 * data style) plus the text found directly inside the element. The reading constructor first
 * parses the attributes. It then walks the content up to its own end tag, appending text and
 * whitespace values to content and skipping every child element. writeElement always writes name
 * and value type, writes the optional attributes only when set, and then writes the gathered text
 * raw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedFieldElement extends TextElementBase {
	private String name;
	private String description;
	private String valueType;
	private int display;
	private String dataStyleName;
	private String content;
	private static final NameIndex attributeNames = new NameIndex("text:name", "text:description", "office:value-type",
			"text:display", "style:data-style-name");

	public NamedFieldElement(XmlReader2 reader) {
		initDisplay();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (attributeNames.indexOf(attributeName)) {
				case 0:
					name = attributeValue;
					return true;
				case 1:
					description = attributeValue;
					return true;
				case 2:
					valueType = attributeValue;
					return true;
				case 3:
					// display stays 0 when the attribute is absent, and writeElement omits it
					// while it is 0.
					display = ValueNoneEnum.parse(attributeValue);
					return true;
				case 4:
					dataStyleName = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});
		// An empty element has no end tag, so the loop below would otherwise read on into the
		// nodes that follow it.
		if (reader.isEmptyElement()) {
			return;
		}

		String elementName = reader.getName();
		boolean skipped = false;
		// node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
		while (((skipped) && (!reader.isEof())) || (reader.read())) {
			if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(),
					elementName))) {
				return;
			}

			skipped = false;
			switch (reader.getNodeType()) {
			case 1:
				// Child element names are looked up in the attribute table, but only a default
				// branch exists, so every child element is skipped whole.
				switch (attributeNames.indexOf(reader.getName())) {
				default:
					reader.skip();
					skipped = true;
					continue;
				}
			case 3:
			case 13:
			case 14:
				content = StringHelper.concat(content, reader.getValue());
			}
		}
	}

	public NamedFieldElement() {
		initDisplay();
	}

	private void initDisplay() {
		display = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		writer.writeAttributeUri("text:name", name);
		if (description != null) {
			writer.writeAttributeUri("text:description", description);
		}

		writer.writeAttributeUri("office:value-type", valueType);

		if (display != 0) {
			writer.writeAttributeUri("text:display", ValueNoneEnum.format(display));
		}

		if (dataStyleName != null) {
			writer.writeAttributeUri("style:data-style-name", dataStyleName);
		}

		if (content != null) {
			writer.writeRaw(content);
		}

		writer.writeEndElement();
	}
}
