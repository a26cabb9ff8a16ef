/*
 * Mutable state for one JPEG load, bound at construction to the data reader it parses. It keeps
 * the current frame header, scan header, render and block state, quantization tables, scan results
 * and the offsets and sizes in use. Only the two dictionaries and the reader are set up front.
 * Every other field stays null, zero or false until its setter runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.BlockState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState;
import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Image load state.
 */
public class ImageLoadState
{
	/**
	 * Created empty with each instance, so getFrames is non-null unless setFrames stores null.
	 */
	private HashDictionary<ScanResult> frames = new HashDictionary<ScanResult>();

	private boolean enabled;

	private MemoryStream2 colorTable;

	private boolean compressed;

	private FrameHeader header;

	private RenderState reader;

	private ScanHeader component;

	private int bitDepth;

	private JpegLsParameters colorSpace;

	private int width;

	private int[][] tables;

	/**
	 * Like frames, created empty per instance, so callers can add tables without creating the
	 * dictionary first.
	 */
	private HashDictionary<QuantizationTable> segments = new HashDictionary<QuantizationTable>();

	private BlockState stream;

	private JpegDataReader input;

	/**
	 * Both offsets default to 0 until set.
	 */
	private int offsetX;

	private int offsetY;

	/**
	 * The reader is the only constructor argument. setInput can replace it later, and the getter
	 * then returns the new reader.
	 */
	public ImageLoadState(JpegDataReader input)
	{
		this.input = input;
	}

	public HashDictionary<ScanResult> getFrames()
	{
		return this.frames;
	}

	public void setFrames(HashDictionary<ScanResult> value)
	{
		this.frames = value;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public MemoryStream2 getColorTable()
	{
		return this.colorTable;
	}

	public void setColorTable(MemoryStream2 value)
	{
		this.colorTable = value;
	}

	public boolean isCompressed()
	{
		return this.compressed;
	}

	public void setCompressed(boolean value)
	{
		this.compressed = value;
	}

	public FrameHeader getHeader()
	{
		return this.header;
	}

	public void setHeader(FrameHeader value)
	{
		this.header = value;
	}

	public RenderState getReader()
	{
		return this.reader;
	}

	public void setReader(RenderState value)
	{
		this.reader = value;
	}

	public ScanHeader getComponent()
	{
		return this.component;
	}

	public void setComponent(ScanHeader value)
	{
		this.component = value;
	}

	public int getBitDepth()
	{
		return this.bitDepth;
	}

	public void setBitDepth(int value)
	{
		this.bitDepth = value;
	}

	public JpegLsParameters getColorSpace()
	{
		return this.colorSpace;
	}

	public void setColorSpace(JpegLsParameters value)
	{
		this.colorSpace = value;
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int[][] getTables()
	{
		return this.tables;
	}

	public void setTables(int[][] value)
	{
		this.tables = value;
	}

	public HashDictionary<QuantizationTable> getSegments()
	{
		return this.segments;
	}

	public void setSegments(HashDictionary<QuantizationTable> value)
	{
		this.segments = value;
	}

	public BlockState getStream()
	{
		return this.stream;
	}

	public void setStream(BlockState value)
	{
		this.stream = value;
	}

	public JpegDataReader getInput()
	{
		return this.input;
	}

	public void setInput(JpegDataReader value)
	{
		this.input = value;
	}

	public int getOffsetX()
	{
		return this.offsetX;
	}

	public void setOffsetX(int value)
	{
		this.offsetX = value;
	}

	public int getOffsetY()
	{
		return this.offsetY;
	}

	public void setOffsetY(int value)
	{
		this.offsetY = value;
	}
}
