/*
 * Base for vector exporters that draw onto a RasterCanvas. renderTo makes sure vector images carry
 * format-specific VectorRasterizationOptions, working on a deep clone so the caller's options are
 * not changed. It then prepares the renderer, creates the canvas, trims the output size to the
 * image bounds, and hands everything to the subclass's exportWithGraphics. The canvas is always
 * disposed afterwards, and cloned options are closed. Subclasses can override getPixelFormatId,
 * setupCanvas and finishCanvas to change how the canvas is prepared.
 */
package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RasterCanvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Base class for all vector file format exporters.
/// </summary>
public abstract class VectorExporter extends ImageExporter
{
	/// <summary>
	/// Draws an image with help of a canvas object.
	/// </summary>
	/// <param name="context">Image export context.</param>
	/// <param name="canvas">Canvas to use.</param>
	/// <param name="stream">The stream to write the exported image.</param>
	/// <param name="optionsBase">The export options.</param>
	/// <param name="bounds">The bounds of the page or layer.</param>
	protected abstract void exportWithGraphics(ExportContext context, RasterCanvas canvas, Stream stream,
											   ImageOptionsBase optionsBase, Rectangle bounds);

	/// <summary>
	/// Gets the pixel format that used to create a <see cref="RasterCanvas" /> object.
	/// </summary>
	protected int getPixelFormatId()
	{
		// The value returned here is passed to createCanvas in renderTo.
		return 2;
	}

	@Override
	protected void renderTo(ExportContext context, Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle expectedSize, Rectangle actualSize)
	{
		VectorRasterizationOptions curOptions;
		boolean clonedOptions = false;

		// Applies when either the exporter's current image or the image being rendered is a
		// VectorImage.
		if (TypeHelper.isOfType(getImage(), VectorImage.class) || TypeHelper.isOfType(image, VectorImage.class))
		{
			curOptions = ((ImageOptionsBase)optionsBase).getVectorRasterizationOptions();
			// Options are replaced only when missing or of exactly the base class; an instance of
			// a subclass is kept as it is.
			if (curOptions == null || curOptions.getClass() == VectorRasterizationOptions.class)
			{
				// creating new options object.
				optionsBase = (ImageOptionsBase)((ImageOptionsBase)optionsBase).deepClone();
				clonedOptions = true;
				// Arguments for getDefaultOptions: a white color, then the image width and height.
				Object args[] = new Object[3];
				args[0] = Color.getWhite();
				args[1] = image.getWidth();
				args[2] = image.getHeight();
				VectorRasterizationOptions newOptions = null;
				// Defaults are tried first from the exporter's current image, then from the
				// rendered image, and finally from a plain new instance.
				ImageOptionsBase dopt = ((ImageOptionsBase)getImage().getDefaultOptions(args));
				if (dopt != null)
					newOptions = dopt.getVectorRasterizationOptions();
				if (newOptions == null)
				{
					dopt = ((ImageOptionsBase)image.getDefaultOptions(args));
					if (dopt != null)
						newOptions = dopt.getVectorRasterizationOptions();
				}
				if (newOptions == null)
					newOptions = new VectorRasterizationOptions();
				// Copies the user's existing settings onto the format-specific object so that they
				// carry over.
				if (curOptions != null)
					curOptions.copyTo(newOptions);
				((ImageOptionsBase)optionsBase).setVectorRasterizationOptions(newOptions);
			}
		}

		// Renderer setup runs before the canvas is created, and finishCanvas runs right after it.
		setupCanvas(context, image);
		RasterCanvas canvas = image.createCanvas(optionsBase, getPixelFormatId(), expectedSize);
		try
		{
			finishCanvas();
			Rectangle imageBounds = image.getBounds();
			// Negative offsets shrink the output to the image bounds. Example: image right 100 and
			// actual right 120 give offsetX -20, so the width drops by 20; positive offsets leave
			// the size unchanged.
			int offsetX = imageBounds.getRight() - actualSize.getRight();
			int offsetY = imageBounds.getBottom() - actualSize.getBottom();
			if (offsetX < 0)
				actualSize.setWidth(actualSize.getWidth() + offsetX);
			if (offsetY < 0)
				actualSize.setHeight(actualSize.getHeight() + offsetY);
			exportWithGraphics(context, canvas, stream, optionsBase, actualSize);
		}
		finally
		{
			canvas.dispose();
			if (clonedOptions) ((ImageOptionsBase)optionsBase).close();
		}
	}

	protected void setupCanvas(ExportContext context, Image image)
	{
		getRenderer().setup(context.getLayerIndex(), image);
	}

	protected void finishCanvas()
	{
		getRenderer().finish();
	}
}
