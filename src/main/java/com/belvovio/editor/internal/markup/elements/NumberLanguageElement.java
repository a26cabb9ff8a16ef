/*
 * Reads and writes an element with optional number:language and number:country attributes and text
 * content. The constructor reads both attributes, then joins the element's text nodes into one
 * string and skips any nested elements. writeElement emits the attributes that were read,
 * declaring the text namespace first when the writer cannot resolve it, and then writes the text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberLanguageElement extends TextElementBase {
	private String language;
	private String country;
	private String text;

	public NumberLanguageElement(final XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					NumberLanguageElement.this.language = value;
					return true;
				case 1:
					NumberLanguageElement.this.country = value;
					return true;
				default:
					return false;
				}
			}
		});
		// An empty element has no end tag to look for, so the loop is skipped and text stays null,
		// which makes writeElement write no value.
		if (reader.isEmptyElement()) {
			return;
		}
		// The loop stops at the type 15 node whose name matches this one.
		String endName = reader.getName();
		// Set after a skip, so the next loop test checks the node the skip landed on instead of
		// calling read() again, unless the reader is at end of input.
		boolean skipped = false;
		// Collect text content up to the matching end element; child elements are skipped.
		while (((skipped && !reader.isEof()) || (reader.read()))
				&& (!((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), endName))))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				// The switch has only a default case, so every type 1 node is skipped, whatever
				// its name.
				switch (attributeNames.indexOf(reader.getName())) {
				default:
					reader.skip();
					skipped = true;
					continue;
				}
			}
			// Only node types 3, 13 and 14 add their values to text; all other nodes are passed
			// over.
			if ((reader.getNodeType() != 3) && (reader.getNodeType() != 13) && (reader.getNodeType() != 14)) {
				continue;
			}
			this.text = StringHelper.concat(this.text, reader.getValue());
		}
	}

	public NumberLanguageElement() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		if (language != null) {
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:language", language);
		}
		if (country != null) {
			// The namespace check is repeated here so the declaration is also written when country
			// is set and language is null.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:country", country);
		}
		if (this.text != null) {
			writer.writeValue(this.text);
		}
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex("number:language", "number:country");
}
