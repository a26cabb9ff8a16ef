/*
 * Writes WMF output. canExport accepts a WmfImage or another MetaImage unless it is a vector image
 * that needs rasterization. exportImage writes a WmfImage as it is; any other metafile is replayed
 * through a MetaRenderPass into a WMF recorder, and the recorded image is written.
 * exportWithGraphics instead renders a prepared canvas into a MetaImageSink that wraps the output
 * stream. Both paths read the compression flag by casting the options to CompressionSettings.
 */
package com.belvovio.editor.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.graphics.WmfRecorderGraphics2D;
import com.belvovio.editor.internal.components.graphics.imaging.internal.compression.CompressionSettings;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RasterCanvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.core.api.internal.metafiles.MetaImageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.metarasterization.MetaRasterization;
import com.belvovio.editor.internal.c.a.i.internal.metarendering.MetaRenderPass;
import com.belvovio.editor.internal.c.a.i.internal.metasink.MetaImageSink;
import com.belvovio.editor.internal.c.a.i.internal.runtime.FloatMath;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WmfExporter extends MetaImageRenderer
{
	@Override
	protected String getFormatName()
	{
		return "Wmf";
	}

	@Override
	protected MetaImage createImage()
	{
		return new WmfImage();
	}

	@Override
	protected boolean canExport(Image image, ImageOptionsBase optionsBase)
	{
		// tryCast returns null for non-vector images, so only vector images are checked for
		// needing rasterization.
		if (TypeHelper.tryCast(image, VectorImage.class) != null)
			if (((VectorImage)TypeHelper.tryCast(image, VectorImage.class)).requiresRasterization())
				return false;

		// Use this exporter only to export to Wmf image
		return TypeHelper.isOfType(image, WmfImage.class) || TypeHelper.isOfType(image, MetaImage.class);
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		// This cast throws when the options do not implement CompressionSettings.
		boolean compress = ((CompressionSettings)optionsBase).getCompress();
		// WmfImage is tested first, so a WMF source is written as it is instead of being recorded
		// again.
		if (TypeHelper.isOfType(image, WmfImage.class))
			((WmfImage)image).writeTo(stream, compress);
		else if (TypeHelper.isOfType(image, MetaImage.class))
		{
			// Other metafiles are re-recorded as WMF.
			int ppi = TypeHelper.toInt(FloatMath.scale(96.0));
			// The recorder covers the source image's bounds and takes its drawing settings, so the
			// replay is drawn the same way.
			WmfRecorderGraphics2D destGraphics = new WmfRecorderGraphics2D(image.getBounds(), ppi);
			destGraphics.setDrawingSettings(image.getDrawingSettings());

			MetaImage metaImage = (MetaImage)TypeHelper.tryCast(image, MetaImage.class);
			// The rasterization is built from the options' vector rasterization options and is
			// disposed in the finally block.
			MetaRasterization imageRenderer = metaImage.createRasterization(optionsBase.getVectorRasterizationOptions());

			MetaRenderPass renderPass = new MetaRenderPass(imageRenderer, destGraphics, image.getRenderContext(), metaImage.getDrawingSettings());

			// Replays the source metafile into the recorder; endRecording below turns what it
			// recorded into a new image.
			renderPass.run();

			try
			{
				// The recorded image is closed once it has been written, and the rasterization is
				// disposed even if writing fails.
				try (MetaImage newImage = destGraphics.endRecording()) { newImage.writeTo(stream, compress); }
			}
			finally
			{
				imageRenderer.dispose();
			}
		}
	}

	@Override
	protected void exportWithGraphics(ExportContext context, RasterCanvas canvas, Stream stream, ImageOptionsBase optionsBase, Rectangle bounds)
	{
		boolean compress = ((CompressionSettings)optionsBase).getCompress();

		// The container is closed as soon as render returns, including when it throws.
		try (StreamContainer sc = new StreamContainer(stream))
		{
			render(canvas, new MetaImageSink(null, sc, compress));
		}
	}
}
