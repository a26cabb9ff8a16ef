/*
 * Holds a form control's attributes and its optional properties and event-listeners children. It
 * fills them from an XmlReader2 and writes them back through an OoxmlUriWriter. Both constructors
 * first call applyDefaults, and the reading constructor then lets readAttributes and readChildren
 * overwrite the fields whose names appear, matched by their position in ATTRIBUTE_NAMES.
 * writeElement opens the element, emits most attributes only when they are non-null or differ from
 * those defaults, writes the children and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FormControl14 extends TextElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String currentValue;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	private String dataField;
	private String maxValue;
	private String minValue;
	private boolean validation;

	// <properties>
	private FormProperties properties;

	// <event-listeners>
	private EventListeners eventListeners;

	/**
	 * Positions matter: the attribute handler relies on indexes 0 to 17 and the child filter on 18
	 * and 19, so inserting or reordering a name shifts every case after it.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name",
	"form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled",
	"form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title",
	"form:value", "form:convert-empty-to-null", "form:data-field", "form:max-value", "form:min-value",
	"form:validation", "properties", "event-listeners");

	public FormControl14(XmlReader2 reader)
	{
		// Defaults are set before reading so that attributes absent from the input keep them
		// instead of Java's zero values; printable and tabStop, for example, stay true.
		applyDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Fields are qualified with FormControl14.this because the handler's name and
				// value parameters shadow the fields of the same names. An unrecognised name
				// returns false, signalling that it was not handled here.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // form:name
						FormControl14.this.name = value;
						return true;

					case 1: // form:control-implementation
						FormControl14.this.controlImplementation = value;
						return true;

					case 2: // form:id
						FormControl14.this.id = value;
						return true;

					case 3: // xforms:bind
						FormControl14.this.bind = value;
						return true;

					case 4: // form:current-value
						FormControl14.this.currentValue = value;
						return true;

					case 5: // form:disabled
						FormControl14.this.disabled = XmlConvert.toBoolean(value);
						return true;

					case 6: // form:max-length
						FormControl14.this.maxLength = parseUnsignedLong(value);
						return true;

					case 7: // form:printable
						FormControl14.this.printable = XmlConvert.toBoolean(value);
						return true;

					case 8: // form:readonly
						FormControl14.this.readonly = XmlConvert.toBoolean(value);
						return true;

					case 9: // form:tab-index
						FormControl14.this.tabIndex = parseUnsignedLong(value);
						return true;

					case 10: // form:tab-stop
						FormControl14.this.tabStop = XmlConvert.toBoolean(value);
						return true;

					case 11: // form:title
						FormControl14.this.title = value;
						return true;

					case 12: // form:value
						FormControl14.this.value = value;
						return true;

					case 13: // form:convert-empty-to-null
						FormControl14.this.convertEmptyToNull = XmlConvert.toBoolean(value);
						return true;

					case 14: // form:data-field
						FormControl14.this.dataField = value;
						return true;

					case 15: // form:max-value
						FormControl14.this.maxValue = value;
						return true;

					case 16: // form:min-value
						FormControl14.this.minValue = value;
						return true;

					case 17: // form:validation
						FormControl14.this.validation = XmlConvert.toBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				// Dispatch uses the reader's current local name. Only properties and
				// event-listeners are consumed, each replacing any earlier child of the same kind,
				// and anything else returns false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 18: // properties
						properties = new FormProperties(reader);
						break;

					case 19: // event-listeners
						eventListeners = new EventListeners(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public FormControl14()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		disabled = false;
		// 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value; writeElement treats it as
		// the default and omits form:max-length.
		maxLength = 4294967295L;
		printable = true;
		readonly = false;
		tabIndex = 0L;
		tabStop = true;
		convertEmptyToNull = false;
		validation = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.name != null)
		{
			writer.writeAttributeUri("form:name", this.name);
		}

		if (this.controlImplementation != null)
		{
			writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
		}

		// form:id is written with no null check, unlike name and bind; form:current-value,
		// form:value, form:max-value and form:min-value below are likewise written
		// unconditionally.
		writer.writeAttributeUri("form:id", this.id);

		if (this.bind != null)
		{
			writer.writeAttributeUri("xforms:bind", this.bind);
		}

		writer.writeAttributeUri("form:current-value", this.currentValue);

		// Booleans are written only when they differ from their applyDefaults value, so in this
		// branch the ternary can only yield "true". The same pattern makes printable and tabStop
		// emit only "false".
		if (this.disabled)
		{
			writer.writeAttributeUri("form:disabled", this.disabled ? "true" : "false");
		}

		// Only the low 32 bits are compared. 4294967295 is omitted and 100 is written as "100"; a
		// value such as 0x1FFFFFFFF also masks to 0xFFFFFFFF and is omitted.
		if ((this.maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("form:max-length", XmlConvert.formatUInt32(this.maxLength));
		}

		if (!this.printable)
		{
			writer.writeAttributeUri("form:printable", this.printable ? "true" : "false");
		}

		if (this.readonly)
		{
			writer.writeAttributeUri("form:readonly", this.readonly ? "true" : "false");
		}

		// A tab index of 0 is the default and is omitted; a value of 3 is written as "3".
		if ((this.tabIndex & 0xFFFFFFFFL) != 0L)
		{
			writer.writeAttributeUri("form:tab-index", XmlConvert.formatUInt32(this.tabIndex));
		}

		if (!this.tabStop)
		{
			writer.writeAttributeUri("form:tab-stop", this.tabStop ? "true" : "false");
		}

		if (this.title != null)
		{
			writer.writeAttributeUri("form:title", this.title);
		}

		writer.writeAttributeUri("form:value", this.value);

		if (this.convertEmptyToNull)
		{
			writer.writeAttributeUri("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
		}

		if (this.dataField != null)
		{
			writer.writeAttributeUri("form:data-field", this.dataField);
		}

		writer.writeAttributeUri("form:max-value", this.maxValue);
		writer.writeAttributeUri("form:min-value", this.minValue);

		if (this.validation)
		{
			writer.writeAttributeUri("form:validation", this.validation ? "true" : "false");
		}

		// Children follow every attribute, properties under the form prefix and event listeners
		// under office, before the element is closed.
		if (this.properties != null)
		{
			this.properties.writeElement("form", writer, "properties");
		}

		if (this.eventListeners != null)
		{
			this.eventListeners.writeElement("office", writer, "event-listeners");
		}

		writer.writeEndElement();
	}
}
