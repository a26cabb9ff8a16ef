/*
 * Stores a mark's id, outline level and index name, taken from attributes whose names carry the
 * literal "text:" prefix. The reading constructor applies reset, reads the three attributes and
 * skips the element's content. writeElement always emits the id and the index name, and emits the
 * outline level only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TocIndexMark extends TextElementBase {
	private String tocId;
	private long outlineLevel;
	private String indexName;

	public TocIndexMark(XmlReader2 xmlReader) {
		reset();
		readAttributes(xmlReader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					tocId = value;
					return true;
				}
				case 1: {
					outlineLevel = parseUnsignedLong(value);
					return true;
				}
				case 2: {
					indexName = value;
					return true;
				}
				default:
					return false;
				}
			}
		});
		skipElement(xmlReader);
	}

	public TocIndexMark() {
		reset();
	}

	private void reset() {
		// 4294967295 marks the level as unset. writeElement compares the low 32 bits against it,
		// so a parsed level of 2 is written as "2", and an unset level is left out.
		outlineLevel = 4294967295L;
	}

	private static final NameIndex attributeNames = new NameIndex("text:id", "text:outline-level",
			"text:index-name");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(namespace, prefix, null);
		writer.writeAttributeUri("text:id", tocId);
		if ((outlineLevel & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("text:outline-level", XmlConvert.toUnsignedString(outlineLevel));
		}
		writer.writeAttributeUri("text:index-name", indexName);
		writer.endElement();
	}
}
