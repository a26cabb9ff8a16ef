/*
 * Writes SVG output along one of two paths. exportImage writes an SvgImage directly through
 * SvgImage.write, while exportWithGraphics turns a prepared RasterCanvas into SVG through
 * SvgRenderer. When the options ask for compression, both paths write into a temporary file stream
 * first, then rewind it and copy it to the caller's stream with the name "image.svg". Their
 * finally blocks flush, dispose and delete that file and swallow any cleanup error. beginExport
 * stores the source image, which exportWithGraphics later reads for XMP metadata, so beginExport
 * must run before it.
 */
package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgResourceKeeperCallback;
import com.belvovio.editor.internal.c.a.i.imageoptions.SvgOptions;
import com.belvovio.editor.internal.components.graphics.imaging.internal.compression.CompressionSettings;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RasterCanvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.platform.runtime.internal.paint.PaintState;
import com.belvovio.editor.internal.c.a.i.internal.paths.TempPath;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamHelper;
import com.belvovio.editor.internal.svgfilter.ColorSpace2;
import com.belvovio.editor.internal.c.a.i.internal.svg.SvgRenderer;
import com.belvovio.editor.internal.imaging.metadata.ImageMetadata;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SvgExporter extends VectorExporter
{
	@Override
	protected String getFormatName()
	{
		return "Svg";
	}

	@Override
	protected boolean canExport(Image image, ImageOptionsBase optionsBase)
	{
		// tryCast returns null for a non-VectorImage, so only vector images are asked whether they
		// need rasterization. Such an image is refused even when it is an SvgImage.
		if (TypeHelper.tryCast(image, VectorImage.class) != null)
			if (((VectorImage)TypeHelper.tryCast(image, VectorImage.class)).requiresRasterization())
				return false;

		// Use this exporter only to export to Svg image
		return image instanceof SvgImage;
	}

	@Override
	protected boolean supportsDirectWrite()
	{
		// The Svg can always be exported directly to file
		return true;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// Direct rendering to Svg (usually from an Svg to an Svg).

		Stream actualStream = stream;
		// True only in the compressed branch; it gates the rewind-and-copy step after writing.
		boolean disposeStream = false;
		// Only the compressed branch assigns a real path here, and the finally block reads it only
		// when a temporary stream was opened.
		String tempFile = StringFormatter.EMPTY;

		// If compressed then write to temp buffer.
		if (((CompressionSettings)optionsBase).getCompress())
		{
			// The temporary file name comes from a generated name placed in the temp directory.
			tempFile = TempPath.combine(TempPath.getTempDirectory(), TempPath.getTempFileName());
			disposeStream = true;
			actualStream = new FileStream(tempFile, 2);
		}

		try
		{
			// Both casts yield null for other types, so the caller must pass an SvgImage with
			// SvgOptions; a null svgOptions throws on the next line.
			SvgImage svgImage = (SvgImage)TypeHelper.tryCast(image, SvgImage.class);
			SvgOptions svgOptions = (SvgOptions)TypeHelper.tryCast(optionsBase, SvgOptions.class);

			// XMP data is resolved from the image and options and stored on the options before the
			// write, so the written SVG can carry it.
			svgOptions.setXmpData(ImageMetadata.resolveXmpData(image, svgOptions));

			// Writes to the temporary stream when compressing, otherwise straight to the caller's
			// stream.
			SvgImage.write(actualStream, svgImage, svgOptions, bounds);

			// If compressed then copy buffer content to output stream.
			if (disposeStream)
			{
				// The write leaves the position at the end of the temporary data; without the
				// rewind the copy would find nothing to read.
				actualStream.setPosition(0);
				StreamHelper.copyTo(actualStream, stream, "image.svg");
			}
		}
		finally
		{
			try
			{
				// Dispose the temp buffer.
				if (actualStream != stream)
				{
					// Reached only for the temporary stream. Errors here are swallowed, so a
					// cleanup failure cannot replace an exception thrown in the try block.
					StreamHelper.flush(actualStream);
					actualStream.dispose();
					File.delete(tempFile);
				}
			}
			catch (Throwable tempStreamException)
			{
			}
		}
	}

	/**
	 * Set by beginExport and read by exportWithGraphics; it stays null until beginExport runs.
	 */
	private Image image;

	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase, ExportContext context, Rectangle pageUnion, boolean useRasterization)
	{
		this.image = image;
	}

	@Override
	protected void exportWithGraphics(ExportContext context, RasterCanvas canvas, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// Rendering from a previous format (usually from an Svg to an Svg).

		Stream actualStream = stream;
		boolean disposeStream = false;
		String tempFile = StringFormatter.EMPTY;

		// A direct cast, so options of another type throw ClassCastException here, before any
		// temporary file is created.
		SvgOptions svgOptions = (SvgOptions)optionsBase;

		// If compressed then write to temp buffer.
		if (svgOptions.getCompress())
		{
			tempFile = TempPath.combine(TempPath.getTempDirectory(), TempPath.getTempFileName());
			disposeStream = true;
			actualStream = new FileStream(tempFile, 2);
		}

		try
		{
			// Uses the image stored by beginExport rather than anything passed to this method.
			svgOptions.setXmpData(ImageMetadata.resolveXmpData(image, svgOptions));

			PaintState paintState = svgOptions.getPaintState();
			ColorSpace2 colorSpace = svgOptions.getColorSpace();
			// With no color space configured, a wrapped SvgResourceCallback is used, so image
			// resources stay embedded under their suggested ids.
			if (colorSpace == null)
				colorSpace = SvgResourceKeeperCallback.wrap(new SvgResourceCallback());
			paintState.setColorSpace(colorSpace);

			// Writes into the temporary stream when compressing; the copy below then moves the
			// data to the caller's stream.
			SvgRenderer.render(canvas, false, actualStream, paintState);

			// If compressed then copy buffer content to output stream.
			if (disposeStream)
			{
				actualStream.setPosition(0);
				StreamHelper.copyTo(actualStream, stream, "image.svg");
			}
		}
		finally
		{
			try
			{
				// Dispose the temp buffer.
				if (actualStream != stream)
				{
					StreamHelper.flush(actualStream);
					actualStream.dispose();
					File.delete(tempFile);
				}
			}
			catch (Throwable tempStreamException)
			{
			}
		}
	}

	// Keeps every image resource embedded under its suggested name.
	private static class SvgResourceCallback extends SvgResourceKeeperCallback
	{
		@Override
		public String onImageResourceReady(byte[] bytes,
		                                   int pixelsPerInchX, String id, boolean[] outgoing) {
			// Sets the single-element out flag and returns the suggested id unchanged; the bytes
			// and resolution are not used.
			outgoing[0] = true;
			return id;
		}
	}
}
