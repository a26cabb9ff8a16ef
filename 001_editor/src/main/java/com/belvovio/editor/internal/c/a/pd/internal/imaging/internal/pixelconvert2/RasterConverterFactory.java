/*
 * Picks the PixelConverter implementation for a locked region from the format code returned by
 * bitsData.getHeight(). Most codes map to one fixed converter class. Two cases inspect the source
 * image first: one checks its color space, the other its raster's data buffer type. Codes without
 * a case raise ArgumentException, so supporting a new format means adding a case here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Argb32Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.AlphaPixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.BilevelPixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.GrayscaleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.CmykPixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelWriterA;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelWriterB;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelWriterC;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelWriterD;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.PixelWriterE;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.RawRowWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Rgb24PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Rgb24Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.YcckLocker;

import java.awt.image.DataBuffer;

public class RasterConverterFactory
{
	/**
	 * Each call builds a new converter bound to the given image and region; nothing is cached
	 * between calls.
	 */
	public PixelConverter createConverter(Bitmap2 image, LockedRegion bitsData)
	{
		switch (bitsData.getHeight())
		{
			// This code yields YcckLocker when the image's color space is a YcckColorSpace and
			// CmykPixelWriter for any other color space.
			case 8207:
				if (image.getBufferedImage().getColorModel().getColorSpace() instanceof YcckColorSpace)
				{
					return new YcckLocker(image, bitsData);
				}

				return new CmykPixelWriter(image, bitsData);
			case 135173:
				return new PixelWriterA(image, bitsData);
			case 135174:
				return new PixelWriterB(image, bitsData);
			case 137224:
				return new Rgb24PixelWriter(image, bitsData);
			// These three codes share one choice based on the image's storage. A DataBuffer of
			// TYPE_BYTE selects Argb32Writer, and any other data type, such as TYPE_INT, selects
			// RawRowWriter.
			case 139273:
			case 2498570:
			case 925707:
				if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
				{
					return new Argb32Writer(image, bitsData);
				}

				return new RawRowWriter(image, bitsData);
			case 196865:
				return new BilevelPixelWriter(image, bitsData);
			case 197634:
				return new PixelWriterC(image, bitsData);
			case 198659:
				return new PixelWriterE(image, bitsData);
			case 397319:
				return new Section2(image, bitsData);
			case 1052676:
				return new GrayscaleConverter(image, bitsData);
			case 1060876:
				return new Rgb24Writer(image, bitsData);
			case 1851406:
				return new PixelWriterD(image, bitsData);
			case 3424269:
				return new AlphaPixelWriter(image, bitsData);
			// Reached for any code without a case, including 0.
			default:
				throw new ArgumentException("Parameter is not valid");
		}
	}
}
