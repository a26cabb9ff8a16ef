/*
 * Writes a TIFF through one TiffStreamWriter shared across the calls of one export. beginExport
 * checks that the options are TiffOptions, applies the image's background color to them, wraps the
 * stream in a StreamContainer, creates the writer and writes the header. Each exportRaster call
 * then appends one frame, and endExport closes the container. Calls must therefore run in the
 * order begin, one exportRaster per frame, then end. Direct export is never used: canExport
 * returns false and exportImage throws.
 */
package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TiffExporter extends RasterExporter
{
	@Override
	protected String getFormatName()
	{
		return "Tiff";
	}

	@Override
	protected boolean canExport(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean supportsDirectWrite()
	{
		// The Tiff cannot always be exported directly to file
		return false;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void exportRaster(ExportContext context, RasterImage image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// A new TIFF frame is written; the last frame is flagged as such.
		TiffFrame.writeFrame(image, writer, context.getFrameIndex() == context.getFrameCount() - 1, (TiffOptions)optionsBase, bounds);
	}

	/**
	 * Created in beginExport and reused for every frame of the same export.
	 */
	private TiffStreamWriter writer;
	/**
	 * Owns the wrapped output stream for the whole export; endExport closes it.
	 */
	private StreamContainer container;

	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase, ExportContext context, Rectangle pageUnion, boolean useRasterization)
	{
		TiffOptions tiffOptions = (TiffOptions)TypeHelper.tryCast(optionsBase, TiffOptions.class);
		// tryCast yields null for other option types, which is rejected before any byte is
		// written.
		if (tiffOptions == null) throw new ArgumentException("Expected TiffOptions.", "optionsBase");

		// Runs before the writer is created, so every frame is written with the adjusted options.
		tiffOptions.applyBackgroundColor(image.getBackgroundColor());

		container = new StreamContainer(stream);
		// The last argument tells whether the options are of a type derived from TiffOptions.
		writer = TiffStreamFactory.getTiffWriter(container, tiffOptions.getByteOrder(), ObjectHelper.getType(tiffOptions) != TypeHelper.typeOf(TiffOptions.class));
		// The header is written exactly once, before the first exportRaster call.
		writer.writeHeader();
	}

	@Override
	protected void endExport(boolean useRasterization, ExportContext context)
	{
		// Only the container is closed here; the writer gets no separate close call.
		container.close();
	}
}
