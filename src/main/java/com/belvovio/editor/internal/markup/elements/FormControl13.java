/*
 * Models a form control element with thirteen attributes and two optional children, properties and
 * event-listeners. The reading constructor sets defaults, then fills attributes and children from
 * an XmlReader2; writeElement writes them back under a mix of prefixes. One NameIndex table holds
 * qualified attribute names at indexes 0 to 12 and child names at 13 and 14. On output, optional
 * strings are written only when non-null, and flags and numbers only when they differ from their
 * defaults. id, current-value and value are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 This element specifies a form control.
*/
public class FormControl13 extends TextElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String currentValue;
	private boolean disabled;
	/**
	 * Unsigned values are stored in longs; maxLength uses 4294967295 to mean unset and tabIndex
	 * uses 0.
	 */
	private long maxLength;
	private boolean printable;
	private boolean readOnly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;

	private FormProperties properties;
	private EventListeners eventListeners;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("form:name", "form:control-implementation", 
        "form:id", "xforms:bind", 
        "form:current-value", 
        "form:disabled", 
        "form:max-length", 
        "form:printable", 
        "form:readonly", 
        "form:tab-index", 
        "form:tab-stop", 
        "form:title", 
        "form:value", 
        "properties", "event-listeners");

	public FormControl13(final XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
			{
				@Override
				public boolean handle(String attributeName, String attributeValue)
				{
					// Attribute names are matched against the table in their qualified form, such
					// as form:name.
					switch (ATTRIBUTES.indexOf(attributeName))
					{
						case 0:
                            FormControl13.this.name = attributeValue;
							return true;
						case 1:
                            FormControl13.this.controlImplementation = attributeValue;
							return true;
						case 2:
                            FormControl13.this.id = attributeValue;
							return true;
						case 3:
                            FormControl13.this.bind = attributeValue;
							return true;
						case 4:
                            FormControl13.this.currentValue = attributeValue;
							return true;
						case 5:
                            FormControl13.this.disabled = XmlConvert.toBoolean(attributeValue);
							return true;
						case 6:
                            FormControl13.this.maxLength = parseUnsignedLong(attributeValue);
							return true;
						case 7:
                            FormControl13.this.printable = XmlConvert.toBoolean(attributeValue);
							return true;
						case 8:
                            FormControl13.this.readOnly = XmlConvert.toBoolean(attributeValue);
							return true;
						case 9:
                            FormControl13.this.tabIndex = parseUnsignedLong(attributeValue);
							return true;
						case 10:
                            FormControl13.this.tabStop = XmlConvert.toBoolean(attributeValue);
							return true;
						case 11:
                            FormControl13.this.title = attributeValue;
							return true;
						case 12:
                            FormControl13.this.value = attributeValue;
							return true;
					}

					return false;
				}
			});

		this.readChildren(reader, new TextElementBase.NodeFilter2() 
			{
				@Override
				public boolean accept(XmlReader2 childReader)
				{
					// A repeated properties or event-listeners child replaces the earlier one.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 13:
                            FormControl13.this.properties = new FormProperties(reader);
							break;
						case 14:
                            FormControl13.this.eventListeners = new EventListeners(reader);
							break;
						default:
							return false;
					}
					return true;
				}
			});
	}

	public FormControl13()
	{
		this.resetDefaults();
	}

	/**
	 * These defaults mirror the conditions writeElement uses to skip flags and numbers, so an
	 * unchanged control emits none of those attributes.
	 */
	private void resetDefaults()
	{
        this.disabled = false;
        // 4294967295 (unsigned 32-bit maximum) marks an unset max length
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readOnly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// The element is opened with the caller's prefix and name and no namespace URI.
		writer.writeAttributeValue(prefix, name, null);

		if (this.name != null)
		{
			writer.writeAttributeUri("form:name", this.name);
		}

		if (this.controlImplementation != null)
		{
			writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
		}

		// id is written without a null check, unlike name and bind.
		writer.writeAttributeUri("form:id", this.id);

		if (this.bind != null)
		{
			writer.writeAttributeUri("xforms:bind", this.bind);
		}

		writer.writeAttributeUri("form:current-value", this.currentValue);

		// Each flag is written only when it differs from its default, so the written literal is
		// fixed: disabled and readonly only ever appear as true, and printable and tab-stop only
		// as false.
		if (this.disabled)
		{
			writer.writeAttributeUri("form:disabled", this.disabled ? "true" : "false");
		}

		// Because only the low 32 bits are compared, a stored 4294967295 is treated as unset and
		// omitted.
		if ((this.maxLength & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("form:max-length", XmlConvert.toString(this.maxLength));
		}

		if (!this.printable)
		{
			writer.writeAttributeUri("form:printable", this.printable ? "true" : "false");
		}

		if (this.readOnly)
		{
			writer.writeAttributeUri("form:readonly", this.readOnly ? "true" : "false");
		}

		// Tab index is omitted when its low 32 bits are zero, which covers the default 0.
		if ((this.tabIndex & 0xffffffffL) != 0L)
		{
			writer.writeAttributeUri("form:tab-index", XmlConvert.toString(this.tabIndex));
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

		if (this.properties != null)
		{
            // Properties go out under the form prefix and event listeners under office,
            // independent of this element's own prefix.
            this.properties.writeElement("form", writer, "properties");
		}

		if (this.eventListeners != null)
		{
            this.eventListeners.writeElement("office", writer, "event-listeners");
		}

		writer.writeEndElement();
	}
}
