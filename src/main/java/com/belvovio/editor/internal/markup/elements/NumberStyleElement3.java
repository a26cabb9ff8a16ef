/*
 * Holds a number-style element: optional style:num-format and style:num-letter-sync attributes,
 * plus the text between its tags. The reader constructor reads the attributes, then walks the
 * nodes up to the closing tag. It skips child elements and appends the text of nodes of type 3, 13
 * and 14 to content. writeElement emits the attributes that are set, followed by content through
 * writeRaw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberStyleElement3 extends TextElementBase {
	private String numFormat;
	/**
	 * Tri-state flag: -1 means absent, 1 means true, and any other value is written as "false".
	 */
	private byte letterSync;
	private String content;

	public NumberStyleElement3(XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (NumberStyleElement3.attributeNames.indexOf(name)) {
				case 0:
					NumberStyleElement3.this.numFormat = value;
					return true;

				case 1:
					NumberStyleElement3.this.letterSync = TextElementBase.parseBoolean(value);
					return true;

				default:
					return false;
				}
			}
		});
		// An empty element has no closing tag to wait for, so content stays null in that case.
		if (!reader.isEmptyElement()) {
			String elementName = reader.getLocalName();
			boolean skipNext = false;

			// Collects the text content up to the end tag; child elements are skipped.
			readLoop: while (true) {
				// After reader.skip() the reader already sits on the node that follows the skipped
				// child. skipNext therefore makes the next pass examine that node without calling
				// read() again, and isEof stops the loop if skip reached the end.
				while ((skipNext && !reader.isEof()) || reader.read()) {
					// The walk ends at a node of type 15 that carries this element's own local
					// name.
					if (reader.getNodeType() == 15 && StringHelper.isEqual(reader.getLocalName(), elementName)) {
						break readLoop;
					}

					skipNext = false;
					if (reader.getNodeType() == 1) {
						switch (NumberStyleElement3.attributeNames.indexOf(reader.getLocalName())) {
						default:
							reader.skip();
							skipNext = true;
						}
					} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
						this.content = StringHelper.concat(this.content, reader.getValue());
					}
				}

				return;
			}

			return;
		}
	}

	public NumberStyleElement3() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		this.letterSync = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		if (this.numFormat != null) {
			writer.writeAttributeUri("style:num-format", this.numFormat);
		}

		if (this.letterSync != -1) {
			writer.writeAttributeUri("style:num-letter-sync", this.letterSync == 1 ? "true" : "false");
		}

		if (this.content != null) {
			writer.writeRaw(this.content);
		}

		writer.endElement();
	}

	private static final NameIndex attributeNames = new NameIndex(new String[] { "style:num-format",
			"style:num-letter-sync" });
}
