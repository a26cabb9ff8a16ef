/*
 * Saves a rasterized page as PNG: the inherited rasterizing flow hands a RasterImage to
 * writeRaster, which passes it to PngEncoder with the options and page bounds. Direct export is
 * declined for any input, and only a single page is written.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.png.PngEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class PngExporter extends RasterizingSaverBase
{
	@Override
	protected String getExporterName()
	{
		return "Png";
	}

	@Override
	protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean isSinglePageOnly()
	{
		return true;
	}

	@Override
	protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle pageSize)
	{
		throw new NotSupportedException();
	}

	@Override
	protected void writeRaster(PageExportState state, RasterImage image, Stream stream,
			ImageOptionsBase optionsBase, Rectangle pageSize)
	{
		PngOptions settings = TypeHelper.as(optionsBase, PngOptions.class);
		// The interlace flag comes from a state built from the image being written, not from the
		// settings object; the last argument is passed as null.
		PngEncoder.save(stream, image, settings, pageSize, InterlaceHelper.createState(image).getInterlaced(), null);
	}
}
