/*
 * Wraps a single RasterImage so it can act as an IRasterImageArgb32PixelLoader. Raw-data and ARGB
 * load calls are forwarded straight to it, and releaseManagedResources closes it only when the
 * holder owns it. The stream and path constructors always take ownership; the RasterImage
 * constructor does not unless asked. assign rejects null and anything sx.d.a cannot turn into a
 * RasterImage.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * An utility class to handle lifetime of a RasterImage storing object in single object for further use.
 */
public class RasterImageHolder extends DisposableObject implements IRasterImageArgb32PixelLoader
{
	/**
	 * Set only by assign and never null afterwards, since assign throws before storing a null.
	 */
	private RasterImage image;
	private boolean ownsImage;

	public RasterImageHolder(Stream image)
	{
		assign(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image.d(image), true);
	}

	public RasterImageHolder(String filePath)
	{
		assign(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image.load(filePath), true);
	}

	public RasterImageHolder(RasterImage image)
	{
		// The caller keeps ownership, so disposing the holder leaves this image open.
		this(image, false);
	}

	public RasterImageHolder(RasterImage image, boolean ownsImage)
	{
		assign(image, ownsImage);
	}

	public RasterImage getImage()
	{
		return image;
	}

	@Override
	public boolean isRawDataAvailable()
	{
		return image.isRawDataAvailable();
	}

	@Override
	public RawDataSettings getRawDataSettings()
	{
		return image.getRawDataSettings();
	}

	@Override
	public void loadRawData(Rectangle loadRectangle, RawDataSettings rawDataSettings,
		IPartialRawDataLoader loader)
	{
		image.loadRawData(loadRectangle, rawDataSettings, loader);
	}

	@Override
	public void loadPartialArgb32Pixels(Rectangle loadRectangle, IPartialArgb32PixelLoader pixelLoader)
	{
		image.loadPartialArgb32Pixels(loadRectangle, pixelLoader);
	}

	@Override
	protected void releaseManagedResources()
	{
		// Without ownership the image outlives the holder and must be closed by whoever created
		// it.
		if (ownsImage)
		{
			image.close();
		}
		super.releaseManagedResources();
	}

	/**
	 * @param image image instance being assigned to {@link #image} field.
	 * @param ownsImage if true, owns the image.
	 *
	 */
	private void assign(Image image, boolean ownsImage)
	{
		if (image == null)
		{
			throw new ArgumentException("image");
		}

		// Stays true until the RasterImage is stored. If sx.d.a throws or yields null, the finally
		// block still sees true.
		boolean ownsSrcImage = true;
		try
		{
			RasterImage rasterImage =
				com.belvovio.editor.internal.c.a.i.internal.sx.d.a(image, RasterImage.class);
			if (rasterImage == null)
			{
				throw new ArgumentException("The image is not a RasterImage type.");
			}

			this.image = rasterImage;
			this.ownsImage = ownsImage;
			ownsSrcImage = false;
		}
		finally
		{
			// The source is closed on failure only when this holder was meant to own it. A caller
			// passing ownsImage false keeps its image open even though the exception propagates.
			if (ownsSrcImage && ownsImage)
			{
				image.close();
			}
		}
	}
}
