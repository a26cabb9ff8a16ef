package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgexport;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.MultipageImage;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OdgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdgImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;

import java.io.OutputStream;

/** 
 Native Odg Exporter.
*/
public class OdgExporter implements ImageExporter {
	/**
	 * Exports image to specified stream.
	 * 
	 * @param image The raster image.
	 * @param stream The output stream.
	 * @param imageOptions The image options.
	 */
	@Override
	public final void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 imageOptions) {
		export(image, Stream2.fromJava(stream), imageOptions);
	}

	/**
	 * Exports image to specified stream.
	 * 
	 * @param image The raster image.
	 * @param stream The output stream.
	 * @param imageOptions The image options.
	 */
	public static void export(RasterImage2 image, Stream2 stream, ImageOptionsBase2 imageOptions) {
		export(image, stream, imageOptions, image.getBounds());
	}

	/** 
	 Exports the image to a specified stream.
	 
	 @param image The raster image.
	 @param stream The output stream.
	 @param imageOptions The image options.
	 @param boundsRectangle The bounds Rectangle to export. Specify <see cref="F:System.Drawing.Rectangle.Empty"/> to export whole image.
	*/
	@Override
	public final void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 imageOptions, Rectangle2 boundsRectangle) {
		export(image, Stream2.fromJava(stream), imageOptions, boundsRectangle);
	}

	/** 
	 Exports the image to a specified stream.
	 
	 @param image The raster image.
	 @param stream The output stream.
	 @param imageOptions The image options.
	 @param boundsRectangle The bounds Rectangle to export. Specify <see cref="F:System.Drawing.Rectangle.Empty"/> to export whole image.
	*/
	public static void export(RasterImage2 image, Stream2 stream, ImageOptionsBase2 imageOptions, Rectangle2 boundsRectangle) {
		// Only multipage images can be exported. Any other image type falls through to the else
		// branch and throws.
		MultipageImage multipage = TypeHelper.as(image, MultipageImage.class);
		if (multipage != null) {
			// The vector rasterization options must be OdgRasterizationOptions. Null or any other
			// type is rejected.
			OdgRasterizationOptions options = TypeHelper.as(imageOptions.getVectorRasterizationOptions(),
					OdgRasterizationOptions.class);
			if (options == null) {
				throw new ArgumentException("options is not OdgRasterizationOptions");
			}

			// Both page dimensions must be strictly positive. A zero width or height is rejected.
			if (options.getPageWidth() <= 0 || options.getPageHeight() <= 0) {
				throw new ArgumentException("Page size incorrect.");
			}

			// Only an empty rectangle, meaning the whole image, is accepted. Any real
			// sub-rectangle throws.
			if (!boundsRectangle.isEmpty()) {
				throw new ArgumentOutOfRangeException("boundsRectangle", "Support only image bounds rectangle.");
			}

			// The multipage image must also be an OdgImage, or this cast throws. Mode 1 draws no
			// watermark and fills the background only when the colour is not empty.
			OdgPageRenderer renderer = new OdgPageRenderer((OdgImage) multipage, 1);
			Page page = renderer.createDrawing(options, boundsRectangle);
			// The last argument is true when the requested background colour is empty.
			PageRasterizer.renderInto(image.getNative(), page, stream, imageOptions,
					options.getBackgroundColor().isEmpty());
		} else {
			throw new ArgumentException("Export of this type is not supported.");
		}
	}
}
