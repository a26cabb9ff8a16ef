/*
 * Describes one compressed raster row as a slice of a byte array, given by offset and length,
 * together with its compression method and a depth that defaults to 4. The constructor and setData
 * keep the caller's array reference, so later changes to that array show through getData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

public class RasterRow
{

	public static final int DEFAULT_DEPTH = 4;
	private byte[] data;
	private int offset;
	private CompressionMethod2 compression;
	private int length;
	private int depth = DEFAULT_DEPTH;

	public RasterRow(byte[] data, int offset, CompressionMethod2 compression, int length) {
		this.data = data;
		this.offset = offset;
		this.compression = compression;
		this.length = length;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public CompressionMethod2 getCompression()
	{
		return compression;
	}

	public void setCompression(CompressionMethod2 compression)
	{
		this.compression = compression;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
