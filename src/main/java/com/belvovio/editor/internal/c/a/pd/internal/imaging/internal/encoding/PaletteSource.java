package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Gives palette access by position and by color. getEntryIndex takes either a packed int value or
 * a Color2.
 */
public interface PaletteSource
{
	/** 
	 Gets the size of the palette.
	*/
	int getPaletteSize();

	/** 
	 Gets the indices.
	*/
	int[] getIndices();

	/** 
	 Gets the palette entries.
	*/
	Color2[] getPaletteEntries();

	/** 
	 Gets a value indicating whether the palette is indexed.
	*/
	boolean isIndexed();

	/** 
	 Gets the entry index value.
	*/
	int getEntryIndex(int value);

	/** 
	 Gets the entry index value.
	*/
	int getEntryIndex(Color2 value);

	/** 
	 Gets the entry value at specified index.
	*/
	int getEntryValue(int index);

	/** 
	 Gets the entry at specified index.
	*/
	Color2 getEntry(int index);
}
