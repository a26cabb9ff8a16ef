/*
 * Writes an image to PDF in a begin, page, end sequence. beginExport checks the options, opens a
 * PatternRenderer on the target stream and decides whether the source is treated as raster.
 * exportPage then either draws raster pages straight through PdfImagePainter or defers to the
 * inherited exportPage, and renderPage hands any Page2 it receives to the writer. endExport fills
 * the document properties, finishes and disposes the writer, and releases frames created along the
 * way. The fields set in beginExport are read by every later call, so it must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfDocumentInfo;
import com.belvovio.editor.internal.c.a.i.imageoptions.PdfOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.writer.PatternRenderer;
import com.belvovio.editor.internal.pdf.writer.PdfSaveOptions2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ProductInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.PdfImagePainter;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.PdfOptionsConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class PdfExporter extends VectorRasterizingExporter
{
	/**
	 * Holds images this exporter creates in exportPage, such as composed animation frames; they
	 * are disposed and the list is cleared in endExport.
	 */
	private final List<IDisposable> disposables = new List<IDisposable>();
	private PatternRenderer pdfWriter;
	private PdfOptions options;
	/**
	 * True when the source is a RasterImage whose file format code is not 64L; selects the direct
	 * drawing path in exportPage.
	 */
	private boolean isRasterSource;
	private PdfImagePainter pageRenderer;

	@Override
	protected boolean supportsBatchExport()
	{
		return false;
	}

	@Override
	protected String getExporterName()
	{
		return "Pdf";
	}

	@Override
	protected int getPageStep()
	{
		return 0;
	}

	@Override
	protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean isSinglePageOnly()
	{
		return false;
	}

	@Override
	protected void exportDirect(Image image, Stream stream, ImageOptionsBase o, Rectangle pageSize)
	{
		throw new NotSupportedException();
	}

	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase,
			PageExportState state, Rectangle imageSize, boolean multiPageMode)
	{
		// Rejecting other options types up front keeps the cast below and the PdfOptions getters
		// used by later calls from failing partway through an export.
		if (!TypeHelper.is(optionsBase, PdfOptions.class))
		{
			throw new ArgumentOutOfRangeException("optionsBase", "optionsBase is not PdfOptions");
		}
		options = (PdfOptions)optionsBase;
		PdfSaveOptions2 pdfSettings = PdfOptionsConverter.resolvePdfSettings(options);
		pdfWriter = new PatternRenderer(stream, pdfSettings);
		isRasterSource = TypeHelper.is(image, RasterImage.class)
				&& image.getFileFormat() != 64L;
		pageRenderer = new PdfImagePainter();
	}

	@Override
	protected void endExport(boolean multiPageMode, PageExportState state)
	{
		// The properties go into the writer's document info before finish() is called, with values
		// taken either from the options' PdfDocumentInfo or from fixed strings.
		DocumentProperties docInfo = pdfWriter.getStream().getDocumentInfo();
		PdfDocumentInfo info = options.getPdfDocumentInfo();

		docInfo.setKeywords("Example Corp.");
		docInfo.applyDocumentInfo(DateTimeValue.getNow());
		docInfo.setTitle(StringHelper.concat(new String[]{"Aspose.Imaging for Java", " ",
				ProductInfo.VERSION_STRING}));
		docInfo.setCompany(info.getAuthor());
		docInfo.setComments(info.getKeywords());
		docInfo.setAuthor(info.getSubject());
		docInfo.setSubject(info.getTitle());

		pdfWriter.finish();

		// Disposes each frame collected in exportPage; the finally block also disposes the
		// iterator itself if it implements IDisposable.
		Iterator iterator = disposables.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((IDisposable)iterator.next()).dispose();
			}
		}
		finally
		{
			if (TypeHelper.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Clearing stops a later endExport on this instance from disposing the same frames a
		// second time.
		disposables.clear();

		pdfWriter.dispose();
	}

	@Override
	protected void exportPage(PageExportState state, Image image, Stream stream,
			ImageOptionsBase optionsBase, Rectangle pageSize, Rectangle imageSize)
	{
		if (isRasterSource)
		{
			RasterImage rImage;
			// When full-frame output is requested and the source is an animation frame, the
			// composed full frame is drawn instead of the frame itself; that is a separate image
			// and is tracked for disposal below.
			if (optionsBase.getFullFrame() &&
					image instanceof IAnimationFrame)
			{
				rImage = ((IAnimationFrame)image).getFullFrame();
			}
			else
			{
				rImage = (RasterImage)image;
			}

			SizeF m2;
			SizeF size = options.getPageSize();
			// An empty configured page size means the size is derived from the image's pixels and
			// resolution; any other size is used as given, applied to m2 through CloneTo.
			if (SizeF.op_Equality(size, SizeF.getEmpty()))
			{
				m2 = computePageSize(rImage);
			}
			else
			{
				m2 = SizeF.getEmpty();
				size.CloneTo(m2);
			}

			// The final flag becomes true once the export state reports more than one page already
			// exported.
			pageRenderer.drawImage(rImage, pdfWriter.getStream(), m2, options,
					state.getExportedPages() > 1);

			// Only images that differ from the source are owned here; the caller's image is never
			// added to disposables.
			if (rImage != image)
			{
				disposables.addItem(rImage);
			}
		}
		else
		{
			super.exportPage(state, image, stream, optionsBase, pageSize, imageSize);
		}
	}

	/**
	 * Converts pixel dimensions to PDF points at 72 per inch. For example, 1500 px at 300 dpi
	 * gives 72 * 1500 / 300 = 360 points, while a resolution that rounds to 72, or is zero or
	 * negative, leaves the pixel count as the point size.
	 */
	private SizeF computePageSize(RasterImage rImage)
	{
		boolean correctResolution = options.isUseOriginalImageResolution();
		ResolutionSetting resolutionSetting = options.getResolutionSettings();
		double horizontalResolution = resolutionSetting.getHorizontalResolution();
		// With original resolution requested, a configured value that is non-positive or exactly
		// 72 is replaced by the image's own horizontal resolution; a configured 150 would be kept.
		if (correctResolution && (horizontalResolution <= 0 ||
				horizontalResolution == 72))
		{
			horizontalResolution = rImage.getHorizontalResolution();
		}

		double verticalResolution = resolutionSetting.getVerticalResolution();
		// The vertical axis follows the same rule but is checked on its own, so the two axes can
		// take their resolution from different sources.
		if (correctResolution && (verticalResolution <= 0 ||
				verticalResolution == 72))
		{
			verticalResolution = rImage.getVerticalResolution();
		}

		float pageWidth;
		// Rounding means 72.4 dpi counts as 72 and the pixel width is used unchanged, whereas 72.5
		// rounds to 73 and the width is scaled.
		if (Math.round(horizontalResolution) == 72 || horizontalResolution <= 0)
		{
			pageWidth = rImage.getWidth();
		}
		else
		{
			pageWidth = (float)((72f * rImage.getWidth()) / horizontalResolution);
		}

		float pageHeight;
		if (Math.round(verticalResolution) == 72 || verticalResolution <= 0)
		{
			pageHeight = rImage.getHeight();
		}
		else
		{
			pageHeight = (float)((72f * rImage.getHeight()) / verticalResolution);
		}

		return new SizeF(pageWidth, pageHeight);
	}

	@Override
	protected void renderPage(PageExportState state, Page2 page, Stream stream,
			ImageOptionsBase optionsBase, Rectangle imageSize)
	{
		// A null page writes nothing; otherwise a fresh ImageAdapter is supplied for this page's
		// visit by the writer.
		if (page != null)
		{
			ImageAdapter adapter = new ImageAdapter();
			pdfWriter.acceptWithState(page, adapter);
		}
	}
}
