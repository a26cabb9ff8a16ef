/*
 * Collects blocks of pixels in a bitmap the size of the given extent. On dispose it encodes that
 * bitmap as PNG into a temporary stream and hands the stream to the target image. drawPixels may
 * be called any number of times before dispose.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing3;

import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SurfaceCache implements IDisposable
{
	private final RasterImage2 image;
	private final Bitmap2 bitmap;

	public SurfaceCache(Extent2D extent, RasterImage2 image)
	{
		this.image = image;
		this.bitmap = new Bitmap2(extent.getWidth(), extent.getHeight());
	}

	public final void drawPixels(int[] buf, Rectangle2 rect)
	{
		RasterImage2.setPixels(bitmap, buf, rect);
	}

	@Override
	public final void dispose()
	{
		flush(0, ImageFormat2.getPng());
		bitmap.dispose();
	}

	private void flush(int mode, ImageFormat2 format)
	{
		image.setMode(mode);

		// Stays true unless the image has taken the stream, so a failed save or hand-off disposes
		// the temporary stream instead of leaving it open.
		boolean dont = true;
		Stream outStream = new TempFileStream();

		try
		{
			bitmap.save(outStream, format);

			// Rewound so that readers of the image start at the first encoded byte.
			outStream.setPosition(0);
			image.setStream(outStream);
			dont = false;
		}
		finally
		{
			if (dont)
				outStream.dispose();
		}
	}
}
