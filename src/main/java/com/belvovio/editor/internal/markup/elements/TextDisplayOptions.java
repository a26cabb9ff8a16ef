/*
 * Holds an element with an optional text:active flag, an optional text:page-adjust number and its
 * text content kept as one string. Reading parses the attributes, then walks the content up to the
 * element's own closing node, skipping nested elements. Writing emits the attributes and passes
 * the collected string to writeRaw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextDisplayOptions extends TextElementBase {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		if (this.active != -1) {
			// Written as "true" or "false" here, not "1" or "0"; -1 marks unset, and any value
			// other than 1 writes "false".
			writer.writeAttributeUri("text:active", this.active == 1 ? "true" : "false");
		}

		// Zero is the default and is never written, so an explicit text:page-adjust of 0 is
		// dropped on output.
		if (this.pageAdjust != 0) {
			writer.writeAttributeUri("text:page-adjust", XmlConvert.toXmlString(this.pageAdjust));
		}

		if (this.extra != null) {
			writer.writeRaw(this.extra);
		}

		writer.writeEndElement();
	}

	public TextDisplayOptions(XmlReader2 reader) {
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (TextDisplayOptions.attributeNames.indexOf(name)) {
					case 0 /*text:active*/:
						TextDisplayOptions.this.active = TextElementBase.parseBoolean(value);
						return true;
					case 1 /*text:page-adjust*/:
						TextDisplayOptions.this.pageAdjust = XmlConvert.parseInt(value);
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no content to walk, so extra stays null and nothing raw is written.
		if (reader.isEmptyElement()) {
			return;
		}

		// Child elements are skipped; text and whitespace content is collected
		String elementName = reader.getName();
		int moved = 0;
		// After reader.skip() the reader already sits on the following node, so moved is set to 1
		// and the next test checks only isEof instead of calling read() again, which would pass
		// over that node.
		while ((moved != 0 && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equalsString(reader.getName(), elementName))) {
			moved = 0;
			if (reader.getNodeType() == 1) {
				switch (TextDisplayOptions.attributeNames.indexOf(reader.getName())) {
					default:
						reader.skip();
						moved = 1;
						break;
				}
			} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				this.extra = StringHelper.concat(this.extra, reader.getValue());
			}
		}
	}

	public TextDisplayOptions() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.active = -1;
		this.pageAdjust = 0;
	}

	private String extra;

	private byte active;

	private int pageAdjust;

	private static final NameIndex attributeNames = new NameIndex("text:active", "text:page-adjust");
}
