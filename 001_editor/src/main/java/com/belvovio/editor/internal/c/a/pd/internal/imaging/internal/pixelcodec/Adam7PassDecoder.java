package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pnginfo.PngInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline.ScanlineDecoder;

/**
 Interleaved ordering of a byte array which contains pixel data in a scanline format. 
 */
class Adam7PassDecoder implements ByteRasterSink
{
	/**
	 Holds PNG image information.
	 */
	private final PngInfo pngInfo;

		/**
		 PNG file header.
		 */
	private final ImageHeader header;

		/**
		 Initializes a new instance of the Adam7PassDecoder class.
	 
		 @param information The information.
		 @param header PNG file header.
		 */
	public Adam7PassDecoder(PngInfo information, ImageHeader header)
	{
		this.pngInfo = information;
		this.header = header;
	}

		/**
		 Unpacks an image from a rectangular block of 8-bit samples.
	 
		 @param sourceRectangle Rectangle structure that specifies the portion of the image object to load.
		 @param data Indexed data. 
		 @param sourcePoint Starting point.
		 @param size Size of the pixel array to load.
		 */
	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size)
	{
		// declare loop variables
		byte[] pass;
		int passWidth;
		int passHeight;
		int passStep;
		int passStepX;
		int bufferIndex;
		int scanline;

		for (int passIndex = 0; passIndex < 7; passIndex++)
		{
			passWidth = Adam7PassDecoder.getPassWidth((int) (this.header.getDataOffset() & 0xffffffffL), passIndex);
			passHeight = Adam7PassDecoder.getPassHeight((int) (this.header.getHeight() & 0xffffffffL), passIndex);
			passStep = Adam7PassDecoder.getPassStep(passIndex);
			passStepX = Adam7PassDecoder.getPassStepX(passIndex);
			pass = new byte[(passHeight * this.header.getChannelCount()) * passWidth];
			bufferIndex = 0;
			for (int y = Adam7PassDecoder.getPassOffsetY(passIndex); y < (this.header.getHeight() & 0xffffffffL); y += passStep)
			{
				scanline = y * this.header.getChannelCount();

				for (int x = Adam7PassDecoder.getPassOffsetX(passIndex); x < (this.header.getDataOffset() & 0xffffffffL); x += passStepX)
				{
					System.arraycopy(data, scanline + (x * this.header.getChannelCount()) * passWidth, pass, bufferIndex, this.header.getChannelCount());
					bufferIndex += this.header.getChannelCount();
				}
			}

			ScanlineDecoder sink = new ScanlineDecoder(this.pngInfo, this.header.getRowBytes(passWidth), passHeight, this.header.getBytesPerPixel(), this.header.getFilterMethod());
			if ((this.header.getBitDepth() & 0xFF) < 8)
			{
				PackedBitWriter pbWriter = new PackedBitWriter(this.header, sink);
				pbWriter.write(new Rectangle2(new Point2(), new Size2(passWidth, passHeight)), pass, new Point2(), new Point2(passWidth, passHeight));
			}
			else
			{
				sink.write(new Rectangle2(new Point2(), new Size2(passWidth, passHeight)), pass, new Point2(), new Point2(passWidth, passHeight));
			}
		}
	}

		/**
		 Unpacks an image from a rectangular block of 8-bit samples.
	 
		 @param sourceRectangle Rectangle structure that specifies the portion of the image object to load.
		 @param data Indexed data. 
		 @param sourcePoint Starting point.
		 @param size Size of the pixel array to load.
		 @param loadOptions The load options.
		 */
	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size, ImageLoadOptions loadOptions)
	{
		throw new NotImplementedException();
	}

	private static int getPassStepX(int passIndex)
	{
		return 1 << (7 - passIndex >> 1);
	}

	private static int getPassShift(int passIndex)
	{
		return passIndex > 1 ? 7 - passIndex >> 1 : 3;
	}

	private static int getPassWidth(int width, int passIndex)
	{
		return (width + (1 << getPassShift(passIndex)) - 1 - getPassOffsetX(passIndex)) >> getPassShift(passIndex);
	}

	private static int getPassStep(int passIndex)
	{
		return passIndex > 2 ? 8 >> (passIndex - 1 >> 1) : 8;
	}

	private static int getPassShiftY(int passIndex)
	{
		return passIndex > 2 ? 8 - passIndex >> 1 : 3;
	}

	private static int getPassHeight(int height, int passIndex)
	{
		return (height + (1 << getPassShiftY(passIndex)) - 1 - getPassOffsetY(passIndex)) >> getPassShiftY(passIndex);
	}

	private static int getPassOffsetX(int passIndex)
	{
		return (1 & passIndex) << 3 - (passIndex + 1 >> 1) & 0x7;
	}

	private static int getPassOffsetY(int passIndex)
	{
		return (1 & ~passIndex) << 3 - (passIndex >> 1) & 0x7;
	}
}
