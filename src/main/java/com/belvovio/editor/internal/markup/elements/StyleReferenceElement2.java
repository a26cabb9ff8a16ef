/*
 * Carries four style-name references, two in the table namespace and two in the text namespace,
 * read from attributes while the element's content is skipped. writeElement writes all four in a
 * fixed order with no presence check. Only the table and text style names have getters.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class StyleReferenceElement2 extends TextElementBase {
	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;
	private static final NameIndex styleAttributeNames = new NameIndex("table:style-name",
			"table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

	public StyleReferenceElement2(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				// The cases follow the table order: 0 is the table style, 1 the table paragraph
				// style, 2 the text style and 3 the text paragraph style. Other attributes return
				// false and are not stored.
				switch (styleAttributeNames.indexOf(attributeName)) {
				case 0:
					tableStyleName = attributeValue;
					return true;
				case 1:
					tableParagraphStyleName = attributeValue;
					return true;
				case 2:
					textStyleName = attributeValue;
					return true;
				case 3:
					textParagraphStyleName = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public StyleReferenceElement2() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		// No null check guards these four writes, so an attribute absent on input is passed to the
		// writer as null.
		writer.writeAttributeUri("table:style-name", tableStyleName);
		writer.writeAttributeUri("table:paragraph-style-name", tableParagraphStyleName);
		writer.writeAttributeUri("text:style-name", textStyleName);
		writer.writeAttributeUri("text:paragraph-style-name", textParagraphStyleName);

		writer.writeEndElement();
	}

	public final String getTableStyleName() {
		return tableStyleName;
	}

	public final String getTextStyleName() {
		return textStyleName;
	}
}
