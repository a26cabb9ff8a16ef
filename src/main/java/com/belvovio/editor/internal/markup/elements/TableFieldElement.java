/*
 * Keeps the table:field-name, table:member-type, table:member-name and table:type attributes of an
 * element. The reading constructor resets the defaults, then reads attributes, converting
 * member-type with NavigationTypes and type with SubtotalFunctionConverter, and then skips the
 * element's content. writeElement converts both codes back to text with the matching format
 * methods.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Table field element for ODF
 */
public class TableFieldElement extends TextElementBase {

	private String	fieldName;
	private int		memberType;
	private String	memberName;
	private int		fieldType;

	private static final NameIndex	attributeNames	= new NameIndex
		(
		"table:field-name",		// 0
		"table:member-type",	// 1
		"table:member-name",	// 2
		"table:type"			// 3
		);

	public TableFieldElement(final XmlReader2 reader) {
		// Set default values for optional attributes
		resetDefaults();

		// Initialize from attributes
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						// table:field-name
						fieldName = value;
						return true;

					case 1:
						// table:member-type
						memberType = NavigationTypes.parseNavigationType(value);
						return true;

					case 2:
						// table:member-name
						memberName = value;
						return true;

					case 3:
						// table:type
						fieldType = SubtotalFunctionConverter.parse(value);
						return true;
				}

				return false;
			}
		});

		skipElement(reader);
	}

	public TableFieldElement() {
		// Set default values for optional attributes
		resetDefaults();
	}

	/**
	 * Both codes start at 0, so an input lacking member-type or type keeps 0 for that field.
	 */
	private void resetDefaults() {
		memberType = 0; // or nil value
		fieldType = 0; // or nil value;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// field-name, member-type and type are always written, and member-name only when non-null.
		// A member-type absent from the input is therefore still written, formatted from the code
		// 0.
		writer.writeAttributeUri("table:field-name", fieldName);
		writer.writeAttributeUri("table:member-type", NavigationTypes.formatNavigationType(memberType));

		if (memberName != null) {
			writer.writeAttributeUri("table:member-name", memberName);
		}
		writer.writeAttributeUri("table:type", SubtotalFunctionConverter.format(fieldType));

		writer.writeEndElement();
	}

}
