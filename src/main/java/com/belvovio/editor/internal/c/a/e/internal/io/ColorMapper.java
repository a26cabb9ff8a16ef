package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.lib.graphics.emf.internal.hints.HintKey;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps colors to replacement colors.
 */
public final class ColorMapper
{
	public static RenderingHints.Key colorKeyHint = new HintKey(1, "");

	public static RenderingHints.Key defaultKeyHint = colorKeyHint;
	
	private HashMap colorMap;
	
	private HashMap unusedCache = null;
	
	public ColorMapper(int nColors)
	{
		colorMap = new HashMap();
	}

	
    /**
     * Constructs a ColorMapper from a map of colors.
     * @param colorMap Map with color to color entries
     * @throws EmfException2 if an entry is not a Color to Color entry
     */

	public ColorMapper(Map colorMap) throws EmfException2
	{	
		this(16);
		putAll(colorMap);
	}

	public void putAll(Map cmap) throws EmfException2
	{
		for (Iterator it = cmap.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			if ( (entry.getKey() instanceof Color) && (entry.getValue() instanceof Color) )
				put((Color)entry.getKey(),(Color)entry.getValue());
			else
				throw new EmfException2("colorMap must contain Color to Color entries only.");
		}
	}
	
	// mapping a color to itself removes its entry
	public void put(Color key, Color value) throws EmfException2
	{
		if (key == null )
			throw new EmfException2("key can't be null");
		if (value ==null)
			throw new EmfException2("value can't be null");
		if (key.equals(value))
			colorMap.remove(key);
		else 
			colorMap.put(key, value);
		
	}
	
	public Color mapColor(Color c)
	{		
		Color value = (Color)colorMap.get(c);
		if (value != null)
		{
			return value;
		}
		return c;
	}
}
