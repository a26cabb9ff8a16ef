/*
 * Holds a form control element: the reading constructor fills five string attributes and two
 * optional child objects, and writeElement emits them back in a fixed order. One NameIndex serves
 * both attribute names (indices 0 to 4) and child element names (5 and 6). The attribute handler
 * and the child filter each accept only their own index range and return false for everything
 * else.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Defines a form control.
 */
public class FormControl8 extends TextElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;

	private String value;

	private FormProperties properties;
	private EventListeners eventListeners;

	/**
	 * The switch cases in the constructor refer to positions in this list, so inserting or
	 * reordering a name shifts every case after it.
	 */
	private static final NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:value", "properties", "event-listeners");

	/**
	 * Initializes a new instance of the {@link FormControl8} class.
	 *
	 * @param reader The reader to initialize from.
	 */
	public FormControl8(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
				public boolean handle(String localName, String value)
			{
				switch (attributeNames.indexOf(localName))
				{
					case 0:
						name = value;
						break;
					case 1:
						controlImplementation = value;
						break;
					case 2:
						id = value;
						break;
					case 3:
						bind = value;
						break;
					case 4:
						// The qualified field reference is needed because the handler's value
						// parameter hides the field.
						FormControl8.this.value = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Uses the outer reader's current local name rather than the node argument. An
				// unknown child returns false and is left to readChildren.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{


					case 5:
						properties = new FormProperties(reader);
						break;
					case 6:
						eventListeners = new EventListeners(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});

	}

	/**
	 * Initializes a new instance of the {@link FormControl8} class.
	 */
	public FormControl8()
	{
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Writes element attributes and nested elements.
	 * </p>
	 *
	 * @param prefix
	 * @param writer
	 * @param localName
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.name != null)
		{
			writer.writeAttributeUri("form:name", name);
		}

		if (controlImplementation != null)
		{
			writer.writeAttributeUri("form:control-implementation", controlImplementation);
		}
		// form:id and form:value are passed to the writer whether or not they were read, while the
		// other attributes are written only when non-null.
		writer.writeAttributeUri("form:id", id);

		if (bind != null)
		{
			writer.writeAttributeUri("xforms:bind", bind);
		}

		writer.writeAttributeUri("form:value", this.value);

		// Children follow all the attributes. Properties are always written under the form prefix
		// and event listeners under office, whatever prefix this element itself uses.
		if (properties != null)
		{
			properties.writeElement("form", writer, "properties");
		}


		if (eventListeners != null)
		{
			eventListeners.writeElement("office", writer, "event-listeners");
		}

		writer.writeEndElement();
	}


}
