/*
 * Models a form control element by reading its form and xforms attributes plus optional properties
 * and event-listeners children, and writing them back. Both constructors first set the boolean
 * defaults, with printable true and the others false. On write, unset strings and booleans at
 * their default are omitted, form:id is always written, and the two children follow the attributes
 * in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Form control element.
 */
public class FormControl2 extends TextElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String forTarget;
	private boolean disabled;
	private String label;
	private boolean printable;
	private String title;
	private boolean multiLine;
	/**
	 * Child objects stay null when the matching child element is absent, and writeElement skips
	 * nulls.
	 */
	private FormProperties properties;
	private EventListeners eventListeners;

	/**
	 * Initializes the form control from the reader.
	 *
	 * @param reader Element reader.
	 */
	public FormControl2(final XmlReader2 reader)
	{
		// Runs first so that printable stays true when the element carries no form:printable
		// attribute.
		this.initDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				// The index stores prefixed names, so an attribute matches only when its name
				// arrives with its form or xforms prefix.
				switch (attributeNames.indexOf(name))
				{
				case 0: // form:name
					FormControl2.this.name = value;
					return true;

				case 1: // form:control-implementation
					FormControl2.this.controlImplementation = value;
					return true;

				case 2: // form:id
					FormControl2.this.id = value;
					return true;

				case 3: // xforms:bind
					FormControl2.this.bind = value;
					return true;

				case 4: // form:for
					FormControl2.this.forTarget = value;
					return true;

				case 5: // form:disabled
					FormControl2.this.disabled = XmlConvert.parseBoolean(value);
					return true;

				case 6: // form:label
					FormControl2.this.label = value;
					return true;

				case 7: // form:printable
					FormControl2.this.printable = XmlConvert.parseBoolean(value);
					return true;

				case 8: // form:title
					FormControl2.this.title = value;
					return true;

				case 9: // form:multi-line
					FormControl2.this.multiLine = XmlConvert.parseBoolean(value);
					return true;
				}

				return false;
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				// Children are matched by local name at indexes 10 and 11, and a repeated child
				// replaces the earlier one.
				switch (FormControl2.attributeNames.indexOf(reader.getLocalName()))
				{
				case 10: // properties
					FormControl2.this.properties = new FormProperties(reader);
					return true;

				case 11: // event-listeners
					FormControl2.this.eventListeners = new EventListeners(reader);
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link FormControl2 FormControl} class.
	 */
	public FormControl2()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.disabled = false;
		this.printable = true;
		this.multiLine = false;
	}

	/**
	 * Writes the current object using element name.
	 *
	 * @param prefix    The namespace prefix.
	 * @param writer    URI writer.
	 * @param localName Element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.name != null)
			writer.writeAttributeUri("form:name", this.name);
		if (this.controlImplementation != null)
			writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
		writer.writeAttributeUri("form:id", this.id);
		if (this.bind != null)
			writer.writeAttributeUri("xforms:bind", this.bind);
		if (this.forTarget != null)
			writer.writeAttributeUri("form:for", this.forTarget);
		if (this.disabled)
			writer.writeAttributeUri("form:disabled", this.disabled ? "true" : "false");
		if (this.label != null)
			writer.writeAttributeUri("form:label", this.label);
		// printable defaults to true, so it is written only when false, giving
		// form:printable="false".
		if (!this.printable)
			writer.writeAttributeUri("form:printable", this.printable ? "true" : "false");
		if (this.title != null)
			writer.writeAttributeUri("form:title", this.title);
		if (this.multiLine)
			writer.writeAttributeUri("form:multi-line", this.multiLine ? "true" : "false");

		if (this.properties != null)
			this.properties.writeElement("form", writer, "properties");
		// Event listeners use the office prefix and properties use form, whatever prefix this
		// element itself was given.
		if (this.eventListeners != null)
			this.eventListeners.writeElement("office", writer, "event-listeners");

		writer.writeEndElement();
	}

	/**
	 * Positions are used as switch cases, with attributes at 0 to 9 and child element names at 10
	 * and 11.
	 */
	private static final NameIndex attributeNames = new NameIndex(// attributes
		"form:name", "form:control-implementation", "form:id", "xforms:bind", "form:for", "form:disabled", "form:label",
		"form:printable", "form:title", "form:multi-line",

		// child elements
		"properties", "event-listeners"
	);
}
