/*
 * Represents a form-control element with "form:"-prefixed attributes, an xforms:bind attribute and
 * optional properties and event-listeners children. Both constructors start from the defaults in
 * resetDefaults. The reading constructor then overwrites whichever attributes are present.
 * writeElement omits most defaulted attributes when they still hold their default value. As a
 * result, an attribute given explicitly with its default value is dropped on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControl5 extends TextElementBase
{
	
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	private char echoChar;
	private com.belvovio.editor.internal.markup.elements.FormProperties properties;
	private com.belvovio.editor.internal.markup.elements.EventListeners eventListeners;
	/**
	 * Positions 0 to 12 are matched against attribute names, prefix included. Positions 13 and 14
	 * are matched against child local names. Both switches depend on these positions.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:echo-char", "properties", "event-listeners");


	
	

	public FormControl5(final XmlReader2 reader)
	{
		// Defaults must be in place before attributes are read so that absent attributes keep
		// them.
		resetDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						FormControl5.this.name = value;
						return true;
					}
					case 1:
					{
						FormControl5.this.controlImplementation = value;
						return true;
					}
					case 2:
					{
						FormControl5.this.id = value;
						return true;
					}
					case 3:
					{
						FormControl5.this.bind = value;
						return true;
					}
					case 4:
					{
						FormControl5.this.disabled = XmlConvert.toBoolean(value);
						return true;
					}
					case 5:
					{
						FormControl5.this.maxLength = TextElementBase.parseUnsignedLong(value);
						return true;
					}
					case 6:
					{
						FormControl5.this.printable = XmlConvert.toBoolean(value);
						return true;
					}
					case 7:
					{
						FormControl5.this.tabIndex = TextElementBase.parseUnsignedLong(value);
						return true;
					}
					case 8:
					{
						FormControl5.this.tabStop = XmlConvert.toBoolean(value);
						return true;
					}
					case 9:
					{
						FormControl5.this.title = value;
						return true;
					}
					case 10:
					{
						FormControl5.this.value = value;
						return true;
					}
					case 11:
					{
						FormControl5.this.convertEmptyToNull = XmlConvert.toBoolean(value);
						return true;
					}
					case 12:
					{
						FormControl5.this.echoChar = XmlConvert.toChar(value);
						return true;
					}
					default:
						return false;
				}
			}
		});
	
		// Only the properties and event-listeners children are taken. The callback reports every
		// other child as not handled.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 element)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 13:
						FormControl5.this.properties = new com.belvovio.editor.internal.markup.elements.FormProperties(reader);
						break;
					case 14:
						FormControl5.this.eventListeners = new com.belvovio.editor.internal.markup.elements.EventListeners(reader);
						break;
					default:
						return false;
				}
	
				return true;
			}
		});
	}
	
	public FormControl5()
	{
		resetDefaults();
	}

	/**
	 * These defaults are the same values writeElement compares against to decide what to omit.
	 * Changing one here without changing its check there alters what is written.
	 */
	private void resetDefaults()
	{
		this.disabled = false;
		// The unsigned 32-bit maximum marks "no max-length given" and is never written.
		this.maxLength = 0xFFFFFFFFL;
		this.printable = true;
		this.tabIndex = 0L;
		this.tabStop = true;
		this.convertEmptyToNull = false;
		this.echoChar = '*';
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
	
		if (this.name != null)
			writer.writeAttributeUri("form:name",this.name);
	
		if (this.controlImplementation != null)
			writer.writeAttributeUri("form:control-implementation",this.controlImplementation);
	
		// Unlike name and controlImplementation, form:id is passed to the writer without a null
		// check. The same holds for form:value below.
		writer.writeAttributeUri("form:id",this.id);
	
		if (this.bind != null)
			writer.writeAttributeUri("xforms:bind",this.bind);
	
		// disabled defaults to false, so the attribute appears only when it is true. printable and
		// tabStop below work the other way round and appear only when false.
		if (this.disabled)
			writer.writeAttributeUri("form:disabled",disabled?"true":"false");
	
		// Only the low 32 bits are compared with the marker. A parsed max-length of 4294967295 is
		// therefore treated as not set and omitted.
		if ((this.maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeUri("form:max-length",XmlConvert.formatUInt32(this.maxLength));
	
		if (!this.printable)
			writer.writeAttributeUri("form:printable", printable?"true":"false");
	
		// A tab index of 0 is the default and is left out. For example, tab-index "3" is written
		// back as "3".
		if ((this.tabIndex & 0xFFFFFFFFL) != 0)
			writer.writeAttributeUri("form:tab-index",XmlConvert.formatUInt32(this.tabIndex));
	
		if (!this.tabStop)
			writer.writeAttributeUri("form:tab-stop", tabStop?"true":"false");
	
		if (this.title != null)
			writer.writeAttributeUri("form:title",this.title);
	
		writer.writeAttributeUri("form:value",this.value);
	
		if (convertEmptyToNull)
			writer.writeAttributeUri("form:convert-empty-to-null",convertEmptyToNull?"true":"false");
	
		// The echo character is written only when it differs from the default asterisk.
		if (echoChar != '*')
			writer.writeAttributeUri("form:echo-char",XmlConvert.toString(echoChar));
	
		if (this.properties != null)
			this.properties.writeElement("form", writer, "properties");
	
		// event-listeners is written under the "office" prefix, while properties uses "form".
		if (this.eventListeners != null)
			this.eventListeners.writeElement("office", writer, "event-listeners");
	
		writer.writeEndElement();
	}

}
