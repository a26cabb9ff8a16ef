/*
 * Reads and writes a modification-date text field. Attributes fill a fixed flag, a data style name
 * and a date, and the text nodes inside the element are concatenated into one string. writeElement
 * leaves out each attribute that is unset or at its default, then writes the escaped text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ModificationDateField extends TextElementBase {

	/**
	 * text:fixed
	 */
	private byte textFixed;
	/**
	 * style:data-style-name
	 */
	private String styleDataStyleName;
	/**
	 * ModificationDateField/@text:date-value
	 */
	private DateTimeValue dateValue = new DateTimeValue();
	/**
	 * ModificationDateField/text()
	 */
	private String text;
	/**
	 * Default date value; the date attribute is written only when it differs.
	 */
	public static final DateTimeValue emptyDate = DateTimeValue.MIN_VALUE.copy();
	private static final NameIndex attributeNames = new NameIndex(
			"text:fixed",
			"style:data-style-name",
			"text:date-value");

	public ModificationDateField(XmlReader2 reader) {
		this.initFields();

		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {

					case 0:
						ModificationDateField.this.textFixed = TextElementBase.parseBoolean(value);
						return true;
					case 1:
						ModificationDateField.this.styleDataStyleName = value;
						return true;
					case 2:
						// The parsed date is copied into the instance's own dateValue rather than
						// replacing the reference.
						DateTimeValue.parse(value, BindingContext.getCulture(), 16).copyTo(ModificationDateField.this.dateValue);
						return true;
					default:
						return false;
				}
			}
		});
		// An empty element has no content to read, so text stays null and no text is written
		// later.
		if (reader.isEmptyElement()) {
			return;
		}
		String elementName = reader.getLocalName();
		// Collects the text content up to the closing tag; nested elements are skipped.
		boolean skipped = false;
		// After reader.skip() the reader already sits on the next node, so the loop tests that
		// node without calling read() again; calling read() would pass over it.
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					default:
						reader.skip();
						skipped = true;
				}
			} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				this.text = StringHelper.concat(this.text, reader.getValue());
			}
		}
	}

	public ModificationDateField() {
		this.initFields();
	}

	private void initFields() {
		// -1 marks text:fixed as absent, and writeElement emits "true" for 1 and "false" for any
		// other value. Copying emptyDate keeps each instance's dateValue separate from the shared
		// default.
		this.textFixed = -1;
		emptyDate.copyTo(this.dateValue);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		if (this.textFixed != -1) {
			writer.writeAttributeUri("text:fixed", this.textFixed == 1 ? "true" : "false");
		}
		if (this.styleDataStyleName != null) {
			writer.writeAttributeUri("style:data-style-name", this.styleDataStyleName);
		}
		if (DateTimeValue.notEquals(this.dateValue, emptyDate)) {
			// The date is written only when it differs from emptyDate, formatted with seven
			// fractional-second digits and the K zone specifier.
			writer.writeAttributeUri("text:date-value", XmlConvert.toString(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (this.text != null) {
			// writeRaw writes the string as given, so the text is escaped first.
			writer.writeRaw(escapeText(this.text));
		}
		writer.writeEndElement();
	}

	/**
	 * Escapes only &, < and >, which is enough for element text; for example "a<b & c" becomes
	 * "a&lt;b &amp; c".
	 */
	private static String escapeText(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
