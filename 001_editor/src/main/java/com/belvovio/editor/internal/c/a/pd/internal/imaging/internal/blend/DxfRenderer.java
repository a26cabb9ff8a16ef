/*
 * Exports pages as a CAD drawing, one page per renderPage call; single-pass export is not
 * supported. beginExport keeps the source image. renderPage builds a RenderOperation drawing from
 * that image with a background color, then loads the page through CadLoader into a DxfDrawing and
 * writes it to the stream with DwgObjectWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.CadLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderop.RenderOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;

public class DxfRenderer extends RasterHandler
{
	/**
	 * Set by beginExport and read by renderPage, so beginExport must run first.
	 */
	private RasterImage2 image;

	@Override
	protected String getFormatName()
	{
		return "Dxf";
	}

	@Override
	protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 imageOptions)
	{
		return false;
	}

	@Override
	protected boolean shouldStop()
	{
		return true;
	}

	@Override
	protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		throw new NotSupportedException();
	}

	@Override
	protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, PageExporter.ExportPageState state, Rectangle2 pageBox, boolean rotated)
	{
		this.image = image;
	}

	@Override
	protected void renderPage(PageExporter.ExportPageState state, Page2 page, Stream2 stream, ImageOptionsBase2 options, Rectangle2 pageBox)
	{
		// White is kept when there are no vector rasterization options; otherwise their background
		// color is copied through its ARGB value.
		DrawingColor backColor = DrawingColor.White;
		if (options.getVectorRasterizationOptions() != null)
			backColor = new DrawingColor(options.getVectorRasterizationOptions().getBackgroundColor().toArgb());

		RenderOperation operation = new RenderOperation(this.image, page, backColor);
		// Passes a default Rectangle2 as the document origin.
		operation.createDrawing(options.getVectorRasterizationOptions(), (Rectangle2) TypeHelper.createDefault(Rectangle2.class));

		// The options object is cast to StrokeSettings, so any other options type fails here with
		// ClassCastException.
		DxfDrawing dxf = new CadLoader(new Page2[] { page }).load((StrokeSettings) options);
		DwgObjectWriter writer = new DwgObjectWriter(stream, dxf);
		writer.write();
	}
}
