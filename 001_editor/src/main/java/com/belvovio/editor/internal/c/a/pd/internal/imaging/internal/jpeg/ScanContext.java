/*
 * Mutable holder for the state of one scan being parsed: frame header, quantization tables, scan
 * results, per-component scan headers and counters. Other code fills it through setters. The
 * public index field picks which scan header getItem returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

public class ScanContext
{
	/**
	 * Public and unchecked: getItem reads the components list at this position, so any code that
	 * moves it must keep it inside that list's bounds.
	 */
	public int index = 0;

	private int count;

	private HashDictionary<ScanResult> pages;

	private int rowCount;

	private FrameHeader header;

	private ColorSettings reader;

	private int depth;

	private HashDictionary<QuantizationTable> tiles;

	private StreamReader2 profile;

	private int height;

	/**
	 * Starts as an empty list, so getItem has no valid index until headers are added here or
	 * setComponents supplies a filled list.
	 */
	private ObjectList<ScanHeader> components = new ObjectList<ScanHeader>();

	private int offset;

	public int getCount()
	{
		return this.count;
	}

	public void setCount(int value)
	{
		this.count = value;
	}

	public ScanHeader getItem()
	{
		return this.components.get_Item(this.index);
	}

	public HashDictionary<ScanResult> getPages()
	{
		return this.pages;
	}

	public void setPages(HashDictionary<ScanResult> value)
	{
		this.pages = value;
	}

	public int getRowCount()
	{
		return this.rowCount;
	}

	public void setRowCount(int value)
	{
		this.rowCount = value;
	}

	public FrameHeader getHeader()
	{
		return this.header;
	}

	public void setHeader(FrameHeader value)
	{
		this.header = value;
	}

	public ColorSettings getReader()
	{
		return this.reader;
	}

	public void setReader(ColorSettings value)
	{
		this.reader = value;
	}

	public int getDepth()
	{
		return this.depth;
	}

	public void setDepth(int value)
	{
		this.depth = value;
	}

	public HashDictionary<QuantizationTable> getTiles()
	{
		return this.tiles;
	}

	public void setTiles(HashDictionary<QuantizationTable> value)
	{
		this.tiles = value;
	}

	public StreamReader2 getProfile()
	{
		return this.profile;
	}

	public void setProfile(StreamReader2 value)
	{
		this.profile = value;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}

	public ObjectList<ScanHeader> getComponents()
	{
		return this.components;
	}

	public void setComponents(ObjectList<ScanHeader> value)
	{
		this.components = value;
	}

	/**
	 * True only when a header is set and height is nonzero. A context with a header but height 0,
	 * or with height 480 and no header, reports false.
	 */
	public boolean isComplete()
	{
		return (this.header != null) && this.height != 0;
	}

	public int getOffset()
	{
		return this.offset;
	}

	public void setOffset(int value)
	{
		this.offset = value;
	}
}
