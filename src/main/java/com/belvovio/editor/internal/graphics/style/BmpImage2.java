/*
 * Builds and reads BMP files held in memory as byte arrays. The constructor encodes a
 * BufferedImage into a complete BMP in `bytes`: a 14-byte file header, an info header, an optional
 * palette or color masks, then either raw pixels or an embedded JPEG/PNG stream. The layout is
 * chosen from the image's color model. readDibData, setEncodedData and readCoreHeaderData instead
 * wrap bitmap data taken from a larger array by putting a file header in front of it. getImage
 * turns `bytes` back into an image lazily, trying ImageIO first and then decode, which parses the
 * headers itself. equals and hashCode read the first `length` bytes, so `bytes` and `length` must
 * be set together.
 */
package com.belvovio.editor.internal.graphics.style;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

public final class BmpImage2
{
	// Size of the bitmap file header
	private static final int headerSize = 14;
	/**
	 * Source or decoded image; null until getImage decodes `bytes` or a caller sets it.
	 */
	private BufferedImage image;
	/**
	 * Whole BMP file: the file header at offset 0, then the info header, color table and pixels.
	 */
	byte[] bytes;
	/**
	 * Byte count without the 14-byte file header; the readers set it to zero when they reject
	 * input, and equals and hashCode compare this many leading bytes.
	 */
	int length;
	/**
	 * Cached hash where zero means not yet computed, so an input whose real hash is zero is
	 * rehashed on every call.
	 */
	private int hashValue = 0;

	/**
	 * Leaves every field empty; one of the read methods must fill `bytes` before getImage, equals
	 * or hashCode are used.
	 */
	public BmpImage2()
	{
	}

