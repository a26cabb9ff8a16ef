/*
 * Turns a WMF device-independent bitmap into a raster image. The bitmap is serialized to a stream
 * and loaded as BMP, with two fallback decoders tried in order. If a non-identity transform is
 * given, the result is redrawn through that matrix onto a canvas filled with the background
 * colour. Otherwise it is only rescaled when the source rectangle and the destination size differ.
 * Every intermediate image is closed on failure, and the method returns null for a null input or
 * an IOException.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.imageoptions.BmpOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.metafile.render.image.internal.geometry.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.readers.RasterImageReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;

public final class WmfBitmapConverter
{
	private WmfBitmapConverter()
	{
	}

	/**
	 * destSize is a one-element in/out array: whenever rescaling happens, destSize[0] is
	 * overwritten with srcRect's width and height so the caller sees the size the bitmap now
	 * matches.
	 */
	public static RasterImage toRasterImage(WmfDeviceIndependentBitmap image, Rectangle srcRect, Rectangle[] destSize, Matrix xform, int bkColor, int rasterOp)
	{
		if (image == null)
			return null;

		RasterImage bmp = null;
		// The outer finally reads this flag; while it is false, any exception leaving the method
		// closes bmp so no half-built image leaks.
		boolean success = false;
		try
		{
			Stream stream = WmfBitmapSerializer.toStream(image, true);
			// Rewound so the first loader reads the serialized bitmap from its first byte.
			stream.setPosition(0);

			LoadOptions loadOptions = new LoadOptions();
			loadOptions.setEmbeddedLoad(true);
			try
			{
				// First attempt: a direct BMP load. Only ImageLoadException switches to the
				// fallbacks; any other exception propagates.
				bmp = (BmpImage)Image.loadFromStream(stream, loadOptions);
			}
			catch (ImageLoadException ex)
			{
				MemoryStream dst = new MemoryStream();
				BaseImage bitmap2 = null;
				try
				{
					// Second attempt: decode with Bitmap2 and re-encode as BMP into dst, then load
					// dst. Any exception here falls through to the third attempt.
					bitmap2 = new Bitmap2(stream);
					bitmap2.save(dst, ImageFormat2.getBmp());
					// origin 0: from the beginning of the stream
					dst.seek(0, 0);
					bmp = (BmpImage)Image.loadFromMemory(dst, loadOptions);
				}
				catch (Exception ex1)
				{
					// The earlier attempts have already read from the stream, so it is rewound
					// before RasterImageReader reads it again.
					stream.setPosition(0);
					bmp = RasterImageReader.read(stream.toInputStream());
				}
				finally
				{
					// The Bitmap2 instance is disposed whether or not the re-encode succeeded.
					if (bitmap2 != null) bitmap2.dispose();
				}
			}

			// A null or identity matrix skips redrawing and goes to the plain rescale branch
			// below.
			if (xform != null && !MatrixUtils.isIdentity(xform))
			{
				Trace.writeTraceLine(StringExtensions.concat(new String[] { TypeHelper.typeOf(WmfBitmapConverter.class).getName(), "xformSrc != null" }));
				BmpImage xformImage = null;
				boolean transformed = false;
				try
				{
					BmpOptions bmpCreateOptions = new BmpOptions();
					try
					{
						bmpCreateOptions.setSource(new StreamSource());
						// The canvas has the same pixel size as the loaded bitmap, so the
						// transform moves content within those bounds and does not enlarge the
						// canvas.
						xformImage = (BmpImage)Image.create(bmpCreateOptions, bmp.getWidth(), bmp.getHeight());
						Graphics graphics = new Graphics(xformImage);
						// The canvas is cleared to bkColor, read as an ARGB value, before drawing,
						// so areas the transformed bitmap does not cover show the background.
						graphics.clear(Color.fromArgb(bkColor));
						graphics.setTransform(xform);
						graphics.drawImage(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
						if (srcRect.getWidth() != destSize[0].getWidth() || srcRect.getHeight() != destSize[0].getHeight())
						{
							// Float division keeps fractional ratios. Example: srcRect 200x100 and
							// destSize 100x50 give factors 2.0 and 2.0, so a 100x50 image becomes
							// 200x100, and destSize[0] becomes 200x100.
							float factorX = srcRect.getWidth() / (float)destSize[0].getWidth();
							float factorY = srcRect.getHeight() / (float)destSize[0].getHeight();
							xformImage.resize(TypeHelper.castToInt32(xformImage.getWidth() * factorX), TypeHelper.castToInt32(xformImage.getHeight() * factorY));
							destSize[0].setWidth(srcRect.getWidth());
							destSize[0].setHeight(srcRect.getHeight());
						}
						// The original bitmap is closed only after it has been drawn. transformed
						// is set last, so the inner finally knows ownership passed to xformImage.
						bmp.close();
						bmp = xformImage;
						transformed = true;
					}
					finally
					{
						bmpCreateOptions.close();
					}
				}
				finally
				{
					// Reached without the hand-over only when an exception was thrown. Both images
					// are closed and bmp is nulled so the outer finally does not close it again.
					if (!transformed)
					{
						if (xformImage != null)
							xformImage.close();
						if (bmp != null)
						{
							bmp.close();
							bmp = null;
						}
					}
				}
			}
			else if (srcRect.getWidth() != destSize[0].getWidth() || srcRect.getHeight() != destSize[0].getHeight())
			{
				float factorX = srcRect.getWidth() / (float)destSize[0].getWidth();
				float factorY = srcRect.getHeight() / (float)destSize[0].getHeight();
				bmp.resize(TypeHelper.castToInt32(bmp.getWidth() * factorX), TypeHelper.castToInt32(bmp.getHeight() * factorY));
				destSize[0].setWidth(srcRect.getWidth());
				destSize[0].setHeight(srcRect.getHeight());
			}

			// Set just before returning, so the outer finally leaves the returned image open for
			// the caller.
			success = true;
			return bmp;
		}
		catch (IOException ex)
		{
			// bmp is still unassigned or gets closed by the finally block, because success is
			// false here.
			return null;
		}
		finally
		{
			if (!success && bmp != null)
			{
				bmp.close();
				bmp = null;
			}
		}
	}
}
