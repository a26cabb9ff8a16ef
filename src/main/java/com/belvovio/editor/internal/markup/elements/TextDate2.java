/*
 * Reads a text:date element, taking its fixed flag, data style name and date value from attributes
 * and joining its character content into one string while skipping any child elements. Each field
 * starts at a sentinel (textFixed -1, dateValue the minimum date, strings null), and writeElement
 * emits an attribute only when its field differs from that sentinel, so unset values are not
 * written back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextDate2 extends TextElementBase {
	private byte textFixed;
	private String dataStyleName;
	private DateTimeValue dateValue = new DateTimeValue();
	private String textContent;

	/**
	 * initFields runs first so that attributes missing from the input leave their sentinels in
	 * place.
	 */
	public TextDate2(XmlReader2 reader) {
		initFields();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			public boolean handle(String name, String value) {
				switch (TextDate2.attributeNames.indexOf(name)) {
				case 0:
					TextDate2.this.textFixed = TextElementBase.parseBoolean(value);
					return true;
				case 1:
					TextDate2.this.dataStyleName = value;
					return true;
				case 2:
					DateTimeValue.parse(value,
							BindingContext.getFormatProvider(), 16).copyTo(TextDate2.this.dateValue);
					return true;
				}
				return false;
			}
		});
		// A self-closing element has no content nodes or end tag, so the content loop must not
		// start.
		if (reader.isEmptyElement()) {
			return;
		}
		String localName = reader.getLocalName();
		boolean ignoreRead = false;
		// after a skipped child the reader already stands on the next node, so no read is needed
		while (((ignoreRead && !reader.isEof()) || (reader.read())) && (
				(reader.getNodeType() != 15) || (!StringHelper.areEqual(reader.getLocalName(), localName))
				)) {
			ignoreRead = false;
			if (reader.getNodeType() == 1) {
				// Every child element falls to the default branch and is skipped with its subtree;
				// since skip leaves the reader on the next node, ignoreRead stops the loop from
				// reading past it.
				switch (TextDate2.attributeNames.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					ignoreRead = true;
				}
			}
			else if (
					(reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)
					) {
				// Text and whitespace pieces are appended in document order, so text split by a
				// skipped child is joined into one string.
				this.textContent = StringHelper.concat(




						this.textContent, reader.getValue());
			}
		}
	}










	private static final NameIndex attributeNames = new NameIndex(new String[] { "text:fixed", "style:data-style-name", "text:date-value" });

	public TextDate2() {
		initFields();
	}

	private void initFields() {
		this.textFixed = -1;
		defaultDate.copyTo(this.dateValue);
	}

	public static final DateTimeValue defaultDate = DateTimeValue.MIN_VALUE.copy();

	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.textFixed != -1) {
			writer.writeAttributeUri("text:fixed", this.textFixed == 1 ? "true" : "false");
		}
		if (this.dataStyleName != null) {
			writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
		}
		if (DateTimeValue.notEquals(this.dateValue, defaultDate)) {
			writer.writeAttributeUri("text:date-value",
					XmlConvert.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (this.textContent != null) {
			writer.writeString(this.textContent);
		}
		writer.writeEndElement();
	}
}
