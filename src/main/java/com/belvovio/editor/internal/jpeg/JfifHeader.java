package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffTagException;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.Rectangle2;

/**
  JFIF Header contains information not related to JPEG decoding, but is still actively used.
  Stores information about document density and preview image

 **/
public final class JfifHeader
{
	static final byte[] jfifIdentifier = new byte[] { (byte)0x4A, (byte)0x46, (byte)0x49, (byte)0x46, (byte)0x00 };

	private short aspectFlag = (short)0x0102;

	/**
	 * Gets value indicating number of points per unit of measure. Unit of measure is determined by DensityUnits.
	 * Note, changing this value won't affect anything in the image itself, but only value specified in image's JFIF segment.
	 */
	public short getXDensity() {
		return xDensity;
	}

	public void setXDensity(short value) {
		xDensity = value;
	}

	private short xDensity;

	/**
	 * Gets value indicating number of points per unit of measure. Unit of measure is determined by DensityUnits.
	 * Note, changing this value won't affect anything in the image itself, but only value specified in image's JFIF segment.
	 */
	public short getYDensity() {
		return yDensity;
	}

	public void setYDensity(short value) {
		yDensity = value;
	}

	private short yDensity;

	/**
	 * Gets value indicating units of measure.
	 */
	public byte getDensityUnits() {
		return densityUnits;
	}

	public void setDensityUnits(byte value) {
		densityUnits = value;
	}

	private byte densityUnits;

	/**
	 * Gets preview image of the photo.
	 */
	public ImageBase getThumbnail() {
		return thumbnail;
	}

	private ImageBase thumbnail = null;

	public static JfifHeader readHeader(JpegScanReader reader) {
		JfifHeader header = null;
		int[] tempInt = {0};
		reader.readUint16(tempInt);
		int length = tempInt[0];
		byte[] ident = new byte[5];
		reader.readBytes(ident, 5);
		if (StringHelper.matches(TextEncoding.getUtf8().getString(ident, 0, ident.length), "JFIF")) {
			header = new JfifHeader();
			tempInt[0] = 0;
			reader.readUint16(tempInt);
			int aspect = tempInt[0];
			tempInt[0] = 0;
			reader.readUint8(tempInt);
			header.densityUnits = (byte)tempInt[0];
			tempInt[0] = 0;
			reader.readUint16(tempInt);
			int xDensity = tempInt[0];
			tempInt[0] = 0;
			reader.readUint16(tempInt);
			int yDensity = tempInt[0];
			tempInt[0] = 0;
			reader.readUint8(tempInt);
			int width = tempInt[0];
			tempInt[0] = 0;
			reader.readUint8(tempInt);
			int height = tempInt[0];
			header.xDensity = TypeConverter.toShort(Integer.valueOf(xDensity), 9);
			header.yDensity = TypeConverter.toShort(Integer.valueOf(yDensity), 9);
			if (height != 0 && width != 0)
			{
				int totalSize = height * width;
				int[] pixels = new int[totalSize];
				for (int index = 0; index < totalSize; ++index) {
					int r = 0;
					tempInt[0] = 0;
					reader.readUint8(tempInt);
					r = tempInt[0];

					int g = 0;
					tempInt[0] = 0;
					reader.readUint8(tempInt);
					g = tempInt[0];

					int b = 0;
					tempInt[0] = 0;
					reader.readUint8(tempInt);
					b = tempInt[0];

					pixels[index] = b + (g << 8) + (r << 16);
				}

				header.thumbnail = new JpegImage2(width, height);
				header.thumbnail.storePixelsCopy(new Rectangle2(0, 0, width, height), pixels);
			}
			header.aspectFlag = TypeConverter.toShort(Integer.valueOf(aspect), 9);
		}
		return header;
	}

	public static void writeHeader(JfifHeader header, JpegSegmentWriter writer) {
		int headerSize = 16;
		if (header.thumbnail != null) {
			if (header.thumbnail.getHeight() > 255 || header.thumbnail.getWidth() > 255) {
				throw new TiffTagException("Thumbnail width or height cannot be over 255 pixels.");
			}
			if (headerSize + header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3 > TypeConverter.toUInt16(Integer.valueOf(0xFFFF), 8)) {
				throw new TiffTagException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
			}
		}
		writer.writeByte((byte)0xFF);
		writer.writeByte((byte)0xE0);
		writer.writeUint16(TypeConverter.toUInt16(Integer.valueOf(headerSize + (header.thumbnail != null ? header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3 : 0)), 9));
		writer.writeByte((byte)0x4A);
		writer.writeByte((byte)0x46);
		writer.writeByte((byte)0x49);
		writer.writeByte((byte)0x46);
		writer.writeByte((byte)0x00);
		writer.writeByte((byte)0x01);
		writer.writeByte((byte)0x01);
		writer.writeByte(header.densityUnits);
		writer.writeUint16(TypeConverter.toUInt16(Short.valueOf(header.xDensity), 7));
		writer.writeUint16(TypeConverter.toUInt16(Short.valueOf(header.yDensity), 7));
		if (header.thumbnail != null) {
			writer.writeByte(TypeConverter.toByte(Integer.valueOf(header.thumbnail.getWidth()), 9));
			writer.writeByte(TypeConverter.toByte(Integer.valueOf(header.thumbnail.getHeight()), 9));

			int[] pixels = header.getThumbnail().readPixelsCopy(new Rectangle2(0, 0, header.thumbnail.getWidth(), header.thumbnail.getHeight()));

			for (int i = 0; i < pixels.length; i++) {
				int elem = pixels[i];
				writer.writeByte(TypeConverter.toByte(elem >> 16 & 0xff, 9));
				writer.writeByte(TypeConverter.toByte(elem >> 8 & 0xff, 9));
				writer.writeByte(TypeConverter.toByte(elem & 0xff, 9));
			}
		} else {
			writer.writeByte((byte)0x00);
			writer.writeByte((byte)0x00);
		}
	}
}
