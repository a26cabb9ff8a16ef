/*
 * Thumbnail image resource, ID 0x040C, minimal version 5. It stores ARGB pixels and saves them
 * either as raw planar RGB or as JPEG, depending on format. saveCommonData writes a header of
 * format, sizes and bit depth. For KRawRgb it is followed by red, green and blue planes. Otherwise
 * it is followed by the JPEG bytes from getCompressedData. cacheData and stopDataCache decide
 * whether those JPEG bytes are reused or encoded again on each call.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.a.a.d;
import com.belvovio.editor.internal.c.a.cd.c_2;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.a;
import com.belvovio.editor.internal.c.a.cd.internal.a.G;
import com.belvovio.editor.internal.c.a.cd.internal.bb.B;
import com.belvovio.editor.internal.c.a.cd.internal.bb.u;
import com.belvovio.editor.internal.c.a.cd.internal.bb.w;
import com.belvovio.editor.internal.c.a.cd.internal.bf.k;

/**
 * Represents JPEG\RGB thumbnail resource.
 */
public class ThumbnailResource extends a
{
	/**
	 * Covers the fields that saveCommonData writes ahead of the pixel payload; getDataSize adds it
	 * to the payload length.
	 */
	private static final int HEADER_SIZE = 28;
	private int[] thumbnailArgb32Data;
	private com.belvovio.editor.internal.c.a.cd.c.a jpegOptions = new com.belvovio.editor.internal.c.a.cd.c.a();
	/**
	 * Set only by cacheData while the format is KJpegRgb. While it is non-null, getCompressedData
	 * returns it without encoding again.
	 */
	private byte[] cachedData;
	private int format;
	private int width;
	private int height;
	private short bitsPixel = 24;
	private short planesCount = 1;

	public ThumbnailResource()
	{
		this.setID((short) 0x040C);
	}

	public com.belvovio.editor.internal.c.a.cd.c.a getJpegOptions()
	{
		return this.jpegOptions;
	}

	public void setJpegOptions(com.belvovio.editor.internal.c.a.cd.c.a value)
	{
		this.jpegOptions = value;
	}

	public int getFormat()
	{
		return this.format;
	}

	public void setFormat(int value)
	{
		this.format = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		height = value;
	}

	/**
	 * Rounds width times bitsPixel bits up to a multiple of 32 bits, then converts to bytes. For
	 * width 10 at 24 bits: (240 + 31) / 32 = 8, times 4 = 32 bytes.
	 */
	public int getWidthBytes()
	{
		return ((this.width * this.bitsPixel + 31) / 32) * 4;
	}

	public int getTotalSize()
	{
		// Uses the padded row width, so width 10, height 5, one plane gives 32 * 5 = 160 bytes.
		return this.getWidthBytes() * this.height * this.planesCount;
	}

	public int getSizeAfterCompression()
	{
		// Any format other than KRawRgb runs the JPEG encoder unless data is cached.
		return this.format == ThumbnailFormat.KRawRgb ? this.getTotalSize() : this.getCompressedData().length;
	}

	public short getBitsPixel()
	{
		return bitsPixel;
	}

	public void setBitsPixel(short value)
	{
		bitsPixel = value;
	}

	public short getPlanesCount()
	{
		return planesCount;
	}

	public void setPlanesCount(short value)
	{
		planesCount = value;
	}

	public int[] getThumbnailArgb32Data()
	{
		return thumbnailArgb32Data;
	}

	public void setThumbnailArgb32Data(int[] value)
	{
		thumbnailArgb32Data = value;
	}

	public c_2[] getThumbnailData()
	{
		return u.x(thumbnailArgb32Data);
	}

	public void setThumbnailData(c_2[] value)
	{
		thumbnailArgb32Data = u.a(value);
	}

	@Override
	public int getDataSize()
	{
		// Only KJpegRgb counts compressed bytes. Every other format counts width * height * 3, the
		// three unpadded one-byte planes.
		return HEADER_SIZE + (this.format == ThumbnailFormat.KJpegRgb
				? this.getCompressedData().length
				: this.width * this.height * 3);
	}

	@Override
	public int getMinimalVersion()
	{
		return 5;
	}

	@Override
	public void validateValues()
	{
		// Null pixel data counts as zero pixels, so width * height must then be 0. With width 4
		// and height 3, exactly 12 ints are required.
		int pixelsCount = this.thumbnailArgb32Data == null ? 0 : this.thumbnailArgb32Data.length;
		if (this.width * this.height != pixelsCount)
		{
			throw new d(
					"The multiplication of width and height properties should correspond to the thumbnail data size.",
					this);
		}

		if (this.planesCount != 1)
		{
			throw new d("Only single plane is supported.", this);
		}

		if (this.bitsPixel != 24)
		{
			throw new d("Only 24 bits per pixel is supported.", this);
		}
	}

