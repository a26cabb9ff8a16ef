/*
 * Captures a rectangular area of a raster image as ARGB32 pixels in an in-memory bitmap; the
 * stream is not used. The raster overload sizes the bitmap to the export bounds and loads the
 * pixels through a bB wrapper, after which getBitmap returns it. The plain-image overload always
 * throws, and a(Image, ImageOptionsBase) returns false.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bB;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.L;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.y;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PixelBufferExporter extends L
{
	/**
	 * Null until the raster export has run; each export replaces it.
	 */
	public final com.belvovio.editor.internal.c.a.i.internal.fs.n getBitmap()
	{
		return bitmap;
	}
	private com.belvovio.editor.internal.c.a.i.internal.fs.n bitmap;

	// Name of the exported format.
	@Override
	protected String a()
	{
		return "Unknown";
	}

	// Direct export is never used for this exporter.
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

	@Override
	protected void a(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle exportBounds)
	{
		throw new NotImplementedException();
	}

	// Loads the ARGB32 pixels of the given area into an in-memory bitmap.
	@Override
	protected void a(y.a state, RasterImage raster, Stream stream, ImageOptionsBase optionsBase, Rectangle exportBounds)
	{
		// The bitmap matches the export bounds exactly, so a 100 by 50 area gives a 100 by 50
		// bitmap.
		this.bitmap = new com.belvovio.editor.internal.c.a.i.internal.fs.n(null, exportBounds.getWidth(), exportBounds.getHeight());
		raster.loadPartialArgb32Pixels(exportBounds.Clone(), new bB(this.bitmap));
	}
}
