/*
 * Reads an element with an optional text:increment attribute and text content, and writes both
 * back out. The reader constructor sets the default through init and parses the attribute. It then
 * walks the element's content by hand, appending text-type node values and skipping child elements
 * until its own end tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextIncrementField extends TextElementBase {
	private long increment;
	private String text;
	private static final NameIndex INCREMENT_ATTR = new NameIndex("text:increment");
	
	public TextIncrementField(final XmlReader2 reader){
		init();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (INCREMENT_ATTR.indexOf(name)) {
				case 0: {
					TextIncrementField.this.increment = TextElementBase.parseUnsignedLong(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		if (reader.isEmptyElement()) {
			// An empty element has no content, so text stays null and writeElement writes no text.
			return;
		}
		String localName = reader.getLocalName();
		boolean retry = false;
		// Collects the element's text up to its end tag; child elements are skipped.
		while ((retry && !reader.isEof()) || reader.read()) {
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), localName)) {
				break;
			}
			retry =false;
			if (reader.getNodeType() == 1) {
				switch (INCREMENT_ATTR.indexOf(reader.getLocalName())) {
				default: {
					reader.skip();
					// skip leaves the reader on the node after the child. retry makes the loop
					// test use that node instead of calling read and passing over it.
					retry = true;
					break;
				}
				}
			}
			else {
				if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
					continue;
				}
				this.text = StringHelper.concat(this.text, reader.getValue());
			}
		}
	}
	
	public TextIncrementField(){
		super();
		init();
	}
	
	private void init() {
		// 4294967295 has all 32 low bits set and marks the increment as unset.
		this.increment = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// For example, an increment of 5 masks to 5 and is written, while 8589934591 masks to
		// 4294967295 and is omitted just like the default.
		if ((this.increment & 4294967295L) != 4294967295L) {
			writer.writeAttributeUri("text:increment", XmlConvert.toString(this.increment));
		}
		if (this.text != null) {
			writer.writeText(this.text);
		}
		writer.endElement();
	}
}
