package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.image.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.image.ImageBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class BmpImage extends ImageBase
{
	protected BmpImage()
	{
	}

	protected BmpImage(int width, int height)
	{
		super(width, height);
	}

	public BmpImage(BitmapImage imgData, BitReader decode, boolean mask, double eqweb)
	{
		super(imgData, decode, mask, eqweb);
	}

	public BmpImage(BitmapImage imgData, BitReader decode, boolean mask)
	{
		super(imgData, decode, mask);
	}

	public BmpImage(BitmapImage imgData)
	{
		super(imgData, null, false);
	}

	@Override
	public Object getNativeObject()
	{
		return getBitmap();
	}

	protected Stream buildStream(int w, int h, ImageBuffer img)
	{
		return wrapBytes(w, h, img);
	}

	/**
	 Build 16-bit bitmap in stream
	 */
	static Stream toBitmapStream(int width, int height, Color2[][] pixels)
	{
		int sizeColor = 16;
		MemoryStream2 bmpStream = new MemoryStream2();
		BinaryWriter bw = new BinaryWriter(bmpStream);
		int pad = 0;
		int stride = 0;
		//Bitmap file header
		bw.writeByte((byte)0x42);
		bw.writeByte((byte)0x4D);
		//Size of the file
		bw.writeInt(78);
		//Reserved
		bw.writeInt(0);
		// Pixel data offset = 14-byte file header + 40-byte info header = 54.
		bw.writeInt(14 + 40);

		//BitmapInfoHeader
		//Size of the header
		bw.writeInt(40);
		//Bitmap width and height
		bw.writeInt(width);    // width
		bw.writeInt(-height);  // negative height: rows stored top-down
					 // Number of image planes 
		bw.writeShort((short)1);
		//Bits per pixel 16, 24, or 32
		bw.writeShort((short)sizeColor);
		//Compression
		bw.writeInt(0);
		//Image data size
		bw.writeInt(0);
		//Horizontal Pixels/meter
		bw.writeInt(0);
		//Vertical Pixels/meter
		bw.writeInt(0);
		//Number of colors
		bw.writeInt(0);
		//Important colors
		bw.writeInt(0);

		bw.flush();

		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				Color2 clr = pixels[y][x];
				if (clr != null)
				{
					if ((((com.belvovio.editor.internal.c.a.c.Color)clr.getNativeObject()).copy().getB() & 0xFF) > 0)
					{
						bw.writeByte((byte)0xFF);
						bw.writeByte((byte)0xFF);
					}
					else
					{
						bw.writeByte((byte)0);
						bw.writeByte((byte)0);
					}
				}
				else
				{
					bw.writeByte((byte)0);
					bw.writeByte((byte)0);
				}
			}
		}
		bw.flush();
		bmpStream.seek(0, 0);
		return bmpStream;
	}

	protected Stream wrapBytes(int width, int height, ImageBuffer img)
	{
		// Exposes the image bytes as they are, with no BMP header in front.
		return new MemoryStream2(img.getBytes(), 0, img.getBytes().length, false, true);
	}

	/**
	 Build bitmap in stream
	 @param width bitmap width
	 @param height bitmap height
	 @param img pixel data
	 @return bitmab in stream
	 */
	protected Stream buildHeaderStream(int width, int height, ImageBuffer img)
	{
		// 32 bits per pixel is 4 bytes, so rows are already 4-byte aligned and need no padding.
		// For example, 10×5 gives 200 pixel bytes and a file size of 254.
		int sizeBmpPixels = width * height * 4;
		int sizeColor = 32;
		int filesize = sizeBmpPixels + 54;
		// Capacity is preset to the expected file size.
		MemoryStream2 bmpStream = new MemoryStream2(filesize);
		BinaryWriter bw = new BinaryWriter(bmpStream);
		int pad = 0;
		int stride = 0;
		//Bitmap file header
		bw.writeByte((byte)0x42);
		bw.writeByte((byte)0x4D);
		//Size of the file
		bw.writeInt(filesize);
		//Reserved
		bw.writeInt(0);
		bw.writeInt(54);

		//BitmapInfoHeader
		//Size of the header
		bw.writeInt(40);
		//Bitmap width and height
		bw.writeInt(width);	// width
		bw.writeInt(-height);	// negative height: rows stored top-down
		// Number of image planes 
		bw.writeShort((short)1);
		//Bits per pixel 16, 24, or 32
		bw.writeShort((short)sizeColor);
		//Compression
		bw.writeInt(0);
		//Image data size
		bw.writeInt(0);
		//Horizontal Pixels/meter
		bw.writeInt(0);
		//Vertical Pixels/meter
		bw.writeInt(0);
		//Number of colors
		bw.writeInt(0);
		//Important colors
		bw.writeInt(0);

		bw.flush();
		// The declared file size assumes img holds exactly width×height×4 bytes, in top-down row
		// order.
		bw.writeBytes(img.getBytes());
		bw.flush();

		bmpStream.seek(0, 0);
		return bmpStream;
	}
}
