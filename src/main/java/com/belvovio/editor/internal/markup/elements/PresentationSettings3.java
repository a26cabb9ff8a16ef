/*
 * Holds transition settings for a shape: effect, direction, speed, delay, start scale, path and an
 * optional sound child. Effect, direction and speed are stored as int codes from TransitionType,
 * TransitionDirection and TransitionSpeed, and the public default constants are obtained by
 * parsing the default names once at class load. Reading applies those defaults and then overwrites
 * any attributes present. writeElement compares each field against the same defaults and omits
 * those that match.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PresentationSettings3 extends TextElementBase
{
	private String shapeId;
	private int effect;
	private int direction;
	private int speed;
	/**
	 * delay keeps one TimeSpan2 instance; both defaults and parsed durations are copied into it
	 * with copyTo rather than assigned.
	 */
	private TimeSpan2 delay = new TimeSpan2();
	private String startScale;
	private String pathId;

	// <sound>
	private OfficeHyperlink sound;

	public static final int defaultEffect = TransitionType.parseValue("none");
	public static final int defaultDirection = TransitionDirection.parseDirection("none");
	public static final int defaultSpeed = TransitionSpeed.parseSpeed("medium");
	/**
	 * defaultDelay is a copy of TimeSpan2.Zero, and applyDefaults copies it into delay instead of
	 * sharing the instance.
	 */
	public static final TimeSpan2 defaultDelay = TimeSpan2.Zero.copy();

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:shape-id", "presentation:effect",
	"presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale",
	"presentation:path-id", "sound");

	public PresentationSettings3(XmlReader2 reader)
	{
		applyDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// An input that spells out a default, such as presentation:speed="medium", parses
				// to defaultSpeed and is therefore dropped when written back.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // draw:shape-id
						shapeId = value;
						return true;

					case 1: // presentation:effect
						effect = TransitionType.parseValue(value);
						return true;

					case 2: // presentation:direction
						direction = TransitionDirection.parseDirection(value);
						return true;

					case 3: // presentation:speed
						speed = TransitionSpeed.parseSpeed(value);
						return true;

					case 4: // presentation:delay
						parseDuration(value).copyTo(delay);
						return true;

					case 5: // presentation:start-scale
						startScale = value;
						return true;

					case 6: // presentation:path-id
						pathId = value;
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
				// Only a sound child is consumed, built from the reader's current position; any
				// other local name returns false.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 7: // sound
						sound = new OfficeHyperlink(reader);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public PresentationSettings3()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		effect = defaultEffect;
		direction = defaultDirection;
		speed = defaultSpeed;
		defaultDelay.copyTo(this.delay);
		// startScale has no named constant, so the literal "100%" here must match the one
		// writeElement compares against.
		this.startScale = "100%";
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// draw:shape-id is written unconditionally, whereas pathId below is written only when
		// non-null.
		writer.writeAttributeUri("draw:shape-id", this.shapeId);

		if (this.effect != defaultEffect)
		{
			writer.writeAttributeUri("presentation:effect", TransitionType.formatValue(this.effect));
		}

		if (this.direction != defaultDirection)
		{
			writer.writeAttributeUri("presentation:direction", TransitionDirection.formatDirection(this.direction));
		}

		if (this.speed != defaultSpeed)
		{
			writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(this.speed));
		}

		if (TimeSpan2.notEqual(this.delay, defaultDelay))
		{
			writer.writeAttributeUri("presentation:delay", formatDuration(this.delay.copy()));
		}

		// Calling equals on the literal avoids a NullPointerException when startScale is null; any
		// other value, such as "50%", is written.
		if (!"100%".equals(this.startScale))
		{
			writer.writeAttributeUri("presentation:start-scale", this.startScale);
		}

		if (this.pathId != null)
		{
			writer.writeAttributeUri("presentation:path-id", this.pathId);
		}

		if (this.sound != null)
		{
			// The sound child goes last, under the presentation prefix.
			this.sound.writeElement("presentation", writer, "sound");
		}

		writer.writeEndElement();
	}
}
