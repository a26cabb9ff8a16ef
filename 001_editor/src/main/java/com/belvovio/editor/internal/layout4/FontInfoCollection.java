/*
 * Keeps a list of FontInfo objects, with at most one entry per non-empty name, indexed by name and
 * by alternative name. Alongside it are a list of every name passed to add and three embedding
 * flags. add either merges into the stored font of that name or stores a deep copy, and getOrAdd
 * and getNameAt build on it. addNames shrinks the collection to the fonts reached by a given name
 * set, rebuilding all indexes from scratch, then appends fonts for names it did not find.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Stores fonts info objects.
 * Each font name appears in the collection only once.
 */
public class FontInfoCollection implements Iterable<FontInfo>
{
	private java.util.ArrayList<FontInfo> fonts;
	/**
	 * Maps a font name to its position in fonts; it is set only when a new font is appended, so
	 * positions stay valid until clear replaces the list.
	 */
	private com.belvovio.editor.internal.support.internal.CounterMap nameIndex;
	/**
	 * Gets one entry per add call, including duplicate and empty names, so its positions need not
	 * line up with fonts; getNameAt reads from it.
	 */
	private java.util.ArrayList<String> names;
	/**
	 * Maps each alternative name to the first font registered under it; later fonts with the same
	 * alternative name do not overwrite it.
	 */
	private com.belvovio.editor.internal.support.internal.CounterMap altNameIndex;
	private boolean embedTrueTypeFonts;
	private boolean embedSystemFonts;
	private boolean saveSubsetFonts;

	public int getCount()
	{
		return fonts.size();
	}	public FontInfo get(String fontName)
	{
		int index;
		if (com.belvovio.editor.internal.support.internal.CounterMap.isMissing(index = nameIndex.get(fontName)))
		{
			return null;
		}

		return get(index);
	}

	public FontInfo get(int index)
	{
		return fonts.get(index);
	}

	@Override
	public java.util.Iterator<FontInfo> iterator()
	{
		return fonts.iterator();
	}

	public boolean contains(String name)
	{
		return nameIndex.containsKey(name);
	}

	public boolean getEmbedTrueTypeFonts()
	{
		return embedTrueTypeFonts;
	}
	public void setEmbedTrueTypeFonts(boolean value)
	{
		embedTrueTypeFonts = value;
	}

	public boolean getEmbedSystemFonts()
	{
		return embedSystemFonts;
	}
	public void setEmbedSystemFonts(boolean value)
	{
		embedSystemFonts = value;
	}

	public boolean getSaveSubsetFonts()
	{
		return saveSubsetFonts;
	}
	public void setSaveSubsetFonts(boolean value)
	{
		saveSubsetFonts = value;
	}

	FontInfoCollection()
	{
		clear();
	}

	final int getOrAdd(String name)
	{
		int index;
		// Returns the existing position, or whatever add returns for a new FontInfo; a name add
		// does not store, such as an empty one, yields 0.
		if (com.belvovio.editor.internal.support.internal.CounterMap.isMissing(index = nameIndex.get(name)))
		{
			return add(new FontInfo(name));
		}

		return index;
	}

	final String getNameAt(int index)
	{
		// An empty collection first gets a default font, so the fallback to position 0 below has a
		// name to return; an out-of-range index such as -1 returns the first recorded name.
		if (fonts.size() == 0)
		{
			add(new FontInfo("Times New Roman"));
		}

		// Safe return font name even when font is not specified
		if (index < 0 || index >= names.size())
		{
			index = 0;
		}

		return names.get(index);
	}

	/** Adds a font to the collection. */
	final int add(FontInfo font)
	{
		// Stays 0 when the name is empty, so such a font is not stored, but its empty name is
		// still recorded in names and its alternative names map to position 0.
		int index = 0;
		if (contains(font.getName()))
		{
			index = nameIndex.get(font.getName());
			// A duplicate name merges into the stored font instead of adding a second entry, and
			// the stored font's position is returned.
			fonts.get(index).mergeFrom(font);
		}
		else if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(font.getName()))
		{
			com.belvovio.editor.internal.support.internal.ListUtil.add(fonts, font.deepCopy());
			index = fonts.size() - 1;
			nameIndex.set(font.getName(), index);
		}

		// Register the original font name, regardless if font of the name is actually presented in the collection
		com.belvovio.editor.internal.support.internal.ListUtil.add(names, font.getName());

