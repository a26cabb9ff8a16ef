/*
 * Picks the TiffTagBuilder that produces tag values for one raster image and bounding box. A
 * DefaultTiffTagBuilder is made first and kept unless the options use file standard 0 and
 * TiffImageKindResolver reports kind 1 to 4, in which case a bilevel, grayscale, palette or RGB
 * builder replaces it.
 */
package com.belvovio.editor.internal.c.a.i.internal.hq;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.TiffImageKindResolver;
import com.belvovio.editor.internal.c.a.i.internal.hp.BilevelTiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hp.DefaultTiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hp.GrayscaleTiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hp.PaletteTiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hp.RgbTiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hp.TiffTagBuilder;

public final class TiffWriterFactory
{
	public static TiffTagBuilder createWriter(TiffOptions options, RasterImage rasterImage, Rectangle boundingBox)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		// Only options is checked, so a null boundingBox makes this Clone call throw
		// NullPointerException.
		TiffTagBuilder writer = new DefaultTiffTagBuilder(rasterImage, options, boundingBox.Clone());

		// baseline files get a builder specific to the image kind
		if (options.getFileStandard() == 0)
		{
			// The kind comes from the options alone, not from rasterImage; any value outside 1 to
			// 4 leaves the default builder in place.
			int kind = TiffImageKindResolver.detectImageKind(options);
			switch (kind)
			{
				case 1:
				{
					writer = new BilevelTiffTagBuilder(rasterImage, options, boundingBox.Clone());
					break;
				}
				case 2:
				{
					writer = new GrayscaleTiffTagBuilder(rasterImage, options, boundingBox.Clone());
					break;
				}
				case 3:
				{
					writer = new PaletteTiffTagBuilder(rasterImage, options, boundingBox.Clone());
					break;
				}
				case 4:
				{
					writer = new RgbTiffTagBuilder(rasterImage, options, boundingBox.Clone());
					break;
				}
			}
		}
		return writer;
	}

	private TiffWriterFactory()
	{
	}
}
