package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pnginfo.PngInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline.ScanlineDecoder;

/**
 Provides interface to unpack an image from a block of samples. Implementation is depends on palette type: RGB, indexed, color mapped.
 */
public class PngDecoder implements ByteRasterSink
{
	/**
	 The main reader of image samples (converts palette index pixels into RGB(A))
	 */
	private final PngInfo pixelDecoder;

	/**
	 The image file header to analyze image and palette types.
	 */
	private final ImageHeader header;

		/**
		 Initializes a new instance of the PngDecoder class.
	 
		 @param stream The source stream.
		 @param header The file header.
		 */
	public PngDecoder(BigEndianStream stream, ImageHeader header)
	{
		this.header = header;
		this.pixelDecoder = new PngInfo(stream, header.getResolutionUnit());
	}

		/**
		 Gets png image file header.
	 
		 <value>
		 png image file header.
		 </value>
		 */
	public ImageHeader getHeader()
	{
		return this.header;
	}

		/**
		 Gets a value indicating whether this palette is transparent.
	 
		 <value>
		 <c>true</c> if this palette is transparent; otherwise, <c>false</c>.
		 </value>
		 */
	public boolean isTransparent()
	{
		 throw new NotImplementedException();
	}

		/**
		 Gets the palette.
	 
		 <value>
		 The palette.
		 </value>
		 */
	public ColorTransform getPalette()
	{
		 throw new NotImplementedException();
	}

	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size)
	{
		PackedBitWriter pbWriter;

		switch (this.header.getInterlaceMethod())
		{
			case 1:
				Adam7PassDecoder writer = new Adam7PassDecoder(this.pixelDecoder, this.header);
				writer.write(sourceRectangle, data, sourcePoint, size);
				break;
			case 0:

				ScanlineDecoder sink = new ScanlineDecoder(this.pixelDecoder, this.header.getRowBytes((int) (this.header.getDataOffset() & 0xffffffffL)), (int)(this.header.getHeight() & 0xffffffffL), this.header.getBytesPerPixel(), this.header.getFilterMethod());
				if ((this.header.getBitDepth() & 0xFF) < 8)
				{
					pbWriter = new PackedBitWriter(this.header, sink);
					pbWriter.write(sourceRectangle, data, sourcePoint, size);
				}
				else
				{
					sink.write(sourceRectangle, data, sourcePoint, size);
				}

				break;
			default:
				throw new ImageException2("Unsupported png interlace mode.", new NotSupportedException());
		}
	}

		/**
		 Unpacks an image from a rectangular block of 8-bit samples.
	 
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

	public void close()
	{
		this.pixelDecoder.release();
	}
}
