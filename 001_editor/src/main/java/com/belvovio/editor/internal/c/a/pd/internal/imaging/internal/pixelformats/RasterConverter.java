/*
 * Drives a locked-region pixel copy: process validates the source, then copies raw data through
 * copyDirect when the source format equals getHeight15(), or converts pixel by pixel. Subclasses
 * supply readPixel, which reads one pixel from a stream, and lookupValue, which turns it into a
 * color for the image's ColorModel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging.internal.format.PixelConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Abstract class for pixel format converters.
 */
public abstract class RasterConverter extends PixelConverterBase implements ImageProcessor
{
	/**
	 * Locked source bitmap whose buffer supplies the bytes returned by getSourceBytes.
	 */
	protected LockedBitmap lockedBitmap;

	protected RasterConverter(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap sourceBitmap)
	{
		super(rasterBitmap, region);
		lockedBitmap = sourceBitmap;
	}

	/**
	 * checkAccess runs first and may throw; nothing is written unless flag bit 2 of getWidth23()
	 * is set or the formats match, so convertPixels is reached only when the flag is set and the
	 * formats differ.
	 */
	@Override
	public void process()
	{
		checkAccess(lockedBitmap);

		if(!needsConversion())
		{
			return;
		}

		if (getSourceFormat() == getHeight15())
		{
			copyDirect();
		}
		else
		{
			convertPixels();
		}
	}

	protected abstract void copyDirect();

	protected void convertPixels()
	{
		final BufferedImage target = getImage();
		final WritableRaster raster = getRaster4();
		final ColorModel colorModel = target.getColorModel();
		// One sample array is built here and reused by getDataElements for every pixel.
		final Object rgb24 = createSampleArray(raster);

		PixelRegionIterator inputPixelIterator = createRegion(getSourceBytes());

		inputPixelIterator.forEachPixel(new PixelRegionIterator.PixelCallback()
		{
			@Override
			public void accept(int x, int y, int rasterX, int rasterY, PixelStream stream)
			{
				int color = readPixel(stream);
				int lookup = lookupValue(color);

				raster.setDataElements(rasterX, rasterY, colorModel.getDataElements(lookup, rgb24));
			}
		});
	}

	/**
	 * The default returns the signed byte, so values 128 to 255 arrive as negatives; lookups mask
	 * with 0xff where they need an index.
	 */
	protected int readPixel(PixelStream stream)
	{
		return stream.readByte();
	}

	protected abstract int lookupValue(int value);

	protected byte[] getSourceBytes()
	{
		return (byte[]) lockedBitmap.getBuffer().getValue().getTarget();
	}

	private void checkAccess(LockedBitmap sourceBitmap)
	{
		// && binds tighter than ||: a too-tall source always fails, a too-wide one fails unless
		// its pixel format is 197634.
		if (isFlagBit2Set(getWidth23()))
		{
			if (sourceBitmap.getWidth() > source.getWidth() &&
				source.getPixelFormat() != 197634 ||
				sourceBitmap.getHeight() > source.getHeight())
			{
				throw new AccessViolationException();
			}
		}

		if (getHeight15() == 1052676 &&
			getSourceFormat() != getHeight15() &&
			isFlagBit2Set(getWidth23()))
		{
			throw new ArgumentException("Parameter 'format' is not valid");
		}
	}

	private boolean needsConversion()
	{
		return isFlagBit2Set(getWidth23()) || getSourceFormat() == getHeight15();
	}
}