		// Register the font for all its alternative names
		for (String altName : font.getAltNames())
		{
			if (!altNameIndex.containsKey(altName))
			{
				altNameIndex.set(altName, index);
			}
		}

		return index;
	}

	final void mergeFrom(FontInfoCollection target)
	{
		for (FontInfo font : target)
		{
			add(font);
		}
	}

	final void addNames(com.belvovio.editor.internal.support.internal.NameSet<String> names)
	{
		java.util.ArrayList<String> missing = new java.util.ArrayList<String>();
		com.belvovio.editor.internal.support.internal.AttributeKeyMap<Integer, Integer> indices = new com.belvovio.editor.internal.support.internal.AttributeKeyMap<Integer, Integer>();
		// Order matters: collectMissing reads the indexes before rebuild clears them, and new
		// fonts are appended only after rebuild, so they follow the kept fonts.
		collectMissing(names, missing, indices);
		rebuild(indices);
		addNewFonts(missing);
	}

	final FontInfoCollection cloneCollection()
	{
		FontInfoCollection columns = new FontInfoCollection();
		columns.copySettings(this);
		// mergeFrom adds each font, and add stores deep copies or merges, so the clone shares no
		// font tables with this collection and lists each font name once.
		columns.mergeFrom(this);
		return columns;
	}

	final FontInfoCollection cloneWithoutFonts()
	{
		FontInfoCollection columns = cloneCollection();
		// Clears only the clone's tables, which are separate copies, so this collection keeps its
		// embedded fonts.
		columns.clearFonts();
		return columns;
	}

	final void clearFonts()
	{
		for (FontInfo font : this)
		{
			font.clearFonts();
		}
	}

	final boolean hasFonts()
	{
		for (FontInfo font : this)
		{
			if (font.hasFonts())
				return true;
		}

		return false;
	}

	private void rebuild(com.belvovio.editor.internal.support.internal.AttributeKeyMap<Integer, Integer> indices)
	{
		// Keeps the old list before clear replaces it, then re-adds only the fonts whose positions
		// are keys in indices; fonts not reached are dropped and all indexes and names are
		// rebuilt.
		java.util.ArrayList<FontInfo> internalFonts = fonts;
		clear();
		for (int index : indices.keys())
		{
			add(internalFonts.get(index));
		}
	}

	final void applySettings(DocumentSettings2 settings)
	{
		embedTrueTypeFonts = settings.embedTrueTypeFonts;
		embedSystemFonts = settings.embedSystemFonts;
		saveSubsetFonts = settings.saveSubsetFonts;
	}

	private void copySettings(FontInfoCollection columns)
	{
		embedTrueTypeFonts = columns.getEmbedTrueTypeFonts();
		embedSystemFonts = columns.getEmbedSystemFonts();
		saveSubsetFonts = columns.getSaveSubsetFonts();
	}

	private void clear()
	{
		fonts = new java.util.ArrayList<FontInfo>();
		names = new java.util.ArrayList<String>();
		nameIndex = new com.belvovio.editor.internal.support.internal.CounterMap(false);
		altNameIndex = new com.belvovio.editor.internal.support.internal.CounterMap(false);
	}

	private void collectMissing(com.belvovio.editor.internal.support.internal.NameSet<String> names, java.util.ArrayList<String> missing, com.belvovio.editor.internal.support.internal.AttributeKeyMap<Integer, Integer> indices)
	{
		java.util.ArrayList<String> namesSorted = new java.util.ArrayList<String>();
		for (String name : names)
		{
			com.belvovio.editor.internal.support.internal.ListUtil.add(namesSorted, name);
		}

		java.util.Collections.sort(namesSorted);
		// missing fonts are added in sorted order.
		for (String name : namesSorted)
		{
			int index;
			if (com.belvovio.editor.internal.support.internal.CounterMap.isMissing(index = nameIndex.get(name)))
				if (com.belvovio.editor.internal.support.internal.CounterMap.isMissing(index = altNameIndex.get(name)))
			{
				com.belvovio.editor.internal.support.internal.ListUtil.add(missing, name);
				continue;
			}

			if (!indices.containsKey(index))
			{
				indices.put(index, 0);
			}

		}
	}

	private void addNewFonts(java.util.ArrayList<String> missing)
	{
		for (String name : missing)
		{
			add(new FontInfo(name));
		}
	}
}
