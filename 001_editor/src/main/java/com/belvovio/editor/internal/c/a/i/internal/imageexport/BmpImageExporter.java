/*
 * Writes a rectangular area of a raster image to a stream in bitmap format. Only the raster
 * overload produces output: it checks the options, builds the header object, and sets size,
 * compression, bit depth, resolution and a palette-dependent value on it. It then passes
 * everything to BmpImage.a and flushes. The plain-image overload always throws, and a(Image,
 * ImageOptionsBase) returns false.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapCompression;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.BmpOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.cy;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.L;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.y;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BmpImageExporter extends L
{

	// Name of the exported format.
	@Override
	protected String a()
	{
		return "Bmp";
	}

	// Direct export is never used for this format.
	@Override
	protected boolean a(Image image, ImageOptionsBase options)
	{
		return false;
	}

	@Override
	protected boolean b()
	{
		return true;
	}

	/**
	 * Always throws, so output comes only from the raster overload below.
	 */
	@Override
	protected void a(Image image, Stream stream, ImageOptionsBase options, Rectangle exportBounds)
	{
		throw new NotImplementedException();
	}

	// Writes the given area of the raster image as a bitmap file.
	@Override
	protected void a(y.a state, RasterImage raster, Stream stream, ImageOptionsBase optionsBase, Rectangle exportBounds)
	{
		BmpOptions options = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(optionsBase, BmpOptions.class);
		// Depths up to 8 need a palette because the switch below reads
		// getPalette().getEntriesCount() for 1, 4 and 8. A depth such as 2 with a palette passes
		// this check but is rejected by the switch default.
		if (options.getBitsPerPixel() <= 8 && options.getPalette() == null)
			throw new ArgumentException("Palette must be specified for images with 8 bits per pixel or less.", "optionsBase"); 
		
		// The container is created after the palette check, so that failure happens before the
		// stream is wrapped. Any later failure still reaches the finally block that closes the
		// container.
		StreamContainer destination = new StreamContainer(stream);
		try
		{
			// When eg.d.b accepts options.c() for BitmapInfoHeader, the header object is built
			// from options.c(); otherwise it is built from compression and bit depth alone. Either
			// way, size, compression and depth from the options are then set on it.
			com.belvovio.editor.internal.c.a.i.internal.bs.h bmp = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(options.c(), BitmapInfoHeader.class) ? new com.belvovio.editor.internal.c.a.i.internal.bs.h(options.c()) : new com.belvovio.editor.internal.c.a.i.internal.bs.h(options.getCompression(), options.getBitsPerPixel());
			bmp.s();

			bmp.c(exportBounds.getHeight());
			bmp.b(exportBounds.getWidth());
			bmp.b(options.getCompression());
			bmp.d(options.getBitsPerPixel() & 0xffff);

			// Compression values 0, 3 and 6 are accepted directly; any other value passes only
			// when bmp.q() or bmp.r() is true. The rest throw with the compression's name in the
			// message.
			if (options.getCompression() == 0L || options.getCompression() == 3L || 
				options.getCompression() == 6L || bmp.q() || bmp.r())
			{
				// supported compression
			}
			else
			{
				String message = aV.a(new String[] { "Unsupported compression type specified: ", BitmapCompression.toString(BitmapCompression.class, options.getCompression()), ". ", "Supported compression types are RGB, Bitfield, DXT, RLE4 & RLE8 for 4 & 8 bit images." });
				throw new NotImplementedException(message);
			}

			ResolutionSetting settings = options.getResolutionSettings();
			// Without resolution settings, bmp.e and bmp.f are never called.
			if (settings != null)
			{
				bmp.e(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.d(cy.b(settings.getHorizontalResolution()))));
				bmp.f(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.d(cy.b(settings.getVerticalResolution()))));
			}

			switch (options.getBitsPerPixel())
			{
				// Palette depths pass 54 plus four per palette entry, masked to unsigned 32 bits.
				// A 16-entry palette gives 64 + 54 = 118; a 256-entry palette gives 1078.
				case 1:
				case 4:
				case 8:
					// 14 + 40 + paletteSize * 4
					bmp.a(options.getPalette().getEntriesCount() * 4L + 14L + 40L & 0xffffffffL);
					break;
				case 16:
				case 24:
				case 32:
					bmp.c(0L);
					bmp.d(0L);
					break;
				// Any other depth, such as 2 or 12, ends here.
				default:
					throw new ArgumentOutOfRangeException("optionsBase", aV.a("Invalid BitsPerPixel value is specified: {0}. Expected value: 1, 4, 8, 16, 24, 32.", new Object[] { options.getBitsPerPixel() }));
			}

			BmpImage.a(raster, destination, bmp, options.getPalette(), exportBounds);
			// Flushing under the container's sync root keeps it from interleaving with other code
			// that locks the same object.
			synchronized (destination.getSyncRoot())
			{
				destination.flush();
			}
		}	
		finally
		{
			destination.close();
		}
	}
}
