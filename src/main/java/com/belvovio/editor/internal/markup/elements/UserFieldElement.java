package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * User field element with a name and a value type; its content is not kept.
 */
public class UserFieldElement extends TextElementBase {
	// Fields
	private String textName;
	private String valueType;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:name", "office:value-type");

	public UserFieldElement(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // text:name
					textName = value;
					break;
				case 1: // office:value-type
					valueType = value;
					break;
				default:
					return false;
				}
				return true;
			}
		});
		// Children are discarded, so any element content is lost on write.
		skipElement(reader);
	}

	public UserFieldElement() {
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix
	 *            the namespace prefix in the current context
	 * @param writer
	 *            the writer that is used to write the merged document
	 * @param name
	 *            the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// Both attributes are written on every call, including when they were never read or set.
		writer.writeAttributeUri("text:name", this.textName);
		writer.writeAttributeUri("office:value-type", this.valueType);
		writer.writeEndElement();
	}
}
