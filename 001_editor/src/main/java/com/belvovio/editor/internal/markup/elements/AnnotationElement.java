/*
 * Reads two optional attributes from an XML element and writes them back. The reader constructor
 * fills the fields through the attribute callback and then skips the element's content.
 * writeElement emits only the attributes that differ from their defaults, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Element with i and annotation attributes.
 * 
 *
 */
public class AnnotationElement extends TextElementBase
{
	/**
	 * Only whether "i" was present is recorded here; the attribute's text is not stored.
	 */
	private ElementWrapper3 element;
	private int annotation;

	/**
	 * <i> <annotation>
	 */

	private static final NameIndex NAME_INDEX = new NameIndex("i", "annotation");

	/**
	 * Initializes a new instance of the {@link AnnotationElement} class.
	 */
	public AnnotationElement()
	{
		this.init();
	}

	/**
	 * Initializes a new instance of the {@link AnnotationElement} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public AnnotationElement(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				// The lookup position in NAME_INDEX picks the field: 0 for "i", 1 for
				// "annotation", and any other name is reported unhandled.
				switch (NAME_INDEX.indexOf(name))
				{
					case 0:
						element = new ElementWrapper3();
						return true;
					case 1: // annotation
						annotation = BooleanValueMap.parseBooleanValue(value);
						return true;
					default:
						return false;
				}
			}
		});

		// Child content is not kept, so text or nested elements inside are dropped on write.
		skipElement(reader);
	}

	private void init()
	{
		this.annotation = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		writer.writeAttributeValue(prefix, uri, null);
		if (this.element != null)
		{
			writer.writeAttributeUri("i", this.element.getValue());
		}
		// Zero is the default set by init, so a value that parses to zero is never written back.
		if (this.annotation != 0)
		{
			writer.writeAttributeUri("annotation", BooleanValueMap.formatBooleanValue(this.annotation));
		}

		writer.endElement();
	}
}
