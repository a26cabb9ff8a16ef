/*
 * Holds a date form control: four date-time values plus naming, state and navigation attributes,
 * with optional properties and event-listeners children. Construction applies defaults and, when a
 * reader is given, then parses the recognised attributes and children by their position in
 * ATTRIBUTE_NAMES. writeElement always emits the four dates and emits the remaining attributes
 * only when set or non-default. It then writes the children and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FormDateControl extends TextElementBase
{
	/**
	 * The four dates are allocated here and then overwritten in place via copyTo, both by
	 * applyDefaults and by parsing, so each field keeps the same instance.
	 */
	private DateTimeValue value = new DateTimeValue();
	private DateTimeValue currentValue = new DateTimeValue();
	private DateTimeValue minValue = new DateTimeValue();
	private DateTimeValue maxValue = new DateTimeValue();
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private boolean convertEmptyToNull;
	private String dataField;

	// <properties>
	private FormProperties properties;

	// <event-listeners>
	private EventListeners eventListeners;

	/**
	 * Dates occupy indexes 0 to 3 in this table. The attribute cases stop at 16, and the child
	 * cases use 17 and 18.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:value", "form:current-value",
	"form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind",
	"form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop",
	"form:title", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners");

	public FormDateControl(XmlReader2 reader)
	{
		applyDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Only the value and name cases qualify with FormDateControl.this, because the
				// handler parameters with those names shadow the fields; the other fields are
				// unshadowed and assigned directly.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // form:value
						// Each date is parsed with the default BindingContext and 0x10 as the
						// third argument, then copied into the existing field rather than
						// replacing it.
						DateTimeValue.parse(value, BindingContext.getDefault(), 0x10).copyTo(FormDateControl.this.value);
						return true;

					case 1: // form:current-value
						DateTimeValue.parse(value, BindingContext.getDefault(), 0x10).copyTo(currentValue);
						return true;

					case 2: // form:min-value
						DateTimeValue.parse(value, BindingContext.getDefault(), 0x10).copyTo(minValue);
						return true;

					case 3: // form:max-value
						DateTimeValue.parse(value, BindingContext.getDefault(), 0x10).copyTo(maxValue);
						return true;

					case 4: // form:name
						FormDateControl.this.name = value;
						return true;

					case 5: // form:control-implementation
						controlImplementation = value;
						return true;

					case 6: // form:id
						id = value;
						return true;

					case 7: // xforms:bind
						bind = value;
						return true;

					case 8: // form:disabled
						disabled = XmlConvert.toBoolean(value);
						return true;

					case 9: // form:max-length
						maxLength = parseUnsignedLong(value);
						return true;

					case 10: // form:printable
						printable = XmlConvert.toBoolean(value);
						return true;

					case 11: // form:readonly
						readonly = XmlConvert.toBoolean(value);
						return true;

					case 12: // form:tab-index
						tabIndex = parseUnsignedLong(value);
						return true;

					case 13: // form:tab-stop
						tabStop = XmlConvert.toBoolean(value);
						return true;

					case 14: // form:title
						title = value;
						return true;

					case 15: // form:convert-empty-to-null
						convertEmptyToNull = XmlConvert.toBoolean(value);
						return true;

					case 16: // form:data-field
						dataField = value;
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
				// Children are picked by the reader's current local name. properties and
				// event-listeners replace any earlier instance, and every other name returns
				// false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 17: // properties
						properties = new FormProperties(reader);
						break;

					case 18: // event-listeners
						eventListeners = new EventListeners(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public FormDateControl()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		// Every date starts at DateTimeValue.MinValue, so a date attribute missing from the input
		// is still written back holding that minimum value.
		DateTimeValue.MinValue.copyTo(value);
		DateTimeValue.MinValue.copyTo(currentValue);
		DateTimeValue.MinValue.copyTo(minValue);
		DateTimeValue.MinValue.copyTo(maxValue);

		disabled = false;
		// 4294967295 (0xFFFFFFFF) is the default max length; writeElement skips form:max-length
		// while the low 32 bits equal it.
		maxLength = 4294967295L;
		printable = true;
		readonly = false;
		tabIndex = 0L;
		tabStop = true;
		convertEmptyToNull = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The dates have no default check and are always written, each formatted from a copy with
		// the same fixed pattern. A control read without dates therefore gains four attributes
		// holding the minimum value.
		writer.writeAttributeUri("form:value",
		XmlConvert.formatDateTime(value.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeAttributeUri("form:current-value",
		XmlConvert.formatDateTime(currentValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeAttributeUri("form:min-value",
		XmlConvert.formatDateTime(minValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeAttributeUri("form:max-value",
		XmlConvert.formatDateTime(maxValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

		if (name != null)
		{
			writer.writeAttributeUri("form:name", name);
		}

		if (controlImplementation != null)
		{
			writer.writeAttributeUri("form:control-implementation", controlImplementation);
		}

		// form:id has no null check, unlike name, controlImplementation and bind.
		writer.writeAttributeUri("form:id", id);

		if (bind != null)
		{
			writer.writeAttributeUri("xforms:bind", bind);
		}

		// Like the other booleans here, this is emitted only when it differs from its default, so
		// the ternary can only produce "true". printable and tabStop likewise produce only
		// "false".
		if (disabled)
		{
			writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
		}

		if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("form:max-length", XmlConvert.formatUInt32(maxLength));
		}

		if (!printable)
		{
			writer.writeAttributeUri("form:printable", printable ? "true" : "false");
		}

		if (readonly)
		{
			writer.writeAttributeUri("form:readonly", readonly ? "true" : "false");
		}

		// A tab index of 0 is omitted; any value whose low 32 bits are non-zero, for example 5, is
		// written as "5".
		if ((tabIndex & 0xFFFFFFFFL) != 0L)
		{
			writer.writeAttributeUri("form:tab-index", XmlConvert.formatUInt32(tabIndex));
		}

		if (!tabStop)
		{
			writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
		}

		if (title != null)
		{
			writer.writeAttributeUri("form:title", title);
		}

		if (convertEmptyToNull)
		{
			writer.writeAttributeUri("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
		}

		if (dataField != null)
		{
			writer.writeAttributeUri("form:data-field", dataField);
		}

		// Children are written after all attributes, and then the element is closed.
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
