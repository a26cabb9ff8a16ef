package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Exporter to TGA image file format.
/// </summary>
public class TgaExporter extends RasterExporter
{
	@Override
	protected String getFormatName()
	{
		return "Tga";
	}

	/// <summary>
	/// Validates the TGA image and writes it to the stream.
	/// </summary>
	/// <param name="tga">The image to save.</param>
	/// <param name="stream">The stream to write the image data.</param>
	/// <exception cref="ArgumentNullException"><paramref name="tga" /> is null reference.</exception>
	/// <exception cref="FormatException">Invalid data in image.</exception>
	public final void writeImage(TgaImage tga, Stream stream)
	{
		// The image is null-checked before any other check, so the image getters below are safe to
		// call.
		if (tga == null)
			throw new ArgumentNullException("image");

		if (tga.getHeader() == null)
			throw new FormatException("Header is null.");

		// When the image type is 0, only the header and footer are required. The specification and
		// pixel data checks apply to every other type.
		if (tga.getImageType() != 0)
		{
			if (tga.getHeader().getImageSpecification() == null)
				throw new FormatException("ImageSpecification is null.");

			if (tga.getImageOrColorMapData() == null)
				throw new FormatException("ImageOrColorMapData null.");

			if (tga.getImageOrColorMapData().getImageData() == null)
				throw new FormatException("ImageData is null.");
		}

		if (tga.getFooter() == null)
			throw new FormatException("Footer is null.");

		// Every check throws before this point, so nothing is written to the stream when
		// validation fails.
		tga.saveData(stream);
	}

	@Override
	protected boolean canExport(Image image, ImageOptionsBase optionsBase)
	{
		// Always false: this exporter never claims an image through canExport.
		return false;
	}

	@Override
	protected boolean supportsDirectWrite()
	{
		// The Tga can always be exported directly to file
		return true;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// Direct rendering to Tga is not supported
		throw new NotSupportedException();
	}

	@Override
	protected void exportRaster(ExportContext context, RasterImage image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// Direct rendering from TGA (usually from a TGA to a TGA).
		if (TypeHelper.isOfType(image, TgaImage.class))
			writeImage((TgaImage)image, stream);
		else
		{
			// Rendering from a previous format
			TgaImage image2 = new TgaImage(image);
			// The wrapper takes over the source's source info before it is written.
			image2.setSourceInfo(image.sourceInfo);
			writeImage(image2, stream);
		}
	}

	/// Validate the TGA data integrity
	///
	/// <param name="tga">The TGA image.</param>
	/// <exception cref="ArgumentNullException"><paramref name="tga" /> is null reference.</exception>
	/// <exception cref="FormatException">Invalid data in image.</exception>
	private static void validateTga(TgaImage tga)
	{
		if (tga == null)
			throw new ArgumentNullException("image");

		if (tga.getHeader() == null)
			throw new FormatException("Header is null.");

		if (tga.getImageType() != 0)
		{
			if (tga.getHeader().getImageSpecification() == null)
				throw new FormatException("ImageSpecification is null.");

			if (tga.getImageOrColorMapData() == null)
				throw new FormatException("ImageOrColorMapData null.");

			if (tga.getImageOrColorMapData().getImageData() == null)
				throw new FormatException("ImageData is null.");
		}

		if (tga.getFooter() == null)
			throw new FormatException("Footer is null.");
	}
}
