/*
 * Reads and writes a text element with an optional "text:fixed" flag and the text gathered from
 * its body. Unless the element is empty, the reading constructor walks nodes up to the matching
 * end tag. On the way it appends the values of node types 3, 13 and 14 to content and skips child
 * elements. writeElement emits the flag only when set and the text only when non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextFixedElement4 extends TextElementBase {

	/**
	 * -1 means the flag was never set; writeElement prints "true" only for 1 and "false" for any
	 * other value.
	 */
	private byte fixed;

	private String content;
	
	private final static NameIndex fixedNames = new NameIndex(
			"text:fixed");

	public TextFixedElement4(XmlReader2 reader) {

		reset();

		readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value) {
				switch (fixedNames.indexOf(name)) {
					case 0:
						fixed = parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no end tag to stop at, so the loop below would read past it.
		if (reader.isEmptyElement())
			return;

		String endName = reader.getName();
		boolean skip = false;

		// Collect text content up to the matching end element (15); child elements (1) are skipped,
		// and after a skip the reader already stands on the next node.
		while ((skip && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), endName))) {
			
			skip = false;

			if (reader.getNodeType() == 1) {			
				// With only a default case, every child element is skipped, whatever its name.
				switch (fixedNames.indexOf(reader.getName())) {					
						default:
							reader.skip();
							skip = true;
							break;
					}
				
			} else if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) ||(reader.getNodeType() == 14)) {
				content = StringHelper.concat(content, reader.getValue());
			}
		}

	}

	public TextFixedElement4() {
		reset();
	}

	private void reset() {
		fixed = -1;
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);			
		
		if (fixed != -1) {
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
		}
	
		if (content != null) {
			writer.writeString(content);
		}
	
		writer.writeEndElement();
	}

}
