package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline.ScanlineDecoder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 Writes packed bits of the image into bytes. 
 */
class PackedBitWriter implements ByteRasterSink
{
	private int bitBuffer;

	private int bitCount;

	/**
	 The bitmap scale.
	 */
	private final double scale;

	/**
	 The image.
	 */
	private final ScanlineDecoder image;

	/**
	 PNG image header.
	 */
	private final ImageHeader header;

	/**
	 The maximum bit value.
	 */
	private final int maxValue;

	/**
	 Output memory stream.
	 */
	private MemoryStream2 output;

		/**
		 Initializes a new instance of the PackedBitWriter class.
	 
		 @param header Image header.
		 @param image The input image.
		 */
	public PackedBitWriter(ImageHeader header, ScanlineDecoder image)
	{
		this.header = header;
		this.image = image;
		this.bitCount = 0;
		this.bitBuffer = 0;
		this.scale = (1 << (this.header.getBitDepth() & 0xFF)) - 1;
		if (this.header.getColorType() == 3)
		{
			this.maxValue = this.header.getPalette().getPaletteSize() - 1;
		}
		else
		{
			this.maxValue = 255;
		}
	}

		/**
		 Writes a byte of data to the output stream, and advances the position inside the stream by one byte.
	 
		 @param value A byte to write to the stream.
		 */
	public void writeByte(byte value)
	{
		this.output.writeByte(value);
	}

		/**
		 Packs the samples of the given area and passes them on to the scanline image.
	 
		 @param sourceRectangle Rectangle structure that specifies the portion of the image object to load.
		 @param data Indexed data. 
		 @param sourcePoint Starting point.
		 @param size Size of the pixel array to load.
		 */
	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size)
	{
		this.output = new MemoryStream2();
		this.bitCount = 0;
		this.bitBuffer = 0;

		this.image.write(new Rectangle2(sourceRectangle.getX(), sourceRectangle.getY(), this.header.getRowBytes(sourceRectangle.getWidth()), sourceRectangle.getHeight()), this.packRows(sourceRectangle.copy(), data), sourcePoint.copy(), size.copy());
	}

		/**
		 Not implemented.
	 
		 @param sourceRectangle Rectangle structure that specifies the portion of the image object to load.
		 @param data Indexed data. 
		 @param sourcePoint Starting point.
		 @param size Size of the pixel array to load.
		 @param loadOptions Load options.
		 */
	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size, ImageLoadOptions loadOptions)
	{
		throw new NotImplementedException();
	}

		/**
		 Scales 8-bit sample value to [0.. 'bitDepth' ] range.
	 
		 @param value The value.
		 @return New 8-bit value.
		 */
	private int scaleSample(int value)
	{
		return (int)(ExtendedMath.floor(((value * this.scale) / this.maxValue) + 0.5));
	}

		/**
		 Writes the sequence of bits to temporary buffer.
	 
		 @param bits The bits.
		 @param count Bits count.
		 */
	private void writeBits(int bits, int count)
	{
		if (count == 0)
		{
			throw new Exception("Attempt to write 0 bits");
		}

		bits &= (1 << count) - 1;
		count += this.bitCount;
		int bitWindow = (bits << (24 - count)) | this.bitBuffer;
		for (; count >= 8; count -= 8)
		{
			this.writeByte((byte)((bitWindow >> 16) & 0xff));
			bitWindow <<= 8;
		}

		this.bitBuffer = bitWindow;
		this.bitCount = count;
	}

		/**
		 Writes the remainings bits of temporary buffer.
		 */
	private void flushBits()
	{
		// Pads the pending bits with zeros up to the next byte boundary.
		this.writeBits(0, 7);
		this.bitCount = this.bitBuffer = 0;
	}

		/**
		 Packs rows of pixels into bit array.
	 
		 @param area The area of image to pack.
		 @param scanlineBuffer Buffer of the image scanlines.
		 @return Packed indexed pixels from the image.
		 */
	private byte[] packRows(Rectangle2 area, byte[] scanlineBuffer)
	{
		int scanlineIndex;
		for (int lineIndex = 0; lineIndex < area.getHeight(); lineIndex++)
		{
			scanlineIndex = lineIndex * area.getWidth();

			for (int index = 0; index < area.getWidth(); index++)
			{
				this.writeBits(this.scaleSample(scanlineBuffer[scanlineIndex + index] & 0xFF), this.header.getBitDepth() & 0xFF);
			}

			this.flushBits();
		}

		return this.output.toArray();
	}
}