	/**
	 * When format is not null, format[0] receives the compression type written: 0 for plain
	 * pixels, 3 for bit-field masks, 4 for JPEG or 5 for PNG. Only when cropImage is true does the
	 * opaque path try JPEG or PNG.
	 */
	public BmpImage2(BufferedImage image, boolean cropImage, int[] format) throws EmfException2
	{
		// Must be set before writeInfoHeader runs, because that method reads the width and height
		// from it.
		this.image = image;

		ColorModel colorModel = image.getColorModel();
		int bpp = 0;
		int dataSize = 0;
		int colorCount = 0;
		int bmpType = 0;
		if (colorModel.hasAlpha())
		{
			// Indexed image with transparency: palette entries keep their alpha
			if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8)
			{
				IndexColorModel cm = (IndexColorModel) colorModel;

				bpp = cm.getPixelSize();

				// Depths 3 and 4 become 4 and deeper ones become 8, while 1 and 2 stay as they
				// are, so every byte holds whole pixels; for example a depth of 3 becomes 4 with
				// 16 palette entries.
				if (bpp > 2)
					if (bpp <= 4)
						bpp = 4;
					else
						bpp = 8;

				// The palette always gets 2^bpp entries, even when the color model has fewer.
				colorCount = 1 << bpp;

				// Calculate size of row in bytes
				int rowSize = (image.getWidth() * bpp + 31) / 32 * 4;
				dataSize = rowSize * image.getHeight();

				// Pixels start after the 14-byte file header, the 40-byte info header and 4 bytes
				// per palette entry; at 8 bpp that is 14 + 40 + 1024 = 1078.
				int dataOffset = headerSize + 40 + colorCount * 4;

				this.bytes = new byte[dataOffset + dataSize];

				// Write bitmap file header
				this.writeFileHeader(dataOffset);

				// Write bitmap info header
				this.writeInfoHeader(40, 0, bmpType, dataSize, 0, 0);

				// Write the palette
				int offset = headerSize + 40;

				// Each palette entry is stored as blue, green, red, with the entry's alpha in the
				// fourth byte.
				for (int color = 0; color < colorCount; ++color)
				{
					this.bytes[offset++] = (byte) cm.getBlue(color);
					this.bytes[offset++] = (byte) cm.getGreen(color);
					this.bytes[offset++] = (byte) cm.getRed(color);
					this.bytes[offset++] = (byte) cm.getAlpha(color);
				}

				// Write the pixels
				Raster raster = image.getRaster();
				int depth = 8 / bpp;

				int x, y;
				int w = image.getWidth();
				int h = image.getHeight();
				int data = headerSize + 40 + colorCount * 4;
				for (y = 0; y < h; ++y)
				{
					int shift = 0;
					int position = data + rowSize * y;
					byte b = 0;
					// Pixels are packed from the low bits of each byte, and a full byte is flushed
					// before the next pixel is added; at 4 bpp the samples 3 then 5 give the byte
					// 0x53.
					for (x = 0; x < w; ++x)
					{
						int sample = raster.getSample(x, y, 0);
						if (shift >= 8)
						{
							this.bytes[position++] = b;
							b = 0;
							shift = 0;
						}

						b |= sample << shift;
						shift += bpp;
					}
					// Writes the final partly filled byte of the row; the padding after it stays
					// zero from the array allocation.
					if (shift > 0)
						this.bytes[position] = b;
				}
			}
			else
			{
				// 32 bit image - create BGRA masks
				bpp = 32;

				// Calculate size of pixel data in bytes
				dataSize = image.getWidth() * image.getHeight() * 4;

				// The 108-byte info header adds the color masks and color-space fields after the
				// 40 basic bytes.
				int dataOffset = headerSize + 108;

				this.bytes = new byte[dataOffset + dataSize];

				// Write bitmap file header
				this.writeFileHeader(dataOffset);
				// Write bitmap info header
				bmpType = 3;
				// Type 3 marks bit-field compression, so the masks written next describe how each
				// 32-bit pixel is laid out.
				this.writeInfoHeader(108, bpp, bmpType, dataSize,
						0, 0);
				// Write BGRA masks
				this.writeColorMasks(0xFF000000, 0xFF0000, 0xFF00, 0xFF);

				// Write the pixels
				int pixelsOffset = headerSize + 108;
				// Rows are written top to bottom without padding, because 4-byte pixels already
				// keep each row aligned; the negative height written in the info header marks this
				// top-down order.
				for (int y = 0; y < image.getHeight(); ++y)
					for (int x = 0; x < image.getWidth(); ++x)
					{
						int pixel = image.getRGB(x, y);
						BinaryReader2.writeInt(this.bytes, pixelsOffset, pixel);
						pixelsOffset += 4;
					}
			}

		}
		else
		// non alpha images
		{
			// Check whether writers for JPEG/PNG exist
			boolean jpg = false, png = false;
			// The JPEG and PNG writers are only looked up here, so when cropImage is false both
			// flags stay false and the image is stored uncompressed.
			if (cropImage)
			{
				jpg = ImageIO.getImageWritersByFormatName("JPEG").hasNext();
				png = ImageIO.getImageWritersByFormatName("PNG").hasNext();
			}

			byte[] pictureBytes = null;
			if (jpg || png)
			{
				try
				{
					ByteArrayOutputStream ms = new ByteArrayOutputStream();

					// PNG is used for indexed models or when no JPEG writer exists; for example an
					// RGB image with both writers available becomes JPEG (type 4), and an indexed
					// one becomes PNG (type 5).
					if (png && (colorModel instanceof IndexColorModel || !jpg))
					{
						bmpType = 5;
						ImageIO.write(image, "PNG", ms);
					}
					else
					{
						bmpType = 4;
						ImageIO.write(image, "JPEG", ms);
					}

					// If writing throws an IOException, pictureBytes stays null and one of the
					// uncompressed layouts below is used instead.
					pictureBytes = ms.toByteArray();
				}
				catch (IOException exc)
				{
					// ignore
				}
			}

			if (pictureBytes != null)
			{
				// Compressed non-alpha images
				int dataOffset = headerSize + 40;

				// The info header's image-size field holds the length of the compressed stream,
				// and the bit count is written as 0.
				this.bytes = new byte[dataOffset + pictureBytes.length];

				// Write bitmap file header
				this.writeFileHeader(dataOffset);

				// Write bitmap info header
				this.writeInfoHeader(40, 0, bmpType, pictureBytes.length, 0, 0);

				// Write picture bytes
				for (int b = 0, pos = dataOffset; b < pictureBytes.length; b++, pos++)
				{
					this.bytes[pos] = pictureBytes[b];
				}
			}
			else if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8)
			{
				IndexColorModel cm = (IndexColorModel) colorModel;

				bpp = cm.getPixelSize();

				if (bpp > 2)
					if (bpp <= 4)
						bpp = 4;
					else
						bpp = 8;

				colorCount = 1 << bpp;

				// Calculate size of row in bytes
				int rowSize = (image.getWidth() * bpp + 31) / 32 * 4;
				dataSize = rowSize * image.getHeight();

				int dataOffset = headerSize + 40 + colorCount * 4;

				this.bytes = new byte[dataOffset + dataSize];

				// Write bitmap file header
				this.writeFileHeader(dataOffset);

				// Write bitmap info header
				this.writeInfoHeader(40, bpp, bmpType, dataSize, 0, 0);

				// Write the palette
				int offset = headerSize + 40;

				for (int color = 0; color < colorCount; ++color)
				{
					this.bytes[offset++] = (byte) cm.getBlue(color);
					this.bytes[offset++] = (byte) cm.getGreen(color);
					this.bytes[offset++] = (byte) cm.getRed(color);
					// In the opaque palette the fourth byte of each entry is zero.
					this.bytes[offset++] = 0;
				}

				// Write the pixels
				Raster raster = image.getRaster();
				int depth = 8 / bpp;

				int x, y;
				int w = image.getWidth();
				int h = image.getHeight();
				int data = headerSize + 40 + colorCount * 4;
				for (y = 0; y < h; ++y)
				{
					int shift = 0;
					int position = data + rowSize * y;
					byte b = 0;
					for (x = 0; x < w; ++x)
					{
						int sample = raster.getSample(x, y, 0);
						if (shift >= 8)
						{
							this.bytes[position++] = b;
							b = 0;
							shift = 0;
						}

						b |= sample << shift;
						shift += bpp;
					}
					if (shift > 0)
						this.bytes[position] = b;
				}
			}
			else
			{
				// 24 bit image
				bpp = 24;

				// Calculate size of row in bytes
				int rowSize = (image.getWidth() * bpp + 31) / 32 * 4;
				// Rows are padded to 4 bytes; a width of 5 at 24 bpp gives (120 + 31) / 32 * 4 =
				// 16 bytes per row, which is 15 bytes of pixels and 1 byte of padding.
				dataSize = rowSize * image.getHeight();
				int dataOffset = headerSize + 40;

				this.bytes = new byte[dataOffset + dataSize];

				// Write bitmap file header
				this.writeFileHeader(dataOffset);

				// Write bitmap info header
				bmpType = 0;
				this.writeInfoHeader(40, bpp, bmpType, dataSize, 0, 0);

				// Write the pixels
				for (int y = 0; y < image.getHeight(); ++y)
				{
					// Each row starts at its padded offset; the three low bytes of the ARGB value
					// are written as blue, green, red, and alpha is dropped.
					int position = headerSize + 40 + y * rowSize;
					for (int x = 0; x < image.getWidth(); ++x)
					{
						int pixel = image.getRGB(x, y);
						this.bytes[position++] = (byte) pixel;
						this.bytes[position++] = (byte) (pixel >> 8);
						this.bytes[position++] = (byte) (pixel >> 16);
					}
				}
			}
		}
		if (format != null)
		{
			format[0] = bmpType;
		}
		// The length leaves out the 14-byte file header.
		this.length = this.bytes.length - headerSize;
	}

	/**
	 * Builds a BMP from a bitmap header and color table starting at imageDataStart, with pixel
	 * bits stored separately at bitsOffset. Returns the position just past the region it used, or
	 * imageDataStart unchanged when the input is rejected.
	 */
	public int readDibData(byte[] data, int imageDataStart, int imageDataLen, int bitsOffset, int bitsSize) throws IOException
	{
		// The span runs from the header start to the end of the bits; for example start 100,
		// bitsOffset 200 and bitsSize 300 give 400.
		this.length = bitsOffset + bitsSize - imageDataStart;

		// Input shorter than a 40-byte info header is rejected.
		if (this.length < 40)
		{
			this.image = null;
			this.length = 0;
			return imageDataStart;
		}

		// The bit count is read at header offset 14, the header size at offset 0 and the
		// compression type at offset 16.
		int bits = BinaryReader2.readUnsignedShort(data, imageDataStart + 14);
		int headerSize = BinaryReader2.readInt(data, imageDataStart);
		// Checks that the header and bit ranges lie inside data; the subtraction form keeps the
		// sums from overflowing an int.
		if (imageDataStart < 0 || headerSize < 0 || headerSize > data.length - imageDataStart || bitsOffset < 0 || bitsSize < 0
				|| bitsSize > data.length - bitsOffset)
		{
			this.image = null;
			this.length = 0;
			return imageDataStart;
		}
		int colorCount = 0;
		int bmpType = BinaryReader2.readInt(data, imageDataStart + 16);
		// Below 15 bits a palette exists; a colors-used field of zero or above 2^bits means 2^bits
		// entries, which are then converted to bytes (4 bits with a field of 0 gives 16 entries,
		// or 64 bytes).
		if (bits < 15)
		{
			colorCount = BinaryReader2.readInt(data, imageDataStart + 32);
			if ((colorCount == 0) || (colorCount > 1 << bits))
				colorCount = 1 << bits;

			colorCount *= 4;
		}
		else
		{
			// With bit field compression a 40-byte header is followed by 3 dwords of color masks
			if (headerSize == 40 && bmpType == 3)
			{
				// Three 4-byte color masks follow a 40-byte header when bit fields are used.
				colorCount = 3 * 4;
			}
		}

		// Grows the length so that the header, color table and bits all fit, even when the source
		// span is shorter than that.
		if (this.length - headerSize - bitsSize < colorCount)
			this.length = headerSize + bitsSize + colorCount;

		// Rounds up to a multiple of 4; for example 14 + 401 = 415 becomes 416.
		int arraySize = 14 + this.length;
		if (arraySize % 4 != 0)
			arraySize = (arraySize / 4 + 1) * 4;

		this.bytes = new byte[arraySize];
		// Copies the info header into place after the file header; unless bit fields are used, the
		// colors-used field at file offset 46 (14 + 32) is then rewritten with the entry count.
		int i = headerSize;
		// Copy the headers
		for (int b = 0; b < i; ++b)
			this.bytes[14 + b] = data[imageDataStart + b];
		// Check if image data should have bitmasks
		if (bmpType != 3)
		{
			// Update number of colors
			BinaryReader2.writeInt(this.bytes, 46, colorCount / 4);
		}

		// Copy the color data from array
		int len = imageDataLen - headerSize;
		// When the source supplies fewer color bytes than the table needs, a grey ramp is
		// generated starting at 14 + imageDataLen, with entry byte i set to 255 * i / (colorCount
		// - 4); with two entries, i = 0 gives 0 and i = 4 gives 255.
		if (len < colorCount)
		{
			for (i = 0; i < colorCount; i += 4)
			{
				byte color = (byte) (255 * i / (colorCount - 4));
				this.bytes[14 + imageDataLen + i] = color;
				this.bytes[14 + imageDataLen + i + 1] = color;
				this.bytes[14 + imageDataLen + i + 2] = color;
				this.bytes[14 + imageDataLen + i + 3] = 0;
			}
		}
		else
		{
			// Otherwise exactly colorCount bytes are copied, and any extra source bytes are
			// ignored.
			len = colorCount;
		}

		for (i = 0; i < len; ++i)
			this.bytes[14 + headerSize + i] = data[imageDataStart + headerSize + i];

		// Copy the picture data
		int dataStart = 14 + headerSize + colorCount;
		// The pixel bits follow the color table directly, at the offset recorded in the file
		// header below.
		for (i = 0; i < bitsSize; ++i)
			this.bytes[dataStart + i] = data[bitsOffset + i];

		// Clear the remainder
		for (i = this.length + 14; i < arraySize; ++i)
			this.bytes[i] = 0;
		// Add the bmp header
		bytes[0] = 'B';
		// The file size written is the padded array length, and the pixel offset is dataStart.
		bytes[1] = 'M';
		BinaryReader2.writeInt(this.bytes, 2, this.bytes.length);
		BinaryReader2.writeInt(this.bytes, 6, 0);
		BinaryReader2.writeInt(this.bytes, 10, dataStart);

		// This can pass the end of the source bits when the length was grown above.
		return imageDataStart + this.length;

	}

	/**
	 * Writes the "BM" signature, the total size taken from bytes.length, a zero reserved field and
	 * the pixel offset, so `bytes` must already have its final size.
	 */
	private void writeFileHeader(int dataOffset)
	{
		// 'BM' header 0x4D42
		this.bytes[0] = 'B';
		this.bytes[1] = 'M';
		BinaryReader2.writeInt(this.bytes, 2, this.bytes.length);
		BinaryReader2.writeInt(this.bytes, 6, 0);
		BinaryReader2.writeInt(this.bytes, 10, dataOffset);
	}

	/**
	 * Fills the info-header fields at file offsets 14 to 53. The negative height marks the rows as
	 * top-down, which matches how the constructor writes them. Every call in this class passes 0
	 * for both resolutions.
	 */
	private void writeInfoHeader(int headerSize, int bpp, int type, int dataSize, int hResolution, int vResolution)
	{
		BinaryReader2.writeInt(this.bytes, 14, headerSize);
		BinaryReader2.writeInt(this.bytes, 18, this.image.getWidth());
		BinaryReader2.writeInt(this.bytes, 22, -this.image.getHeight());
		BinaryReader2.writeShort(this.bytes, 26, (short) 1);
		BinaryReader2.writeShort(this.bytes, 28, (short) bpp);
		BinaryReader2.writeInt(this.bytes, 30, type);
		BinaryReader2.writeInt(this.bytes, 34, dataSize);
		BinaryReader2.writeInt(this.bytes, 38, hResolution);
		BinaryReader2.writeInt(this.bytes, 42, vResolution);
		// Number of used colors zero = 2^bpp
		BinaryReader2.writeInt(this.bytes, 46, 0);
		BinaryReader2.writeInt(this.bytes, 50, 0);
	}

	/**
	 * The parameters arrive as alpha, red, green, blue but are stored as red, green, blue, alpha
	 * from offset 54. The constructor's masks match the ARGB integers that getRGB returns.
	 */
	private void writeColorMasks(int alpha, int red, int green, int blue)
	{
		// Write the color masks
		BinaryReader2.writeInt(this.bytes, 54, red);
		BinaryReader2.writeInt(this.bytes, 58, green);
		BinaryReader2.writeInt(this.bytes, 62, blue);
		BinaryReader2.writeInt(this.bytes, 66, alpha);
		// Write the color space type
		BinaryReader2.writeInt(this.bytes, 70, 0x206E6957);
		// Zero-out the rest of the header
		Arrays.fill(this.bytes, 74, 108, (byte) 0);
	}

	/**
	 * Copies imageDataLen bytes of bitmap data verbatim after a file header and works out the
	 * pixel offset from the header length and palette size; with16bpp selects 2-byte palette
	 * entries instead of 4-byte ones.
	 */
	public void setEncodedData(byte[] data, int imageDataStart, int imageDataLen, boolean with16bpp) throws IOException
	{
		this.length = imageDataLen;
		if (this.length < 40)
		{
			this.image = null;
			this.length = 0;
			return;
		}

		// Array size must be a multiple of 4
		int arraySize = headerSize + this.length;
		if (arraySize % 4 != 0)
			arraySize = (arraySize / 4 + 2) * 4;
		this.bytes = new byte[arraySize];
		// Copy the headers
		for (int i = 0; i < this.length; ++i)
			this.bytes[14 + i] = data[imageDataStart + i];
		// Clear the remainder
		for (int i = this.length + headerSize; i < arraySize; ++i)
			this.bytes[i] = 0;
		// Add the bmp header
		this.bytes[0] = 'B';
		this.bytes[1] = 'M';
		// The stored file size is 14 + length, not the padded array length.
		BinaryReader2.writeInt(this.bytes, 2, headerSize + this.length);
		BinaryReader2.writeInt(this.bytes, 6, 0);
		// Set bytes offset
		int headerLen = BinaryReader2.readInt(data, imageDataStart);
		// The bit count is read at header offset 14 and colors-used at offset 32.
		short bpp = BinaryReader2.readShort(data, imageDataStart + 14);
		int colorsUsed = BinaryReader2.readInt(data, imageDataStart + 32);
		// Get number of used colors
		if (colorsUsed == 0)
			colorsUsed = 1 << bpp;

		// No palette for bpp > 8 with 16-bit entries, or for bpp > 16
		if (with16bpp && (bpp > 8) || bpp > 16)
			colorsUsed = 0;

		// For example a 40-byte header at 8 bpp with colors-used 0 gives 256 entries, so the
		// offset is 14 + 40 + 1024 = 1078, or 14 + 40 + 512 = 566 with with16bpp.
		BinaryReader2.writeInt(this.bytes, 10, headerSize + headerLen + colorsUsed * (with16bpp ? 2 : 4));
	}

	/**
	 * Reads a short core header and copies pixel rows from 2-byte-aligned source rows into
	 * 4-byte-aligned BMP rows. Returns the number of bytes consumed, or 0 when the input is
	 * rejected, in which case `bytes` is cleared.
	 */
	public int readCoreHeaderData(byte[] data, int imageDataStart, int imageDataLen) throws EmfException2
	{
		int originalPosition = imageDataStart;
		// imageDataLen is used here as an end position, and at least 16 bytes must lie between it
		// and imageDataStart.
		if (imageDataLen - imageDataStart < 16)
		{
			this.image = null;
			this.length = 0;
			this.bytes = null;
			return 0;
		}

		// Read bitmap core header
		BinaryReader2.readShort(data, imageDataStart);
		imageDataStart += 2;
		// Four 16-bit fields are read at offsets 0, 2, 4 and 6, and the bit count comes from the
		// single byte at offset 9.
		short width = BinaryReader2.readShort(data, imageDataStart);
		imageDataStart += 2;
		short height = BinaryReader2.readShort(data, imageDataStart);
		imageDataStart += 2;
		BinaryReader2.readShort(data, imageDataStart);
		imageDataStart += 2;
		imageDataStart += 1;
		byte bits = data[imageDataStart];

		// Rejects negative fields and any source rows that would run past the array, computing the
		// size in long to avoid overflow.
		if (width < 0 || height < 0 || bits < 0
				|| (long) height * ((((long) bits * width + 15) / 16) * 2) > data.length - imageDataStart)
		{
			this.image = null;
			this.length = 0;
			this.bytes = null;
			return 0;
		}

		// Calculate size of row in bytes
		int srcrowSize = ((bits * width + 15) / 16) * 2;
		int rowSize = ((bits * width + 31) / 32) * 4;
		int colorCount = 0;
		// Calculate number of colors in palette
		if (bits < 16)
			colorCount = 2 << bits;

		int dataLen = headerSize + 40 + colorCount * 4;
		int dataSize = rowSize * height;

		this.bytes = new byte[dataLen + dataSize];
		this.length = this.bytes.length - headerSize;

		// Write bitmap file header
		this.writeFileHeader(dataLen);
		// Write bitmap info header
		this.writeInfoHeader(40, bits, 0, dataSize, 0, 0);

		// Copy rows, each padded to a multiple of 4 bytes
		for (int h = 0; h < this.image.getHeight(); ++h)
			System.arraycopy(data, imageDataStart + h * srcrowSize, this.bytes, headerSize + 40
					+ colorCount * 4 + h * rowSize, srcrowSize);

		// Together with the earlier steps, the result is 9 + height * srcrowSize.
		imageDataStart += height * srcrowSize;
		return imageDataStart - originalPosition;
	}

	/**
	 * Same as decodeWithFormat, but without reporting the compression type.
	 */
	static BufferedImage decode(byte[] inArray)
	{
		return BmpImage2.decodeWithFormat(inArray, null);
	}

	/**
	 * Parses a complete BMP file held in inArray. Returns null when the sizes are rejected, and
	 * when format is not null, stores the compression field in format[0].
	 */
	static BufferedImage decodeWithFormat(byte[] inArray, int[] format)
	{
		BufferedImage img = null;
		ColorModel cm = null;
		byte[] pal = null;

		int rowSize, colorCount, re = 0, j;
		// The pixel-data offset comes from the file header at byte 10.
		int data = BinaryReader2.readInt(inArray, 10);

		int index = headerSize;
		// Read bitmap info header
		int headerLen = BinaryReader2.readInt(inArray, index);

		int width, height, red_mask = 0, green_mask = 0, blue_mask = 0, alpha_mask = 0;
		short bits;
		int headerBitmask;

		// A 12-byte core header has 16-bit width and height and the bit count at offset 10; it has
		// no compression field, so 0 is used.
		if (headerLen == 12)
		{
			width = BinaryReader2.readShort(inArray, index + 4);
			height = BinaryReader2.readShort(inArray, index + 6);
			bits = BinaryReader2.readShort(inArray, index + 10);
			headerBitmask = 0;
		}
		else
		{
			width = BinaryReader2.readInt(inArray, index + 4);
			height = BinaryReader2.readInt(inArray, index + 8);
			bits = BinaryReader2.readShort(inArray, index + 14);
			headerBitmask = BinaryReader2.readInt(inArray, index + 16);
			BinaryReader2.readInt(inArray, index + 32);
			// If bmp image contains 3 dwords of color masks
			if (headerLen > 40 || headerBitmask == 3)
			{
				red_mask = BinaryReader2.readInt(inArray, index + 40);
				green_mask = BinaryReader2.readInt(inArray, index + 44);
				blue_mask = BinaryReader2.readInt(inArray, index + 48);

				if (headerLen > 52)
					alpha_mask = BinaryReader2.readInt(inArray, index + 52);
			}
		}
		// A negative height means the rows are stored top-down; absHeight sizes the image, while
		// the signed height chooses the row order.
		int absHeight = Math.abs(height);

		if (format != null)
			format[0] = headerBitmask;

		switch (headerBitmask)
		{
			case 0:
				// Calculate size of row
				rowSize = (width * bits + 31) / 32 * 4;
				// Stops before any pixel read if the rows would not fit in the array.
				if (!BmpImage2.fitsInData(inArray, data, width, absHeight, bits, rowSize))
					return null;

				if (bits == 1)
				{
					// Calculate palette size
					colorCount = 2;
					// The palette array has room for three entries, and the loop copies three
					// 4-byte BMP entries, turning their blue-green-red order into red-green-blue.
					pal = new byte[3 * colorCount + 3];
					// Copy palette
					for (j = 0, re = 0; j < pal.length; j += 3, re += 4)
					{
						pal[j] = inArray[index + headerLen + re + 2];
						pal[j + 1] = inArray[index + headerLen + re + 1];
						pal[j + 2] = inArray[index + headerLen + re];
					}

					cm = new IndexColorModel(bits, colorCount, pal, 0, false);
					img = BmpImage2.createRasterImage(cm, width, absHeight, inArray, data, bits, rowSize);
				}
				else if (bits <= 8)
				{
					// Calculate palette size
					colorCount = (data - index - headerLen) / 4;
					// The entry count comes from the gap between the end of the info header and
					// the pixel data; for example data 1078, index 14 and headerLen 40 give 1024 /
					// 4 = 256.
					pal = new byte[colorCount * 3 + 3];
					// Copy palette
					for (j = 0, re = 0; j < colorCount * 3; j += 3, re += 4)
					{
						pal[j] = inArray[index + headerLen + re + 2];
						pal[j + 1] = inArray[index + headerLen + re + 1];
						pal[j + 2] = inArray[index + headerLen + re];
					}

					cm = new IndexColorModel(bits, colorCount, pal, 0, false);
					img = BmpImage2.createRasterImage(cm, width, absHeight, inArray, data, bits, rowSize);
				}
				else if (bits == 16)
				{
					/* The default bitmask for 16 bit bitmaps is: 0 rrrrr ggggg bbbbb 
					0111110000000000 = 0x7C00 // red
					0000001111100000 = 0x03E0 // green
					0000000000011111 = 0x001F // blue
					 */

					img = BmpImage2.createDirectImage(width, height, inArray, data, bits, 0x7C00, 0x03E0, 0x001F, alpha_mask, rowSize);

					// The 16-bit image is built with the default 5-5-5 masks and the signed
					// height, so its row order follows the header.
					return BmpImage2.reencodeAsPng(img);
				}
				else if (bits == 24)
				{
					cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE,
							DataBuffer.TYPE_BYTE);
				}
				else
				{
					/* Default masks for other bit depths:
					0x000000FF // red
					0x0000FF00 // green
					0x00FF0000 // blue
					 */
					img = BmpImage2.createDirectImage(width, absHeight, inArray, data, bits, 0x000000FF, 0x0000FF00, 0x00FF0000, 0, rowSize);

					// Passing absHeight makes createDirectImage read the rows bottom-up whatever
					// the header's sign.
					return BmpImage2.reencodeAsPng(img);
				}

				break;
			case 3:
				// Calculate size of row
				rowSize = (width * bits * 4 + 31) / 32;
				if (!BmpImage2.fitsInData(inArray, data, width, absHeight, bits, rowSize))
					return null;

				// Uses the masks read from the header; a zero alpha mask gives a model without
				// alpha.
				img = BmpImage2.createDirectImage(width, absHeight, inArray, data, bits, red_mask, green_mask, blue_mask, alpha_mask, rowSize);

				return BmpImage2.reencodeAsPng(img);
			// The embedded JPEG or PNG stream starts at the pixel offset and is decoded by
			// ImageIO; the result is null if reading fails.
			case 4:
			case 5:
				//JPEG_COMPRESSION or PNG_COMPRESSION
				try
				{
					ByteArrayInputStream cs = new ByteArrayInputStream(inArray, data, inArray.length - data);
					img = ImageIO.read(cs);
				}
				catch (IOException exc)
				{
				}
				return img;
			default:
				break;
		}

		// Indexed results are passed through a PNG round trip before they are returned.
		if (cm != null && cm instanceof IndexColorModel)
		{
			// Re-encode indexed images through PNG
			img = BmpImage2.reencodeAsPng(img);
		}

		return img;
	}

	/**
	 * Checks for positive sizes, an offset inside the array, and that the last row's used bytes
	 * end inside it; for example width 10 at 8 bits, rowSize 12 and 3 rows need 12 * 2 + 10 = 34
	 * bytes after data.
	 */
	private static boolean fitsInData(byte[] inArray, int data, int width, int absHeight, int bits, int rowSize)
	{
		if (width <= 0 || absHeight <= 0 || bits <= 0 || rowSize <= 0 || data < 0 || data > inArray.length)
			return false;
		long minRowSize = ((long) width * bits + 7) / 8;
		return minRowSize <= rowSize && (long) rowSize * (absHeight - 1) + minRowSize <= inArray.length - data;
	}

	/**
	 * Writes the image as PNG with four zero bytes after it and reads it back; on an IOException
	 * or IndexOutOfBoundsException the image passed in is returned.
	 */
	private static BufferedImage reencodeAsPng(BufferedImage img)
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try
		{
			ImageIO.write(img, "png", outStream);
			outStream.write(0x00);
			outStream.write(0x00);
			outStream.write(0x00);
			outStream.write(0x00);
			img = ImageIO.read(new ByteArrayInputStream(outStream.toByteArray()));
		}
		catch (IOException exc)
		{
		}
		catch (IndexOutOfBoundsException exc)
		{
		}
		return img;
	}

	/**
	 * Copies the rows in display order into a packed buffer for the sample model of cm, reversing
	 * the byte order within each pixel for 16, 24 and 32 bits.
	 */
	private static BufferedImage createRasterImage(ColorModel cm, int width, int height, byte[] inData, int data, int bits,
			int srcrowSize)
	{
		int absHeight = Math.abs(height);

		int rowSize = (width * bits + 15) / 16 * 2;
		// (n * 4 + 3) / 4 equals n, so the buffer holds absHeight rows of 2-byte-aligned size.
		byte[] outData = new byte[(absHeight * rowSize * 4 + 3) / 4];
		int i;
		int y;
		int startrow_index;
		int stride_val;

		// Positive height means bottom-up row order
		if (height > 0)
		{
			// Bottom-up data starts at the last stored row and steps backwards; data 62, 3 rows
			// and srcrowSize 4 give a start of 70 and a stride of -4.
			startrow_index = data + (absHeight - 1) * srcrowSize;
			stride_val = -srcrowSize;
		}
		else
		{
			startrow_index = data;
			stride_val = srcrowSize;
		}

		int re = 0;

		// Copies only the used bytes of each row, so width 10 at 1 bit copies 2 bytes per row.
		if (bits <= 8)
		{
			// Copy pixels row-by-row
			int col_size = (width * bits + 7) / 8;

			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (i = 0; i < col_size; ++i)
					outData[re++] = inData[index++];
				startrow_index += stride_val;
			}
		}
		else if (bits == 16)
		{
			// Copy pixels row-by-row
			re = 0;
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (i = 0; i < width; ++i)
				{
					outData[re++] = inData[index + 1];
					outData[re++] = inData[index];
					index += 2;
				}
				startrow_index += stride_val;
			}
		}
		else if (bits == 24)
		{
			// Copy pixels row-by-row
			re = 0;
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (i = 0; i < width; ++i)
				{
					outData[re++] = inData[index + 2];
					outData[re++] = inData[index + 1];
					outData[re++] = inData[index];
					index += 3;
				}
				startrow_index += stride_val;
			}
		}
		else if (bits == 32)
		{
			re = 0;
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (i = 0; i < width; ++i)
				{
					outData[re++] = inData[index + 3];
					outData[re++] = inData[index + 2];
					outData[re++] = inData[index + 1];
					outData[re++] = inData[index];
					index += 4;
				}
				startrow_index += stride_val;
			}
		}
		DataBufferByte db = new DataBufferByte(outData, outData.length);
		WritableRaster raster = WritableRaster.createWritableRaster(cm.createCompatibleSampleModel(width, absHeight), db, null);
		BufferedImage img = new BufferedImage(cm, raster, false, null);
		return img;
	}

	/**
	 * Builds an image with a DirectColorModel from the given masks, reading the rows in the order
	 * set by the sign of height. Returns null for depths other than up to 8, 16, 24 or 32.
	 */
	private static BufferedImage createDirectImage(int width, int height, byte[] inData, int data, int bits,
			int red_mask, int green_mask, int blue_mask, int alpha_mask, int srcrowSize)
	{
		// Check if bmp image has alpha mask
		boolean hasAlphaMask = (alpha_mask != 0);

		int absHeight = Math.abs(height);

		DataBuffer db = null;
		int y;
		int startrow_index = 0;
		int stride_val = 0;
		// Positive height means bottom-up row order
		if (height > 0)
		{
			startrow_index = data + (absHeight - 1) * srcrowSize;
			stride_val = -srcrowSize;
		}
		else
		{
			startrow_index = data;
			stride_val = srcrowSize;
		}

		int re;
		ColorModel cm = null;
		if (hasAlphaMask)
		{
			cm = new DirectColorModel(bits, red_mask, green_mask, blue_mask, alpha_mask);
		}
		else
		{
			cm = new DirectColorModel(bits, red_mask, green_mask, blue_mask);
		}

		int bytesPerPixelCount = bits / 8;

		if (bits <= 8)
		{
			re = 0;
			byte[] outData = new byte[width * absHeight];

			// Copy pixels row-by-row
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;

				for (int i = 0; i < width; ++i)
				{
					outData[re++] = inData[index];
					index += bytesPerPixelCount;
				}
				startrow_index += stride_val;
			}

			db = new DataBufferByte(outData, outData.length);
		}
		else if (bits == 16)
		{
			re = 0;
			short[] shortData = new short[width * absHeight];

			// Copy pixels row-by-row
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;

				for (int i = 0; i < width; ++i)
				{
					shortData[re++] = BinaryReader2.readShort(inData, index);
					index += bytesPerPixelCount;
				}
				startrow_index += stride_val;
			}

			db = new DataBufferUShort(shortData, shortData.length);
		}
		else if (bits == 24)
		{
			re = 0;
			int[] intData = new int[width * absHeight];

			// Copy pixels row-by-row
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (int i = 0; i < width; ++i)
				{
					// Combines the blue, green and red bytes into a 0xRRGGBB value.
					intData[re++] = ((inData[index + 2] & 0xFF) << 16) + ((inData[index + 1] & 0xFF) << 8) + (inData[index] & 0xFF);
					index += bytesPerPixelCount;
				}
				startrow_index += stride_val;
			}

			db = new DataBufferInt(intData, intData.length);
		}
		else if (bits == 32)
		{
			re = 0;
			int[] intData = new int[width * absHeight];

			// Copy pixels row-by-row
			for (y = 0; y < absHeight; ++y)
			{
				int index = startrow_index;
				for (int i = 0; i < width; ++i)
				{
					// The 32-bit value is read as stored, and the masks decide how it splits into
					// channels.
					intData[re++] = BinaryReader2.readInt(inData, index);
					index += bytesPerPixelCount;
				}
				startrow_index += stride_val;
			}

			db = new DataBufferInt(intData, intData.length);
		}
		else
		{
			return null;
		}

		WritableRaster raster = WritableRaster.createWritableRaster(cm.createCompatibleSampleModel(width, absHeight), db, null);
		return new BufferedImage(cm, raster, false, null);
	}

	/**
	 * Two instances are equal when their lengths match and the first `length` bytes of their
	 * arrays match, file header included.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (other == null || !(other instanceof BmpImage2))
			return false;

		BmpImage2 otherImage = (BmpImage2) other;
		if (this.length != otherImage.length)
			// Different lengths of image data
			return false;
		else
		{
			// Compare byte-by-byte
			for (int i = 0; i < this.length; i++)
				if (this.bytes[i] != otherImage.bytes[i])
					return false;
			return true;
		}

	}

	/**
	 * Hashes the same bytes that equals compares, with a multiplier of 31, so equal instances get
	 * equal hashes.
	 */
	@Override
	public int hashCode()
	{
		if (this.hashValue == 0)
		{
			int tmp = 0;

			for (int i = 0; i < this.length; i++)
				tmp = tmp * 31 + this.bytes[i];

			this.hashValue = tmp;
		}
		return this.hashValue;
	}

	/**
	 * Decodes `bytes` on first use, trying ImageIO and then decode, and ignores any exception;
	 * caches the result, which may be null.
	 */
	public BufferedImage getImage()
	{
		if (this.image == null)
			try
			{
				this.image = ImageIO.read(new ByteArrayInputStream(bytes));
			}
			catch(Exception e)
			{
			}
		if (this.image == null)
			try
			{
				this.image = BmpImage2.decode(bytes);
			}
			catch(Exception e)
			{
			}
		return this.image;
	}

	/**
	 * Only the image is replaced; equals and hashCode still work from `bytes`.
	 */
	public void setImage(BufferedImage image)
	{
		this.image = image;
	}
}
