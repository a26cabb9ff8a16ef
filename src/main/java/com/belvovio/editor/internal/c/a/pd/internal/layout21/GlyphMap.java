package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps characters to Entry values; count is kept apart from the map.
 */
public class GlyphMap
{
	public int count;
	public Map<Character,Object> map = new HashMap<Character,Object>();

	/**
	 * Initializes a new GlyphMap.
	 */
	public GlyphMap() {
		map = new HashMap<Character,Object>();
	}

	/**
	 * Initializes a new GlyphMap.
	 */
	public GlyphMap(int size)
	{
		map = new HashMap<Character,Object>(size);
	}

	/**
	 * Gets the size.
	 */
	public int size()
	{
		// Returns count, not the map size; in this class only clear() changes count, resetting it
		// to 0.
		return count;
	}

	/**
	 * Gets the char.
	 */
	public GlyphMap.Entry get(char codepoint)
	{
		// Absent characters return null; stored values are cast to Entry.
		if (map.containsKey(codepoint))
			return (GlyphMap.Entry) map.get(codepoint);
		else
			return null;
	}

	/**
	 * Replaces the entry of a char that is already in the map.
	 */
	public GlyphMap.Entry put(char codepoint, GlyphMap.Entry entry)
	{
		// Only replaces an existing key; absent keys are not added. Always returns null.
		if (map.containsKey(codepoint)==true)
		{
			map.put( codepoint, entry);
		}
		return null;
	}


	public void clear()
	{
		// A new map replaces the old one, so code still holding the old map keeps its entries.
		map = new HashMap<Character,Object>();
		count=0;
	}

	public static class Entry
	{
		public GeometryPath path;
		public Rectangle2 bounds = new Rectangle2();
		public Rectangle2 box = new Rectangle2();

		/**
		 * Initializes a new Entry.
		 */
		public Entry(GeometryPath path, Rectangle2 box)
		{
			this.path = path;
			// Bounds are cloned from the path; box is copied into this entry's own rectangle.
			RectangleF2 pathBounds = path.getBounds();
			this.bounds = new Rectangle2(pathBounds.getX(), pathBounds.getY(), pathBounds.getWidth(), pathBounds.getHeight());
			box.copyTo(this.box);
		}

		/**
		 * Gets the path.
		 */
		public GeometryPath getPath()
		{
			return path;
		}

		/**
		 * Gets the box.
		 */
		public Rectangle2 getBox()
		{
			return this.box;
		}

		/**
		 * Gets the bounds.
		 */
		public Rectangle2 getBounds()
		{
			return this.bounds;
		}
			
	}

}
