/*
 * Turns a locked image region into a LockedBitmap byte buffer for subclasses that each write one
 * output format. toRaster first rejects unsupported formats through validateFormat and allocates
 * stride*height bytes. It then calls fillBytes when source and target formats match, or
 * convertSamples with the image's ARGB pixels otherwise. Subclasses implement only those two
 * hooks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging.internal.format.PixelConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelConverter;

public abstract class RasterConverterBase extends PixelConverterBase implements PixelConverter
{
	protected RasterConverterBase(Bitmap2 image, LockedRegion bitsData)
	{
		super(image, bitsData);
	}

	@Override
	public LockedBitmap toRaster(boolean getCompressed)
	{
		this.validateFormat();
		byte[] data = new byte[this.stride * this.height];

		// When compressed output is requested no pixels are written, and the returned bitmap
		// carries a zero-filled buffer of the full size.
		if (!getCompressed)
		{
			if (this.getSourceFormat() == this.getHeight15())
			{
				this.fillBytes(data);
			}
			else
			{
				// The region's ARGB pixels are fetched with a scan width equal to width, so
				// subclasses find pixel (x, y) at y*width+x.
				this.convertSamples(this.getImage().getRGB(this.left, this.top, this.width, this.height, null, 0, this.width), data);
			}
		}

		return new LockedBitmap(this.width, this.height, this.getHeight15(), this.stride, 0, data);
	}

	protected abstract void convertSamples(int[] argb, byte[] data);

	protected abstract void fillBytes(byte[] data);

	protected void validateFormat()
	{
		int format = this.getHeight15();

		// Three checks run in order, and any failure throws ArgumentException before the buffer is
		// allocated.
		if (format == 1052676 && this.getSourceFormat() != 1052676 && this.isFlagBit1Set(this.getWidth23()))
		{
			throw new ArgumentException("Parameter 'format' is not valid");
		}

		if (this.getWidth23() == 4)
		{
			throw new ArgumentException("Parameter 'format' is not valid");
		}
		else if (format == 131072 || format == 2097152 || format == 262144 || format == 0 || format == 1048576 || format == 65536 ||
				format == 15 || format == 524288)
		{
			throw new ArgumentException("Parameter 'format' is not valid");
		}
	}
}
