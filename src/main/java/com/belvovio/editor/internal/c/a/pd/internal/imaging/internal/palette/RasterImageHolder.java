/*
 * Wraps an image so it can be used as a CacheImage2, forwarding cache checks, settings and reads
 * to the wrapped ImageBase. Construction rejects null or non-ImageBase input and records whether
 * the holder owns the image. Disposing the holder disposes the image only when owned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RasterImageHolder extends DisposableBase implements CacheImage2
{
	private ImageBase image;
	private boolean ownsImage;

	public RasterImageHolder(ImageBase image)
	{
		// Defaults to not owning, so disposing the holder leaves the image alive.
		this(image, false);
	}

	public RasterImageHolder(ImageBase image, boolean ownsImage)
	{
		this.setImage(image, ownsImage);
	}

	public ImageBase getImage()
	{
		return this.image;
	}

	@Override
	public boolean isCached()
	{
		return this.image.isCached();
	}

	@Override
	public ColorTransform getSettings()
	{
		return this.image.getSettings();
	}

	@Override
	public void readRawData(Rectangle2 region, ColorTransform settings, ByteRasterSink sink)
	{
		// Passes region.copy() rather than the caller's rectangle.
		this.image.readRawData(region.copy(), settings, sink);
	}

	@Override
	public void readPixels(Rectangle2 region, PixelWriter writer)
	{
		this.image.readPixels(region.copy(), writer);
	}

	@Override
	protected void releaseResources()
	{
		// A borrowed image is left for its owner to dispose.
		if (this.ownsImage)
		{
			this.image.dispose();
		}

		super.releaseResources();
	}

	private void setImage(Image2 value, boolean ownsImage)
	{
		if (value == null)
		{
			throw new ArgumentException("image");
		}

		try
		{
			ImageBase image = TypeHelper.as(value, ImageBase.class);
			if (image == null)
			{
				throw new ArgumentException("The image is not a RasterImage type.");
			}

			this.image = image;
			this.ownsImage = ownsImage;
		}
		catch (RuntimeException ex1)
		{
			// When ownership was offered but the image is rejected, nothing will hold it, so it is
			// disposed before rethrowing.
			if (ownsImage)
			{
				value.dispose();
			}

			throw ex1;
		}
	}
}
