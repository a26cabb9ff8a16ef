/*
 * Chooses and builds the pixel loader for a bitmap. The header's compression value is checked
 * first, and then its bits per pixel select one of six BmpRasterLoader subclasses. The indexed
 * loaders for 1, 4 and 8 bits receive the palette, while the 16, 24 and 32 bit loaders are built
 * without it. Any other depth raises NotSupportedException, so a caller never gets a null loader.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Indexed1BitLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Indexed4BitLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Indexed8BitLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Rgb16Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Bgr24Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Bgr32Loader;

public final class BmpLoaderFactory {

	/// <summary>
	/// Creates the loader.
	/// </summary>
	/// <param name="container">The stream container.</param>
	/// <param name="file">The bitmap file header.</param>
	/// <param name="palette">The palette.</param>
	/// <param name="loadOptions">The load options.</param>
	/// <returns>The loader that reads data from a bitmap file.</returns>
	public static BmpRasterLoader createLoader(StreamContainer container, BitmapFile file, IColorPalette palette,
			LoadOptions loadOptions) {
		BmpRasterLoader loader;
		long compression = file.getCompression();
		// This throws only when the compression value is none of 0 to 3 and the header also
		// doesn't report the data as compressed. Values 1 and 2 are the ones BmpRasterLoader reads
		// as RLE8 and RLE4.
		if (compression != 0L && compression != 3L && compression != 1L
				&& compression != 2L && !file.isCompressed()) {
			throw new NotSupportedException("Compression other than RGB or Bitfields or RLE8 or DXT1 currently is not supported.");
		}

		// The depth alone picks the class; compression is handled later by the loader's shared
		// reading code in readAreaBytes.
		switch (file.getBitsPerPixel()) {
		case 1:
			loader = new Indexed1BitLoader(file, container, palette, loadOptions);
			break;
		case 4:
			loader = new Indexed4BitLoader(file, container, palette, loadOptions);
			break;
		case 8:
			loader = new Indexed8BitLoader(file, container, palette, loadOptions);
			break;
		case 16:
			loader = new Rgb16Loader(file, container, loadOptions);
			break;
		case 24:
			loader = new Bgr24Loader(file, container, loadOptions);
			break;
		case 32:
			loader = new Bgr32Loader(file, container, loadOptions);
			break;
		default:
			throw new NotSupportedException(
					StringHelper.format("The requested {0} bits count is not supported.", new Object[] { file.getBitsPerPixel() }));
		}

		return loader;
	}

	private BmpLoaderFactory() {
	}
}