	@Override
	protected void saveData(K stream)
	{
		if (this.format == ThumbnailFormat.KRawRgb)
		{
			this.saveCommonData(stream);

			// Planes are written red, then green, then blue. Pixel 0x00112233 puts 0x11 at i, 0x22
			// at i + length and 0x33 at i + 2 * length.
			int[] values = this.thumbnailArgb32Data;
			int bytesCount = this.width * this.height * 3;
			byte[] data = w.a(bytesCount);

			if (data.length == bytesCount)
			{
				int count2 = this.thumbnailArgb32Data.length * 2;
				for (int i = 0; i < this.thumbnailArgb32Data.length; i++)
				{
					int value = values[i];
					int index = i;
					byte r = (byte) ((value >> 16) & 0xFF);
					byte g = (byte) ((value >> 8) & 0xFF);
					byte b = (byte) (value & 0xFF);
					data[index] = r;
					data[index + this.thumbnailArgb32Data.length] = g;
					data[index + count2] = b;
				}
				stream.write(data);
			}
			else
			{
				// Used when w.a returns an array of another length than bytesCount. Each of the
				// three passes feeds one colour byte of every pixel into the buffer and flushes it
				// whenever it fills. Leftover bytes carry into the next pass.
				int index = 0;
				int pos = 0;
				for (int count = this.thumbnailArgb32Data.length; count > 0;)
				{
					int bytesToWrite = G.d(count, data.length - index);
					count -= bytesToWrite;
					while (bytesToWrite-- > 0)
					{
						int value = this.thumbnailArgb32Data[pos++];
						byte b = (byte) ((value >> 16) & 0xFF);
						data[index++] = b;
					}
					if (index == data.length)
					{
						stream.write(data);
						index = 0;
					}
				}

				pos = 0;
				for (int count = this.thumbnailArgb32Data.length; count > 0;)
				{
					int bytesToWrite = G.d(count, data.length - index);
					count -= bytesToWrite;
					while (bytesToWrite-- > 0)
					{
						int value = this.thumbnailArgb32Data[pos++];
						byte b = (byte) ((value >> 8) & 0xFF);
						data[index++] = b;
					}
					if (index == data.length)
					{
						stream.write(data);
						index = 0;
					}
				}

				pos = 0;
				for (int count = this.thumbnailArgb32Data.length; count > 0;)
				{
					int bytesToWrite = G.d(count, data.length - index);
					count -= bytesToWrite;
					while (bytesToWrite-- > 0)
					{
						int value = this.thumbnailArgb32Data[pos++];
						byte b = (byte) (value & 0xFF);
						data[index++] = b;
					}
					if (index == data.length)
					{
						stream.write(data);
						index = 0;
					}
				}

				// Flushes whatever stayed in the buffer after the last full write.
				stream.write(data, 0, index);
			}
		}
		else
		{
			// Encoding runs before the header is written, so an encoder exception leaves nothing
			// written to the stream.
			byte[] jpegData = this.getCompressedData();

			this.saveCommonData(stream);

			stream.write(jpegData);
		}
	}

	@Override
	protected void cacheData()
	{
		if (this.format == ThumbnailFormat.KJpegRgb)
		{
			// Caching the encoded bytes lets getDataSize, saveCommonData and saveData share one
			// encoding.
			cachedData = this.getCompressedData();
		}
		super.cacheData();
	}

	@Override
	protected void stopDataCache()
	{
		cachedData = null;
		super.stopDataCache();
	}

	/**
	 * Field order is format, width, height, widthBytes, totalSize, sizeAfterCompression,
	 * bitsPixel, planesCount.
	 */
	protected void saveCommonData(K stream)
	{
		stream.write(B.a(this.format));
		stream.write(B.a(this.width));
		stream.write(B.a(this.height));
		int widthBytes = this.getWidthBytes();
		stream.write(B.a(widthBytes));
		int totalSize = this.getTotalSize();
		stream.write(B.a(totalSize));
		// For any format other than KRawRgb, this calls getCompressedData again.
		int sizeAfterComp = this.getSizeAfterCompression();
		stream.write(B.a(sizeAfterComp));
		stream.write(B.a(this.bitsPixel));
		stream.write(B.a(this.planesCount));
	}

	private byte[] getCompressedData()
	{
		byte[] data = cachedData;

		// The encoded result is returned but never stored in cachedData. Outside cacheData, each
		// call encodes again from the current pixels and jpegOptions.
		if (data == null)
		{
			com.belvovio.editor.internal.c.a.cd.e.c.d stream = new com.belvovio.editor.internal.c.a.cd.e.c.d();
			try
			{
				k saver = new k(this.jpegOptions, this.width, this.height);
				try
				{
					int[] thumbnail = this.thumbnailArgb32Data;
					saver.c(saver.aVQ(), thumbnail);
					saver.a(stream);
				}
				finally
				{
					saver.dispose();
				}

				data = stream.toArray();
			}
			finally
			{
				// Disposed in finally, so the buffer is released even when the encoder throws.
				stream.dispose();
			}
		}
		return data;
	}
}
