package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides serialization context for all serializer involved into serialization process.
 */
public class SerializationContext extends HandlerRegistry
{
	private final Stream2 output;
	private PropertyWriter dictionary;
	private boolean flag = false;
	/**
	 * Creates new state serialization context.
	 *
	 * @param output Binary data output.
	 */
	public SerializationContext(Stream2 output)
	{
		this.output = output;
	}

	/**
	 * Returns only the flag stored by setFlag, which is false by default.
	 */
	public boolean loadHandlers()
	{
		return flag;
	}

	public void setFlag(boolean value)
	{
		flag = value;
	}

	/**
	 * Gets type handler dictionary. Dictionary is shared between all type handlers.
	 */
	public PropertyWriter getDictionary()
	{
		return dictionary;
	}

	/**
	 * Creates new property writer context.
	 */
	public ApsWriter openWriter()
	{
		// The PropertyWriter is created on the first call and reused, so every ApsWriter from this
		// context shares it. getDictionary returns null until openWriter has been called.
		if (dictionary == null)
		{
			dictionary = new PropertyWriter(this, output);
		}
		return new ApsWriter(this);
	}
}
