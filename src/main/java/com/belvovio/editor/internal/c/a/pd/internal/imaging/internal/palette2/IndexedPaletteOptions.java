/*
 * Load options, extending ImageLoadOptions, that hold an array of HuffmanTable, an array of
 * QuantizationTable, a StreamSource2 and an integer count; the setters store each value without
 * checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.QuantizationTable;

public class IndexedPaletteOptions extends ImageLoadOptions
{
	private HuffmanTable[] entries;
	private StreamSource2 channelMask;
	private QuantizationTable[] mapEntries;
	/**
	 * Nothing ties this count to the length of entries or mapEntries; each is set on its own.
	 */
	private int entryCount;

	/** 
	 Gets or sets the entries.
	*/
	public HuffmanTable[] getEntries()
	{
		return this.entries;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through getEntries.
	 */
	public void setEntries(HuffmanTable[] value)
	{
		this.entries = value;
	}

	/** 
	 Gets or sets the map entries.
	*/
	public QuantizationTable[] getMapEntries()
	{
		return this.mapEntries;
	}

	public void setMapEntries(QuantizationTable[] value)
	{
		this.mapEntries = value;
	}

	/** 
	 Gets or sets the count of entries.
	*/
	public int getEntryCount()
	{
		return this.entryCount;
	}

	public void setEntryCount(int value)
	{
		this.entryCount = value;
	}
}
