package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2;

/**
 Provides interface to unpack an image from a block of samples. Implementation is depends on palette type: RGB, indexed, color mapped.
 */
class BitDepthDecoder implements ByteRasterSink
{
	/**
	 The reader.
	 */
	private final Disposable2 reader;

	/**
	 The next unpacker of samples.
	 */
	private final ByteRasterSink next;

		/**
		 Initializes a new instance of the samples unpacker.
	 
		 @param reader The bitmap to read from.
		 @param nextDecoder The next unpacker of bitmap samples in chain.
		 */
	public BitDepthDecoder(Disposable2 reader, ByteRasterSink nextDecoder)
	{
		this.reader = reader;
		this.next = nextDecoder;
	}

		/**
		 Unpacks image from a rectangular block of indexed pixels ( for non interlaced images arrives with single call,  for interlaced images
	 arrives in 7 passes).
	 
		 @param sourceRectangle Rectangle structure that specifies the portion of the image object to load.
		 @param data Indexed data. 
		 @param sourcePoint Starting point.
		 @param size Size of the pixel array to load.
		 */
	@Override
	public void write(Rectangle2 sourceRectangle, byte[] data, Point2 sourcePoint, Point2 size)
	{
		int bytesPerPixel = this.reader.destinationFormat.getBitsPerPixel() / 8;
		byte[] destinationData = new byte[bytesPerPixel * sourceRectangle.getWidth() * sourceRectangle.getHeight()];

		int sourceOffset = 0;

		int destinationOffset = 0;

		this.reader.convert(sourceRectangle.copy(), data, sourceOffset, destinationData, destinationOffset);
		this.next.write(sourceRectangle.copy(), destinationData, sourcePoint.copy(), size.copy());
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
}
