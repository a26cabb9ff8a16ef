package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgexport;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.VersionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdgImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.SettingsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.EncryptionFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PdfSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.options.TextProperties;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.MultipageImage;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RasterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OdgRasterizationOptions;

import java.io.OutputStream;

/** 
 Exports Odg images to PDF.
*/
public class OdgDocumentExporter implements ImageExporter {
	/**
	 * Exports image to specified stream.
	 * 
	 * @param image        The raster image.
	 * @param stream       The output stream.
	 * @param imageOptions The image options.
	 */
	@Override
	public final void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 imageOptions) {
		export(image, Stream2.fromJava(stream), imageOptions);
	}

	/**
	 * Exports image to specified stream.
	 * 
	 * @param image        The raster image.
	 * @param stream       The output stream.
	 * @param imageOptions The image options.
	 */
	public static void export(RasterImage2 image, Stream2 stream, ImageOptionsBase2 imageOptions) {
		// An empty rectangle means the whole image is exported.
		export(image, stream, imageOptions, Rectangle2.getEmpty());
	}

	/**
	 * Exports the image to a specified stream.
	 * 
	 * @param image            The raster image.
	 * @param stream           The output stream.
	 * @param imageOptions     The image options.
	 * @param boundsRectangle  The bounds Rectangle to export. Specify <see
	 *                         cref="F:System.Drawing.Rectangle.Empty"/> to export
	 *                         whole image.
	 */
	@Override
	public final void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 imageOptions,
			Rectangle2 boundsRectangle) {
		export(image, Stream2.fromJava(stream), imageOptions, boundsRectangle);
	}

	/**
	 * Exports the image to a specified stream.
	 * 
	 * @param image            The raster image.
	 * @param stream           The output stream.
	 * @param imageOptions     The image options.
	 * @param boundsRectangle  The bounds Rectangle to export. Specify <see
	 *                         cref="F:System.Drawing.Rectangle.Empty"/> to export
	 *                         whole image.
	 */
	public static void export(RasterImage2 image, Stream2 stream, ImageOptionsBase2 imageOptions,
			Rectangle2 boundsRectangle) {
		// Only OdgImage instances are accepted. Null or any other image type throws.
		OdgImage odgImage = TypeHelper.as(image, OdgImage.class);
		if (odgImage == null) {
			throw new ArgumentException("Image not equal OdgImage.");
		}

		// The options must be RasterOptions, or a NotSupportedException is thrown.
		RasterOptions options = TypeHelper.as(imageOptions, RasterOptions.class);
		if (options == null) {
			throw new NotSupportedException(StringUtils.concat(new String[]{"Supported only PdfOptions type at the moment."}));
		}
		exportOdgPages(stream, odgImage, options, boundsRectangle);
	}

	private static void exportOdgPages(Stream2 stream, OdgImage image, RasterOptions options, Rectangle2 boundsRectangle) {
		// The vector options must be OdgRasterizationOptions. The error message names the expected
		// type.
		OdgRasterizationOptions pageOptions = TypeHelper.as(options.getVectorRasterizationOptions(),
				OdgRasterizationOptions.class);
		if (pageOptions == null) {
			throw new ArgumentException(StringUtils.concat(new String[]{"Expected ",
					TypeHelper.getType(OdgRasterizationOptions.class).getName(), " type."}));
		}

		// The save options are derived before the filter is built, because the filter writes to
		// the stream with them.
		PdfSaveOptions2 saveOptions = SettingsConverter.convert(options);
		EncryptionFilter exportFilter = new EncryptionFilter(
				stream, saveOptions);

		MultipageImage multipage = TypeHelper.as(image,
                MultipageImage.class);
		if (multipage != null) {
			// Every page gets the parent's native handle before it is rendered. Each page must be
			// an OdgImage, or the cast throws. The bounds are cloned per page, so no page shares
			// the caller's rectangle.
			for (int pageIndex = 0; pageIndex < multipage.getPages().length; pageIndex++) {
				multipage.getPages()[pageIndex].setNative(multipage.getNative());
				renderImageToPage((OdgImage) multipage.getPages()[pageIndex], pageOptions, exportFilter,
						boundsRectangle.Clone());
			}
		} else {
			// A non-multipage image is rendered as a single page.
			renderImageToPage(image, pageOptions, exportFilter, boundsRectangle.Clone());
		}

		/* Update PDF document information dictionary */
		ElementStyle info = exportFilter.getWriter().getDocumentInfo();
		// The document info fields are filled from the page setup of the options before the flush.
		TextProperties pageInfo = options.getPageSetup();
		info.setType("Example Corp.");
		info.applySecondaryBrush(DateTimeValue.now());
		info.setName(
                StringUtils.concat(new String[]{"Aspose.Imaging for Java", " ", VersionInfo.VERSION}));
		info.setUnit(pageInfo.getDescription());
		info.setStyle(pageInfo.getLabel());
		info.setKey(pageInfo.getValue());
		info.setTitle(pageInfo.getName());
		// Flushes only after every page and all document info have been written to the filter.
		exportFilter.flush();
	}

	private static void renderImageToPage(OdgImage image, PageOptions options,
			EncryptionFilter exportFilter, Rectangle2 boundsRect) {
		// Mode 0 draws the watermark and fills the background only when it is not white.
		OdgPageRenderer renderer = new OdgPageRenderer(image, 0);
		Page page = null;
		try {
			page = renderer.createDrawing(options, boundsRect);
			// A null page is skipped and nothing is written for it.
			if (page != null) {
				exportFilter.accept(page);
			}
		} finally {
			// The renderer is closed even when rendering or writing throws.
			renderer.close();
		}
	}
}
