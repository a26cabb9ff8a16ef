/*
 * Keeps a table of color substitutions: put records a source color and its replacement, and
 * mapColor returns the replacement, or the color itself when none is stored.
 */
package com.belvovio.editor.internal.codec3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.rendering3.CssValueKey;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

public final class ColorMap2
{
	public static RenderingHints.Key defaultHint = new CssValueKey(1, "");
	public static RenderingHints.Key aliasHint = ColorMap2.defaultHint;
	private HashMap colorPairs;
	private HashMap lookupCache = null;

	public ColorMap2(int initialCapacity)
	{
		this.colorPairs = new HashMap();
	}

	/**
	 * Entries are copied one by one, so if a non-Color entry throws, the entries copied before it
	 * stay in the map.
	 */
	public ColorMap2(Map c)
		throws RenderException
	{
		this(16);
		this.putAll(c);
	}

	public void putAll(Map c)
		throws RenderException
	{
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) c).entrySet())
		{
			if (entry.getKey() instanceof Color && entry.getValue() instanceof Color)
			{
				put((Color) entry.getKey(), (Color) entry.getValue());
			}
			else
			{
				throw new RenderException("colorMap must contain Color to Color entries only.");
			}
		}
	}

	public void put(Color key, Color value)
		throws RenderException
	{
		if (key == null)
			throw new RenderException("key can't be null");
		if (value == null)
			throw new RenderException("value can't be null");
		// An identity pair removes any existing entry instead of being stored, so the table holds
		// only real substitutions.
		if (key.equals(value))
			this.colorPairs.remove(key);
		else
			this.colorPairs.put(key, value);
	}

	public Color mapColor(Color color)
	{
		// The lookup uses Color.equals, which compares the packed ARGB value, so a color that
		// differs only in alpha is not mapped.
		Color mappedColor = (Color) this.colorPairs.get(color);
		if (mappedColor != null)
			return mappedColor;
		else
			return color;
	}

}
