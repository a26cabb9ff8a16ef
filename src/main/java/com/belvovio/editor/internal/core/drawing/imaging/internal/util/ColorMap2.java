package com.belvovio.editor.internal.core.drawing.imaging.internal.util;

import com.belvovio.editor.internal.c.a.i.internal.awtadapter.RenderHintKey;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A client-specified mapping of colors
 *
 */
public final class ColorMap2 {

    /**
     * Rendering hint keys for passing a color map
     */
    public static RenderingHints.Key colorKey = new RenderHintKey( 1, "" );
    /**
     * This is the same key object as colorKey, so a hint stored under either name is found under
     * the other.
     */
    public static RenderingHints.Key defaultColorKey = colorKey;

    private HashMap colors;

	/**
	 * Cached RGB form of the color mapping, built on first request.
	 */
	 private HashMap rgbCache = null;

    /**
     * Constructs a new colorMap
     */
    public ColorMap2(int size) {
        colors = new HashMap();
    }

    public ColorMap2(Map colorMap) throws MetafileException {
        this(16);
        // populate
        putAll(colorMap);
    }

    /**
     * Copies properties from an existing colorMap to this one.
     * @param colorMap - a map to be added ( it HAS to be a Map<Color, Color> )
     * @throws MetafileException if an entry is not a Color to Color mapping
     */
    public void putAll(Map colorMap) throws MetafileException {
        // Entries are checked one at a time. If a later entry is not Color to Color, the earlier
        // entries have already been added when the exception is thrown.
        Iterator iter = colorMap.entrySet().iterator();
        while ( iter.hasNext() ) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (! (entry.getKey() instanceof Color) || !(entry.getValue() instanceof Color )) {
                throw new MetafileException("colorMap must contain Color to Color entries only." );
            }

            put( (Color) entry.getKey(), (Color) entry.getValue() );
        }
    }

	/**
	 * Maps key to value.  This enables the client to draw the src as if the value was used instead.
	 *
	 * @param key   the src
	 * @param value the value
	 * @throws MetafileException if key or value is null
	 */
	public void put(Color key, Color value) throws MetafileException {
        if (key == null) {
            throw new MetafileException("key can't be null" );
        }
        if (value == null) {
            throw new MetafileException("value can't be null" );
        }
		//remove a mapping of identity
        if (key.equals(value)) {
            colors.remove( key );
        } else {
            colors.put(key, value);
        }
	}

	/**
     * Retrieves a color value from this map.
	 * @param color    the color to find
	 * @return        if color isn't mapped, simply returns the argument
	 */
	public Color translate(Color color) {
		// put rejects null keys, so a null argument finds nothing and is returned as is.
		Color value = (Color) colors.get(color);
		if( value != null ) return value;
		return color;
	}

	/**
	 * Builds a map from the RGB values (alpha dropped) of the mapped colors to those of their replacements.
	 * The result is cached after the first call.
	 *
	 * @return the RGB map
	 */
	HashMap buildRgbMap() {
		//return the cached version if available
		if (rgbCache != null) return rgbCache;

	   Iterator iter = colors.entrySet().iterator();
	   rgbCache = new HashMap( 256, 0.5f );
	   int key, value;
	   while ( iter.hasNext()) {
		   Map.Entry entry = (Map.Entry) iter.next() ;
		   //keep only the lower 24 RGB bits, dropping the alpha byte
		   key   = ((Color) entry.getKey()).getRGB()   & 0x00FFFFFF;
		   value = ((Color) entry.getValue()).getRGB() & 0x00FFFFFF;
		   //cache it in this form -- for later use
		   rgbCache.put( key, value );
		}
		return rgbCache;
	}

    public boolean isEmpty(){
        return colors.size() == 0;
    }
}
