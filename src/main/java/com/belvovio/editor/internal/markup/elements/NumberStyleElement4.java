/*
 * Keeps the number:textual, number:possessive-form, number:style and number:calendar attributes of
 * an element and writes them back. Both constructors call resetDefaults first, so attributes
 * missing from the input leave false, false and the parsed "short" style, and calendar stays null.
 * The reading constructor skips the element's content after its attributes. writeElement emits
 * only values that differ from these defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Number style element for ODF
 */
public class NumberStyleElement4 extends TextElementBase {

	private boolean			textual;
	private boolean			possessiveForm;
	private int					style;
	private String				calendar;

	/**
	 * This is the code that "short" parses to. A style equal to it is left out when writing.
	 */
	public static final int	defaultStyle	= ShortOrLongForm.parse("short");

	private static final NameIndex	attributeNames	= new NameIndex
		(
		"number:textual",			// 0
		"number:possessive-form",	// 1
		"number:style",				// 2
		"number:calendar"			// 3
		);

	public NumberStyleElement4(final XmlReader2 reader) {
		// Set default values for optional attributes
		resetDefaults();
		// Initialize from attributes
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						textual = XmlConvert.toBoolean(value);
						return true;

					case 1:
						possessiveForm = XmlConvert.toBoolean(value);
						return true;

					case 2:
						style = ShortOrLongForm.parse(value);
						return true;

					case 3:
						calendar = value;
						return true;
				}

				return false;
			}
		});

		// Child content is not kept. The reader is moved past the whole element once the
		// attributes are read.
		skipElement(reader);
	}

	public NumberStyleElement4() {
		// Set default values for optional attributes
		resetDefaults();
	}

	private void resetDefaults() {
		textual = false;
		possessiveForm = false;
		style = defaultStyle;
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// textual is written only when true, so its value is always "true". The text namespace is
		// declared under odftext first if the writer cannot resolve it.
		if (textual) {
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:textual", textual ? "true" : "false");
		}

		if (possessiveForm) {
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:possessive-form", possessiveForm ? "true" : "false");
		}

		// For example, "long" parses to a code other than defaultStyle, so it is formatted and
		// written back, while "short" is dropped.
		if (style != defaultStyle) {
			writer.writeAttributeUri("number:style", ShortOrLongForm.format(style));
		}

		// calendar is written only when some input set it. It declares the datastyle namespace
		// under odfnum if that namespace is not yet in scope.
		if (calendar != null) {
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
				writer.writeNamespacedAttribute("xmlns", "odfnum", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
			}
			writer.writeAttributeUri("number:calendar", calendar);
		}

		writer.writeEndElement();
	}

}
