/*
 * Encodes an image as JPEG at a given quality into a seekable stream. save finds the JPEG encoder
 * through findCodec and sets the quality as the first encoder parameter. If encoding throws a
 * runtime exception, it rewinds the stream and encodes a raster copy of the image instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageEncoder
{
	private static final Dictionary<Integer, Integer> formatMap = new Dictionary<Integer, Integer>();
	static
	{
		formatMap.addItem(1, 6);
		formatMap.addItem(2, 5);
		formatMap.addItem(5, 2);
		formatMap.addItem(3, 3);
		formatMap.addItem(4, 4);
	}

	public static void save(ImageBase image, SeekableStream stream, int quality)
	{
		DocumentInfo2 codec = findCodec(ImageFormat2.getJpeg());
		ResourceArray pars = new ResourceArray();
		pars.getItems()[0] = new BitmapLock(EncoderParameterId.quality, quality);
		try
		{
			image.saveWithEncoder(stream, codec, pars);
		}
		catch (RuntimeException ex)
		{
			// retry through a raster copy of the image
			stream.setPosition(0);
			// The position was reset to 0 first, so the second attempt writes from the start of
			// the stream over whatever the failed attempt left. A failure here propagates, and the
			// copy is disposed either way.
			RasterBitmap raster = new RasterBitmap(image);
			try
			{
				raster.saveWithEncoder(stream, codec, pars);
			}
			finally
			{
				if (raster != null)
				{
					raster.dispose();
				}
			}
		}
	}

	private static DocumentInfo2 findCodec(ImageFormat2 format)
	{
		// Each codec's getCreated GUID is compared with the format's GUID. The first match wins,
		// and no match throws ArgumentException naming the format.
		DocumentInfo2[] codecs = DocumentInfo2.snapshotAll();
		for (int i = 0; i < codecs.length; i++)
		{
			if (Guid2.areEqual(codecs[i].getCreated(), format.getGuid()))
				return codecs[i];
		}
		throw new ArgumentException(StringHelper.concat(new Object[] { "Cannot find a codec for ", format, "." }));
	}
}
