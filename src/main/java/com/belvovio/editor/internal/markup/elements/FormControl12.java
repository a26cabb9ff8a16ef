/*
 * Reads and writes a form control element: fourteen attributes and two optional children,
 * properties and event listeners. initDefaults sets the non-null defaults first, so attributes
 * missing from the input keep them. writeElement writes each defaulted attribute only when it
 * differs from its default, so a control read with default values is written back without those
 * attributes. One NameIndex numbers the attributes 0 to 13 and the children 14 and 15.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormControl12 extends TextElementBase
{
	public FormControl12(XmlReader2 reader)
	{
		// Defaults must be set before readAttributes, which overwrites only the attributes that
		// are present.
		initDefaults();
		
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) { switch (attributeNames.indexOf(name))
		{
			case 0:
				{
					// The qualified form is needed because the handler's own parameter name hides
					// the field.
					FormControl12.this.name = value;
					return true;
				}
			case 1:
				{
					controlImplementation = value;
					return true;
				}
			case 2:
				{
					id = value;
					return true;
				}
			case 3:
				{
					bind = value;
					return true;
				}
			case 4:
				{
					// The button type is kept as the converter's integer code; PUSH_TYPE is the
					// default it is compared against on output.
					buttonType = ButtonTypeConverter.parse(value);
					return true;
				}
			case 5:
				{
					disabled = XmlConvert.parseBoolean(value);
					return true;
				}
			case 6:
				{
					imageData = value;
					return true;
				}
			case 7:
				{
					printable = XmlConvert.parseBoolean(value);
					return true;
				}
			case 8:
				{
					// The tab index is parsed into a long as an unsigned value.
					tabIndex = parseUnsignedLong(value);
					return true;
				}
			case 9:
				{
					tabStop = XmlConvert.parseBoolean(value);
					return true;
				}
			case 10:
				{
					targetFrame = value;
					return true;
				}
			case 11:
				{
					href = value;
					return true;
				}
			case 12:
				{
					title = value;
					return true;
				}
			case 13:
				{
					value_1 = value;
					return true;
				}

			default:
				return false;
		}}});

		// Children are matched against the same attributeNames table, so only positions 14 and 15
		// apply here; other children return false.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (attributeNames.indexOf(reader.getLocalName()))
		{
			case 14:
				{
					properties = new FormProperties(reader);
					break;
				}
			case 15:
				{
					eventListeners = new EventListeners(reader);
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public FormControl12()
	{
		initDefaults();
	}
	
	/**
	 * These defaults mirror the checks in writeElement: button type push, enabled, printable, tab
	 * index 0, tab stop on and target frame "_blank".
	 */
	private void initDefaults()
	{
		buttonType = PUSH_TYPE;
		disabled = false;
		printable = true;
		tabIndex = 0L;
		tabStop = true;
		targetFrame = "_blank";
	}
	
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private int buttonType;
	private boolean disabled;
	private String imageData;
	private boolean printable;
	private long tabIndex;
	private boolean tabStop;
	private String targetFrame;
	private String href;
	private String title;
	private String value_1;
	private FormProperties properties;
	private EventListeners eventListeners;
	
	/**
	 * Computed once from the converter, so the default and the value parsed from "push" are always
	 * the same code.
	 */
	public static final int PUSH_TYPE =ButtonTypeConverter.parse("push");
	
	private static final NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:button-type", "form:disabled", "form:image-data", "form:printable", "form:tab-index", "form:tab-stop", "office:target-frame", "xlink:href", "form:title", "form:value", "properties", "event-listeners");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		if (this.name != null)
			writer.writeAttribute("form:name", this.name);
		if (controlImplementation != null)
			writer.writeAttribute("form:control-implementation", controlImplementation);
		// form:id and form:value are passed to the writer without a null check, unlike the
		// optional strings.
		writer.writeAttribute("form:id", id);
		if (bind != null)
			writer.writeAttribute("xforms:bind", bind);
		if (buttonType != PUSH_TYPE)
			writer.writeAttribute("form:button-type", ButtonTypeConverter.format(buttonType));
		// Written only when true, because false is the default; the ternary therefore always
		// yields "true" here.
		if (disabled)
			writer.writeAttribute("form:disabled", disabled ? "true" : "false");
		if (imageData != null)
			writer.writeAttribute("form:image-data", imageData);
		if (!printable)
			writer.writeAttribute("form:printable", printable ? "true" : "false");
		// Only the low 32 bits are tested, so a tab index of 5 is written while 0 is left out.
		if ((tabIndex & 0xffffffffL) != 0L)
			writer.writeAttribute("form:tab-index", XmlConvert.formatLong(tabIndex));
		if (!tabStop)
			writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
		// The frame is written for any value other than "_blank", including null.
		if (!"_blank".equals(targetFrame))
			writer.writeAttribute("office:target-frame", targetFrame);
		if (href != null)
			writer.writeAttribute("xlink:href", href);
		if (title != null)
			writer.writeAttribute("form:title", title);
		writer.writeAttribute("form:value", value_1);

		// Properties come before event listeners, and both come after every attribute.
		if (properties != null)
			properties.writeElement("form", writer, "properties");

		if (eventListeners != null)
			eventListeners.writeElement("office", writer, "event-listeners");

		writer.writeEndElement();
	}
}
