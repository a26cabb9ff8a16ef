/*
 * Reads and writes a presentation event. Eleven attributes become int codes through their own
 * lookup tables, plain strings, or an unsigned verb, and an optional sound child is read as an
 * OfficeHyperlink. initDefaults runs first in both constructors. writeElement omits each optional
 * attribute that still equals its default, so only changed values reach the output. The event name
 * and action are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class PresentationEvent extends TextElementBase
{
	private String eventName;

	private int action;

	private int effect;

	private int direction;

	private int speed;

	private String startScale;

	private String href;

	private int linkType;

	private int show;

	private int actuate;

	private long verb;

	private OfficeHyperlink sound;

	/**
	 * These constants are resolved once from their lookup tables and serve twice: as starting
	 * values in initDefaults and as the values that writeElement leaves out.
	 */
	public static final int EFFECT_NONE = TransitionType.parseValue("none");

	public static final int DIRECTION_NONE = TransitionDirection.parseDirection("none");

	public static final int SPEED_MEDIUM = TransitionSpeed.parseSpeed("medium");

	public static final int TYPE_SIMPLE = PropertyTypeLookup.parse("simple");

	/**
	 * Positions 0 to 10 are attribute names. Position 11, sound, is a child element and is matched
	 * only in readChildren.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("script:event-name", "presentation:action",
			"presentation:effect", "presentation:direction", "presentation:speed", "presentation:start-scale",
			"xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "presentation:verb", "sound");

	public PresentationEvent(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						eventName = value;
						return true;

					case 1:
						action = ActionTypes.parseAction(value);
						return true;

					case 2:
						effect = TransitionType.parseValue(value);
						return true;

					case 3:
						direction = TransitionDirection.parseDirection(value);
						return true;

					case 4:
						speed = TransitionSpeed.parseSpeed(value);
						return true;

					case 5:
						startScale = value;
						return true;

					case 6:
						href = value;
						return true;

					case 7:
						linkType = PropertyTypeLookup.parse(value);
						return true;

					case 8:
						show = EmbedTypeMap.parseType(value);
						return true;

					case 9:
						actuate = ActionEventType.parseValue(value);
						return true;

					case 10:
						// The verb text is parsed as unsigned and kept in a long, so a value such
						// as 0xFFFFFFFF does not turn negative.
						verb = TextElementBase.parseUnsignedLong(value);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					case 11:
						sound = new OfficeHyperlink(reader);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public PresentationEvent()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// action, show and actuate start at code 0. writeElement skips show and actuate at 0, but
		// writes action even at 0.
		action = 0;
		effect = EFFECT_NONE;
		direction = DIRECTION_NONE;
		speed = SPEED_MEDIUM;
		startScale = "100%";
		linkType = TYPE_SIMPLE;
		show = 0;
		actuate = 0;
		// 0xFFFFFFFF marks an unset verb
		verb = 0xFFFFFFFFL;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		writer.writeAttributeUri("script:event-name", eventName);
		writer.writeAttributeUri("presentation:action", ActionTypes.formatAction(action));
		if (effect != EFFECT_NONE)
		{
			writer.writeAttributeUri("presentation:effect", TransitionType.formatValue(effect));
		}

		if (direction != DIRECTION_NONE)
		{
			writer.writeAttributeUri("presentation:direction", TransitionDirection.formatDirection(direction));
		}

		if (speed != SPEED_MEDIUM)
		{
			writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(speed));
		}

		// Compared as text, so a scale written as, say, 100.0% differs from the default and is
		// written.
		if (!"100%".equals(startScale))
			writer.writeAttributeUri("presentation:start-scale", startScale);

		if (href != null)
			writer.writeAttributeUri("xlink:href", href);

		if (linkType != TYPE_SIMPLE)
		{
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(linkType));
		}

		if (show != 0)
		{
			writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(show));
		}

		if (actuate != 0)
		{
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
		}

		// Only the low 32 bits are compared with the unset marker. A verb of 2 masks to 2, not the
		// marker, so it is written as 2, while the default 0xFFFFFFFF matches and is skipped.
		if ((verb & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("presentation:verb", XmlConvert.formatUnsignedLong(verb));
		}

		// The sound child is written last, after every attribute.
		if (sound != null)
			sound.writeElement("presentation", writer, "sound");

		writer.endElement();
	}
}
