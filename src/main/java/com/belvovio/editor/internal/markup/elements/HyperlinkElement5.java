/*
 * Reads the xlink:type, xlink:show, xlink:actuate, xlink:href and meta:delay attributes of an
 * element, skips its content, and writes them back. Enumerated attributes are held as ints through
 * lookup helpers, and each is omitted on output when it equals its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkElement5 extends TextElementBase
{
	private int type;
	private int show;
	private int actuate;
	private String href;
	/**
	 * Each instance owns this TimeSpan2. Parsed and default values are copied into it, so the
	 * shared static default is never aliased or changed through it.
	 */
	private TimeSpan2 delay = new TimeSpan2();
	
	/**
	 * Parsed from "simple". initDefaults assigns it and writeElement compares against it, so this
	 * type is never written.
	 */
	public static final int defaultType = PropertyTypeLookup.parse("simple");
	public static final TimeSpan2 defaultDelay = TimeSpan2.Zero.copy();
	private final static NameIndex attributeIndex = new NameIndex("xlink:type", "xlink:show", "xlink:actuate", "xlink:href", "meta:delay");
	
	public HyperlinkElement5(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeIndex.indexOf(name))
				{
					case 0:
						type = PropertyTypeLookup.parse(value);
						return true;

					case 1:
						show = ReplaceOption.parse(value);
						return true;

					case 2:
						actuate = EventTriggerMapper.parseEvent(value);
						return true;

					case 3:
						href = value;
						return true;

					case 4:
						// The parsed duration is copied into the existing delay object rather than
						// replacing it.
						parseDuration(value).copyTo(delay);
						return true;

					default:
						return false;

				}
			}
		});
		skipElement(reader);
	}

	public HyperlinkElement5()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		type = defaultType;
		// 0 means unset for show and actuate, and writeElement omits both in that case.
		show = 0;
		actuate = 0;
		defaultDelay.copyTo(delay);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (type != defaultType)
		{
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}

		if (show != 0)
		{
			writer.writeAttributeUri("xlink:show", ReplaceOption.format(show));
		}

		if (actuate != 0)
		{
			writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(actuate));
		}

		if (href != null)
		{
			writer.writeAttributeUri("xlink:href", href);
		}

		// meta:delay is written only when it differs from the zero default. formatDuration
		// receives a copy, so delay itself is not handed out.
		if (TimeSpan2.notEqual(delay, defaultDelay))
		{
			writer.writeAttributeUri("meta:delay", formatDuration(delay.copy()));
		}

		writer.endElement();
	}
}
