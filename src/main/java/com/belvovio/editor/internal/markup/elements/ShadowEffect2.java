/*
 * Holds the attributes of a shadow element. Colour, opacity, the offsets, origin, matrix and id
 * are kept as unchanged strings, while on, type and obscured are converted to ints. The reading
 * constructor sets the three ints to 0, applies each recognised attribute and then calls
 * skipElement. writeElement emits only the attributes that are set, in the table's order rather
 * than the order in which they were read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShadowEffect2 extends TextElementBase
{
	private String id;
	/**
	 * 0 marks visible, shadowType and obscured as unset, and each of them is written only when it
	 * is nonzero.
	 */
	private int visible;
	private int shadowType;
	private int obscured;
	private String color;
	private String opacity;
	private String offset;
	private String secondaryColor;
	private String secondaryOffset;
	private String origin;
	private String matrix;

	private static final NameIndex attributeNames = new NameIndex(new String[] {"id", "on", "type", "obscured", "color", "opacity", "offset", "color2", "offset2", "origin", "matrix"});

	public ShadowEffect2(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader,new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (attributeNames.indexOf(attributeName))
				{
					case 0:
					{
						id = value;
						return true;
					}
					case 1:
					{
						// BooleanTokens turns the token into an int code, and formatBoolean turns
						// that code back into text on write.
						visible = BooleanTokens.parseBoolean(value);
						return true;
					}
					case 2:
					{
						// parseTextEffect converts the type token to a code, and formatTextEffect
						// reverses it on write.
						shadowType = TextEffectNames.parseTextEffect(value);
						return true;
					}
					case 3:
					{
						obscured = BooleanTokens.parseBoolean(value);
						return true;
					}
					case 4:
					{
						// String attributes are stored verbatim, so their text round-trips
						// unchanged.
						color = value;
						return true;
					}
					case 5:
					{
						opacity = value;
						return true;
					}
					case 6:
					{
						offset = value;
						return true;
					}
					case 7:
					{
						secondaryColor = value;
						return true;
					}
					case 8:
					{
						secondaryOffset = value;
						return true;
					}
					case 9:
					{
						origin = value;
						return true;
					}
					case 10:
					{
						matrix = value;
						return true;
					}

				}
				// Attributes outside the eleven table names are reported as unhandled.
				return false;

			}
		});

		skipElement(reader);
	}

	public ShadowEffect2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		visible = 0;
		shadowType = 0;
		obscured = 0;
	}


	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(schemaUri, elementName, null);

		if (id != null)
			writer.writeAttributeUri("id", id);

		if (visible != 0)
			writer.writeAttributeUri("on", BooleanTokens.formatBoolean(visible));

		// A type token that parses to 0 counts as unset and is dropped, so such a token does not
		// survive a round trip.
		if (shadowType != 0)
			writer.writeAttributeUri("type", TextEffectNames.formatTextEffect(shadowType));

		if (obscured != 0)
			writer.writeAttributeUri("obscured", BooleanTokens.formatBoolean(obscured));

		if (color != null)
			writer.writeAttributeUri("color", color);

		if (opacity != null)
			writer.writeAttributeUri("opacity", opacity);

		if (offset != null)
			writer.writeAttributeUri("offset", offset);

		if (secondaryColor != null)
			writer.writeAttributeUri("color2", secondaryColor);

		if (secondaryOffset != null)
			writer.writeAttributeUri("offset2", secondaryOffset);

		if (origin != null)
			writer.writeAttributeUri("origin", origin);

		if (matrix != null)
			writer.writeAttributeUri("matrix", matrix);

		writer.writeEndElement();
	}

}
