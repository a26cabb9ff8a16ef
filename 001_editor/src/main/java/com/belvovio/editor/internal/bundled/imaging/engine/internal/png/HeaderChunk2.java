/*
 * Holds the image header values and serializes them as the IHDR chunk body, which Chunk.writeTo or
 * write then frames with a length and a CRC. Each constructor that takes an argument copies the
 * fields from a PngHeaderSource or from RasterImageSettings, and sets compression and filter
 * method to 0. The no-argument constructor leaves every field at zero until the setters fill it.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class HeaderChunk2 extends Chunk
{

	private byte bitDepth;
	private int colorType;
	private byte compressionMethod;
	private byte filterMethod;
	private long width;
	private byte interlaceMethod;
	private long height;

	/**
	 * Height comes from the source's row count, and the interlace byte comes from its compression
	 * flags.
	 */
	public HeaderChunk2(PngHeaderSource headerSource)
	{
		this.bitDepth = headerSource.getBitDepth();
		this.colorType = headerSource.getColorType();
		this.compressionMethod = (byte)0;
		this.filterMethod = (byte)0;
		this.width = headerSource.getWidth();
		this.height = headerSource.getRowCount();
		this.interlaceMethod = headerSource.getCompressionFlags();
	}

	/**
	 * Takes the header of the raster engine's settings: width and height are kept there as the
	 * buffer offset and data length, and a compression flag of 1 asks for Adam7 interlacing.
	 */
	public HeaderChunk2(RasterImageSettings settings)
	{
		this.bitDepth = settings.getBitDepth();
		this.colorType = settings.getColorType();
		this.compressionMethod = (byte)0;
		this.filterMethod = (byte)0;
		this.width = settings.getBufferOffset();
		this.height = settings.getDataLength();
		this.interlaceMethod = settings.getCompressionFlag();
	}

	public HeaderChunk2()
	{
	}

	public byte getBitDepth()
	{
		return bitDepth;
	}

	public void setBitDepth(byte value)
	{
		bitDepth = value;
	}

	public int getColorType()
	{
		return colorType;
	}

	public void setColorType(int value)
	{
		colorType = value;
	}

	public byte getCompressionMethod()
	{
		return compressionMethod;
	}

	public void setCompressionMethod(byte value)
	{
		compressionMethod = value;
	}

	public byte getFilterMethod()
	{
		return filterMethod;
	}

	public void setFilterMethod(byte value)
	{
		filterMethod = value;
	}

	public long getWidth()
	{
		return width;
	}

	public void setWidth(long value)
	{
		width = value;
	}

	public byte getInterlaceMethod()
	{
		return interlaceMethod;
	}

	public void setInterlaceMethod(byte value)
	{
		interlaceMethod = value;
	}

	public long getHeight()
	{
		return height;
	}

	public void setHeight(long value)
	{
		height = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// The body is 17 bytes: the 4-byte type code, then 13 bytes of header data (width 4,
		// height 4 and five single bytes). The framing therefore writes a length of 13.
		final byte[] data = new byte[4 + 4 + 4 + 1 + 4];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Header, data, position);
		position += 4;

		// Width
		BigEndianWriter.writeUInt32(this.width, data, position);
		position += 4;

		// Height
		BigEndianWriter.writeUInt32(this.height, data, position);
		position += 4;

		// Bit depth
		data[position++] = this.bitDepth;

		// Color type
		data[position++] = (byte)this.colorType;

		// Compression method
		data[position++] = this.compressionMethod;

		// Filter method
		data[position++] = this.filterMethod;

		// Interlace method
		data[position++] = this.interlaceMethod;

		return data;
	}
}
