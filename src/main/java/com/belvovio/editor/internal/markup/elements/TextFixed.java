/*
 * Reads an optional boolean "text:fixed" attribute and concatenates the element's text content,
 * skipping over any child elements. The byte field uses -1 to mean unset, so an absent attribute
 * is also absent on write. Writing emits the attribute when set, then the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextFixed extends TextElementBase {
	private byte fixed;
	private String text;

	public TextFixed(final XmlReader2 reader) {
		initFixed();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					fixed = TextElementBase.parseBoolean(value);
					return true;
				}
				default:
					return false;
				}
			}
		});

		// An empty element has no content or end node to read, so the method returns early and
		// text stays null.
		if (reader.isEmptyElement())
			return;
		String startElementName = reader.getName();
		boolean insideXmlElement = false;
		// Collects text content up to the matching end element, skipping any child elements
		while ((insideXmlElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startElementName))) {
			// Cleared on every pass, so the flag only affects the loop test that directly follows
			// a skip.
			insideXmlElement = false;
			if (reader.getNodeType() == 1) {
				switch (attributeNames.indexOf(reader.getName())) {
				default:
					// After skip() the reader already sits on the next node. Setting the flag
					// makes the loop test use that node instead of calling read(), which would
					// step past it. The flag still defers to isEof().
					reader.skip();
					insideXmlElement = true;
					continue;
				}
			}
			// Only node types 3, 13 and 14 contribute their values to text; every other node is
			// ignored.
			if ((reader.getNodeType() != 3) && (reader.getNodeType() != 13) && (reader.getNodeType() != 14)) {
				continue;
			}
			this.text = StringHelper.concat(this.text, reader.getValue());
		}
	}

	public TextFixed() {
		initFixed();
	}

	private void initFixed() {
		// -1 marks "not given". writeElement omits the attribute for -1, writes "true" for 1 and
		// writes "false" for any other value.
		this.fixed = -1;
	}

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			new String[] { "text:fixed" });

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(name, namespaceUri, null);
		if (this.fixed != -1) {
			writer.writeAttributeUri("text:fixed", (this.fixed == 1) ? "true" : "false");
		}
		if (this.text != null) {
			writer.writeText(this.text);
		}
		writer.endElement();
	}
}
