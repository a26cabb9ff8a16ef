package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Limit location <m:limLoc m:val>
 * 
 *
 */
public class MathLimitLocation extends TextElementBase
{
	/**
	 * Holds a LimitModes code. 0 is the default when m:val is absent.
	 */
	private int value;

	/**
	 * <m:val>
	 */

	private static final NameIndex NAME_INDEX = new NameIndex("m:val");

	/**
	 * Initializes a new instance of the {@link MathLimitLocation} class.
	 */
	public MathLimitLocation()
	{
		this.init();
	}

	/**
	 * Initializes a new instance of the {@link MathLimitLocation} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public MathLimitLocation(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String val)
			{
				// This index key carries the m: prefix, so it matches only the qualified attribute
				// name.
				switch (NAME_INDEX.indexOf(name))
				{
					case 0: // m:val
						value = LimitModes.parseLimitMode(val);
						return true;
					default:
						return false;
				}
			}
		});

		// Any content is ignored. Skipping consumes the rest of the element, so the caller's
		// reader continues after it.
		skipElement(reader);
	}

	private void init()
	{
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		writer.writeAttributeValue(prefix, uri, null);
		// m:val is written even when value is still the default 0.
		writer.writeAttributeUri("m:val", LimitModes.formatLimitMode(this.value));
		writer.endElement();
	}

	/**
	 * Gets value of the property
	 * 
	 * @return the Value
	 */
	public final int getValue()
	{
		return value;
	}

	/**
	 * Sets value of the property
	 * 
	 * @param newValue the Value
	 */
	public final void setValue(int newValue)
	{
		this.value = newValue;
	}
}
