/*
 * Holds the scratch buffers, matrices and scalar settings that one decode pass works with, so
 * decoding code can pass a single object instead of many arguments. The constructor allocates
 * every array and both channel states up front. Layout, bounds and raw bytes stay null, and all
 * scalars start at zero until set. Getters hand out the stored arrays themselves and setters store
 * the caller's reference, so callers share and mutate the same buffers.
 */
package com.belvovio.editor.internal.rawmodel;

public class DecodeWorkspace
{
	/**
	 * The fixed sizes are chosen here. Callers that replace an array through a setter choose its
	 * size themselves, because no setter checks length.
	 */
	public DecodeWorkspace()
	{
		// 1 << 16 gives 65536 entries, one slot for each index from 0 to 65535.
		this.lookupTable = new int[1 << 16];
		this.offsets = new long[4102];
		this.blockMatrix = new int[8][8];
		this.gains = new float[4];
		this.rowGains = new float[4];
		this.forwardMatrix = new float[3][4];
		this.inverseMatrix = new float[3][4];
		this.colorMatrix = new float[4][3];
		this.tokens = new char[64];
		this.history = new long[8];
		// Each slot gets its own ChannelState, so the two channels never share an instance and
		// getChannels starts with no null entries.
		this.channels = new ChannelState[2];
		for (int i = 0; i < channels.length; i++)
			this.channels[i] = new ChannelState();
		this.counts = new int[2];
	}

	public int[] getLookupTable()
	{
		return lookupTable;
	}

	public void setLookupTable(int[] value)
	{
		lookupTable = value;
	}

	public long[] getOffsets()
	{
		return offsets;
	}

	public void setOffsets(long[] value)
	{
		offsets = value;
	}

	public long getBitOffset()
	{
		return bitOffset;
	}

	public void setBitOffset(long value)
	{
		bitOffset = value;
	}

	public long getRowBytes()
	{
		return rowBytes;
	}

	/**
	 * Only the low 32 bits are kept, so the stored value is always between 0 and 4294967295. For
	 * example, -1 becomes 4294967295 and 0x100000005 becomes 5.
	 */
	public void setRowBytes(long value)
	{
		rowBytes = (long) value & 0xffffffffL;
	}

	public long getStripBytes()
	{
		return stripBytes;
	}

	/**
	 * Masked the same way as setRowBytes, so only the low 32 bits of the argument are kept.
	 */
	public void setStripBytes(long value)
	{
		stripBytes = (long) value & 0xffffffffL;
	}

	public int[][] getBlockMatrix()
	{
		return blockMatrix;
	}

	public void setBlockMatrix(int[][] blockMatrix)
	{
		this.blockMatrix = blockMatrix;
	}

	public float[] getGains()
	{
		return gains;
	}

	public void setGains(float[] value)
	{
		gains = value;
	}

	public float[] getRowGains()
	{
		return rowGains;
	}

	public void setRowGains(float[] rowGains)
	{
		this.rowGains = rowGains;
	}

	public float[][] getForwardMatrix()
	{
		return forwardMatrix;
	}

	public void setForwardMatrix(float[][] forwardMatrix)
	{
		this.forwardMatrix = forwardMatrix;
	}

	public float[][] getInverseMatrix()
	{
		return inverseMatrix;
	}

	public void setInverseMatrix(float[][] value)
	{
		inverseMatrix = value;
	}

	public float[][] getColorMatrix()
	{
		return colorMatrix;
	}

	public void setColorMatrix(float[][] colorMatrix)
	{
		this.colorMatrix = colorMatrix;
	}

	public Layout getLayout()
	{
		return layout;
	}

	public void setLayout(Layout layout)
	{
		this.layout = layout;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	public char[] getTokens()
	{
		return tokens;
	}

	public void setTokens(char[] tokens)
	{
		this.tokens = tokens;
	}

	public byte[] getRawBytes()
	{
		return rawBytes;
	}

	public void setRawBytes(byte[] rawBytes)
	{
		this.rawBytes = rawBytes;
	}

	public long getPosition()
	{
		return position;
	}

	public void setPosition(long position)
	{
		this.position = position;
	}

	public long[] getHistory()
	{
		return history;
	}

	public void setHistory(long[] history)
	{
		this.history = history;
	}

	public ChannelState[] getChannels()
	{
		return channels;
	}

	public void setChannels(ChannelState[] channels)
	{
		this.channels = channels;
	}

	public Bounds getBounds()
	{
		return bounds;
	}

	public void setBounds(Bounds bounds)
	{
		this.bounds = bounds;
	}

	public float getGamma()
	{
		return gamma;
	}

	public void setGamma(float gamma)
	{
		this.gamma = gamma;
	}

	public int[] getCounts()
	{
		return counts;
	}

	public void setCounts(int[] counts)
	{
		this.counts = counts;
	}

	public float getThreshold()
	{
		return threshold;
	}

	public void setThreshold(float threshold)
	{
		this.threshold = threshold;
	}

	public int getRowCountValue()
	{
		return rowCountValue;
	}

	public void setRowCountValue(int rowCountValue)
	{
		this.rowCountValue = rowCountValue;
	}

	/**
	 * Declared final, so subclasses cannot change how the column count is read or written.
	 */
	public final int getColumnCount()
	{
		return columnCount;
	}

	public final void setColumnCount(int value)
	{
		columnCount = value;
	}

	private int[] lookupTable;
	private long[] offsets;
	private long bitOffset;
	private long rowBytes;
	private long stripBytes;
	private int[][] blockMatrix;
	private float[] gains;
	private float[] rowGains;
	private float[][] forwardMatrix;
	private float[][] inverseMatrix;
	private float[][] colorMatrix;
	/**
	 * Not allocated by the constructor, so it is null until setLayout is called; bounds and
	 * rawBytes behave the same way.
	 */
	private Layout layout;
	private float scaleX;
	private float scaleY;
	private char[] tokens;
	private byte[] rawBytes;
	private long position;
	private long[] history;
	private ChannelState[] channels;
	private Bounds bounds;
	private float gamma;
	private int[] counts;
	private float threshold;
	private int rowCountValue;
	private int columnCount;
}
