package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.i.IMultipageImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.MultiPageOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TimeInterval;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LayeredImage;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MultipageImage;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Base image exporter to implement common export functionality.
 */
public abstract class ImageExporterBase implements IImageExporter {
	/**
	 * Gets a value indicating whether this exporter supports batching.
	 */
	protected boolean supportsBatchExport() {
		// Exporters that return false here reject a multipage image that has a page exporting
		// action set. The check runs in exportCore before beginExport is called.
		return true;
	}

	/**
	 * Gets the name of the exporter.
	 */
	protected abstract String getExporterName();

	/**
	 * The current image and its bounds are replaced at the start of every exportCore call and are
	 * not cleared afterwards, so one exporter instance holds state for one export at a time.
	 */
	private Image currentImage;

	/**
	 * Gets the image that is currently being exported.
	 */
	protected final Image getCurrentImage() {
		return this.currentImage;
	}

	private Rectangle imageBounds = new Rectangle();

	/**
	 * Gets the bounds of the image that is currently being exported.
	 */
	protected final Rectangle getImageBounds() {
		return this.imageBounds;
	}

	/**
	 * Export image to stream.
	 *
	 * @param image The image object to export.
	 * @param os The stream to export image to.
	 * @param optionsBase The image options.
	 */
	@Override
	public void export(Image image, OutputStream os, ImageOptionsBase optionsBase) {
		// An empty area tells exportCore to use the image bounds instead.
		this.exportCore(image, Stream.fromJava(os), optionsBase, Rectangle.getEmpty());
	}

	/**
	 * Export image to stream.
	 *
	 * @param image The image object to export.
	 * @param os The stream to export image to.
	 * @param optionsBase The options.
	 * @param exportArea The export area.
	 */
	@Override
	public void export(Image image, OutputStream os, ImageOptionsBase optionsBase, Rectangle exportArea) {
		this.exportCore(image, Stream.fromJava(os), optionsBase, exportArea);
	}

	/**
	 * Exports specified image to the stream using given exporter.
	 *
	 * @param image The image to export.
	 * @param streams The streams provider.
	 * @param options The options to use during export.
	 */
	public final void exportImage(Image image, Stream streams, ImageOptionsBase options) {
		// When the image is null, exportCore rejects it before the null area is used.
		this.exportCore(image, streams, options, image != null ? image.getBounds() : null);
	}

	/**
	 * Exports specified image to the stream using given exporter.
	 *
	 * @param image The image to export.
	 * @param streams The streams provider.
	 * @param optionsBase The options to use during export.
	 * @param exportArea The export area.
	 */
	public final void exportCore(Image image, Stream streams, ImageOptionsBase optionsBase, Rectangle exportArea) {
		if (image == null) {
			throw new ArgumentNullException("image");
		}
		if (streams == null) {
			throw new ArgumentNullException("stream");
		}
		if (optionsBase == null) {
			throw new ArgumentNullException("optionsBase");
		}

		// Only raster, multipage and vector images are accepted. Anything else fails here before
		// any state is changed.
		boolean isSupported = TypeHelper.isInstance(image, RasterImage.class)
				|| TypeHelper.isInstance(image, MultipageImage.class)
				|| TypeHelper.isInstance(image, VectorImage.class);

		if (!isSupported) {
			throw new ArgumentException("The type of exported image is not supported.");
		}

		// Unlike the other arguments, exportArea has no null check, so a null area fails here.
		Rectangle actualExportArea = exportArea.Clone();

		this.currentImage = image;
		this.imageBounds = image.getBounds();

		// set area to the one specified or image bounds
		if (actualExportArea.isEmpty()) {
			actualExportArea = this.imageBounds;
		}
		// Vector images always start from their own bounds, so a caller-supplied area is dropped
		// for them.
		if (TypeHelper.isInstance(image, VectorImage.class)) {
			actualExportArea = image.getBounds().Clone();
		}

		if (image instanceof VectorImage && optionsBase.getVectorRasterizationOptions() != null
				&& !optionsBase.getVectorRasterizationOptions().getPageSize().isEmpty()) {

			// The page size is widened by the border on both sides and rounded up. For example,
			// width 100.4 with borderX 5 gives ceil(110.4) = 111.
			int width = TypeHelper.toInt(MathUtils.ceil(optionsBase.getVectorRasterizationOptions().getPageSize().getWidth() +
					optionsBase.getVectorRasterizationOptions().getBorderX() * 2.0F));
			int height = TypeHelper.toInt(MathUtils.ceil(optionsBase.getVectorRasterizationOptions().getPageSize().getHeight() +
							optionsBase.getVectorRasterizationOptions().getBorderY() * 2.0F));
			// The left and top of the current area are kept. Only the size comes from the page
			// size.
			actualExportArea = new Rectangle(actualExportArea.getLeft(), actualExportArea.getTop(), width, height);
		}

		MultiPageOptions multiPageOptions = optionsBase.getMultiPageOptions();
		// This is applied last, so a non-empty multipage export area overrides every earlier
		// choice, including the vector page size.
		if (multiPageOptions != null && !multiPageOptions.getExportArea().isEmpty()) {
			actualExportArea = multiPageOptions.getExportArea();
		}

		if (this.canExportDirectly(image, optionsBase)) {
			// beginExport is called outside the try block, so if it throws, endExport is not
			// called. Once it returns, endExport runs even when the export fails.
			this.beginExport(image, streams, optionsBase, PageExportState.createDefault(), actualExportArea, true);
			try {
				this.exportDirect(image, streams, optionsBase, actualExportArea);
			} finally {
				this.endExport(true, PageExportState.createDefault());
			}
		} else if (image instanceof IMultipageImage) {
			IMultipageImage multipageImage = (IMultipageImage) image;

			// This check runs before beginExport, so an exporter that cannot batch fails before
			// anything is written.
			if (multipageImage.getPageExportingAction() != null && !supportsBatchExport()) {
				throw new NotSupportedException(StringHelper.format(
						"{0} image exporter does not support batch export mode. Please make sure that PageExportingAction property of the exported image has null value.",
						new Object[]{this.getExporterName()}));
			}

			PageExportState pageExportState = new PageExportState();
			// totalPages is the image's full page count. exportedPages is the count left after
			// page selection by the options.
			pageExportState.setTotalPages(multipageImage.getPageCount());
			pageExportState.setExportedPages(ImageExporterBase.countExportedPages(multipageImage, optionsBase));

			this.beginExport(image, streams, optionsBase, pageExportState, actualExportArea, false);
			try {
				// Both the resolved area and the caller's original area are passed on. The
				// original area may be empty.
				this.exportMultiPage(pageExportState, (IMultipageImage) image, streams, optionsBase, actualExportArea,
						exportArea);
			} finally {
				this.endExport(false, pageExportState);
			}
		} else {
			this.beginExport(image, streams, optionsBase, PageExportState.createDefault(), actualExportArea, false);
			try {
				// A plain image is exported as a single page: one of one, at index 0.
				this.exportPage(PageExportState.createDefault(), image, streams, optionsBase, actualExportArea,
						exportArea);
			} finally {
				this.endExport(false, PageExportState.createDefault());
			}
		}
	}

	/**
	 * Check common conditions for exportDirect method call.
	 */
	protected abstract boolean canExportDirectly(Image image, ImageOptionsBase o);

	/**
	 * Checks whether exporter supports only single page export.
	 */
	protected abstract boolean isSinglePageOnly();

	/**
	 * Implements actual image export. Called only when canExportDirectly returned true.
	 */
	protected abstract void exportDirect(Image image, Stream streams, ImageOptionsBase options, Rectangle actualExportArea);

	/**
	 * Exports page to stream.
	 */
	protected abstract void exportPage(PageExportState state, Image image, Stream streams, ImageOptionsBase options,
			Rectangle actualExportArea, Rectangle pageBounds);

	/**
	 * Called when image export started.
	 */
	protected void beginExport(Image image, Stream streams, ImageOptionsBase options, PageExportState state,
			Rectangle actualExportArea, boolean exportDirect) {
	}

	/**
	 * Called when image export completed.
	 */
	protected void endExport(boolean exportDirect, PageExportState state) {
	}

	// counts number of pages, actually exported by multipage image based on export options
	private static int countExportedPages(IMultipageImage multipageImage, ImageOptionsBase options) {
		// Duplicate entries in an explicit page list are counted again. Mode 3 without a time
		// interval, and every other mode, count all pages.
		MultiPageOptions multiPageOptions = options.getMultiPageOptions();
		if (multiPageOptions != null) {
			int mode = multiPageOptions.getMode();
			// modes 0 and 2 export an explicit page list, mode 3 selects frames by time interval
			if (mode == 0 || mode == 2) {
				return multiPageOptions.getPages().length;
			} else if (mode == 3 && multiPageOptions.getTimeInterval() != null) {
				int[] selectFramesByTime =
						ImageExporterBase.selectFramesByTime(multipageImage.getPages(), multiPageOptions.getTimeInterval());
				return selectFramesByTime.length;
			}
		}
		return multipageImage.getPageCount();
	}

	/**
	 * Each frame's start time is the sum of the frame times before it, and both interval bounds
	 * are inclusive. For example, frame times 100, 100, 100 with an interval of 50 to 150 give
	 * start times 0, 100 and 200, which selects only index 1.
	 */
	private static int[] selectFramesByTime(Image[] pages, TimeInterval timeInterval) {
		int duration = 0;
		int index = 0;

		IntList pagesWithinInterval = new IntList(pages.length);
		while (index < pages.length) {
			// check if page falls into selected time interval
			if (timeInterval.getFrom() <= duration && duration <= timeInterval.getTo()) {
				pagesWithinInterval.add(index);
			}

			// calculate next page time
			IAnimationFrame frame = TypeHelper.as(pages[index], IAnimationFrame.class);
			// A page that is not an animation frame adds no time, so the next page gets the same
			// start time.
			if (frame != null) {
				duration += frame.getFrameTime();
			}

			// go to next page
			index++;
		}
		return pagesWithinInterval.toArray();
	}

	protected static class PageExportState {
		// Gets or sets total pages number before filtering.
		private int totalPages;

		public final int getTotalPages() {
			return this.totalPages;
		}

		public final void setTotalPages(int value) {
			this.totalPages = value;
		}

		// Gets or sets total exported pages number.
		private int exportedPages;

		public final int getExportedPages() {
			return this.exportedPages;
		}

		public final void setExportedPages(int value) {
			this.exportedPages = value;
		}

		// Gets or sets current page number (zero based).
		private int pageNumber;

		public final int getPageNumber() {
			return this.pageNumber;
		}

		public final void setPageNumber(int value) {
			this.pageNumber = value;
		}

		// Gets or sets current export index (zero based).
		private int exportIndex;

		public final int getExportIndex() {
			return this.exportIndex;
		}

		public final void setExportIndex(int value) {
			this.exportIndex = value;
		}

		/**
		 * This state describes a single page: one total, one exported, at page and export index 0.
		 */
		public static PageExportState createDefault() {
			PageExportState item = new PageExportState();
			item.totalPages = 1;
			item.exportedPages = 1;
			item.exportIndex = 0;
			item.pageNumber = 0;

			return item;
		}
	}

	/**
	 * Overrides the vector rasterization options on the shared options object one page at a time.
	 * dispose puts back the value captured at construction.
	 */
	private static class VectorOptionsScope implements IDisposable {
		private final ImageOptionsBase options;
		private final VectorRasterizationOptions savedVectorOptions;

		public VectorOptionsScope(ImageOptionsBase o) {
			this.options = o;
			this.savedVectorOptions = o.getVectorRasterizationOptions();
		}

		public final ImageOptionsBase applyPageOptions(int pageIndex) {
			MultiPageOptions multiPageOptions = options.getMultiPageOptions();
			if (multiPageOptions != null && multiPageOptions.getPageRasterizationOptions() != null) {
				// The array is indexed by page number, not by export position. It must have an
				// entry for every page number that is exported.
				options.setVectorRasterizationOptions(multiPageOptions.getPageRasterizationOptions()[pageIndex]);
			}
			return options;
		}

		@Override
		public final void dispose() {
			options.setVectorRasterizationOptions(this.savedVectorOptions);
		}
	}

	/**
	 * Performs actual multipage image export.
	 */
	private void exportMultiPage(PageExportState state, IMultipageImage multipageImage, Stream streams,
			ImageOptionsBase options, Rectangle actualExportArea, Rectangle exportArea) {

		VectorOptionsScope scope = new VectorOptionsScope(options);
		try {

			MultiPageOptions multiPageOptions = options.getMultiPageOptions();
			Image[] pages = multipageImage.getPages();

			// This mode test must match countExportedPages, so that exportedPages equals the
			// number of pages selected here.
			if (multiPageOptions != null && (multiPageOptions.getMode() == 0 ||
					multiPageOptions.getMode() == 2 ||
					(multiPageOptions.getMode() == 3 && multiPageOptions.getTimeInterval() != null))) {
				int[] pagesToExport = multiPageOptions.getMode() == 3
						? ImageExporterBase.selectFramesByTime(pages, options.getMultiPageOptions().getTimeInterval())
						: multiPageOptions.getPages();

				// Export the selected pages one by one using the single-page logic.
				for (int pos = 0; pos < pagesToExport.length; pos++) {
					int pageNumber = pagesToExport[pos];
					int len = multipageImage.getPageCount();
					// The range is checked page by page, so pages listed before a bad number have
					// already been exported when this throws.
					if (pageNumber < 0 || pageNumber >= len) {
						throw new ArgumentException(
								StringHelper.format("Page number {0} out of range [{1}-{2})",
										new Object[]{pageNumber, 0, len}));
					}

					PageExportState metadataRecord = new PageExportState();
					metadataRecord.setTotalPages(state.getTotalPages());
					metadataRecord.setExportedPages(state.getExportedPages());
					metadataRecord.setPageNumber(pageNumber);
					metadataRecord.setExportIndex(pos);

					// Apply per-page vector options, if present
					ImageOptionsBase pageOptions = scope.applyPageOptions(pageNumber);

					// Indexing the pages array relies on its length being the same as
					// getPageCount, which the check above uses.
					this.exportPage(metadataRecord, pages[pageNumber], streams, pageOptions, actualExportArea, exportArea);

					// A single-page exporter stops after the first selected entry.
					if (this.isSinglePageOnly()) {
						break;
					}
				}
			} else {
				// The && binds tighter than the ||. A single-page exporter therefore always
				// exports the whole image, whatever its type. A layered image is exported whole
				// only when merging layers or when there are no options.
				if (TypeHelper.isInstance(multipageImage, LayeredImage.class) &&
						(multiPageOptions == null || multiPageOptions.getMergeLayers()) ||
						this.isSinglePageOnly()) {
					// Export the whole image (not only one/first page).
					this.exportPage(PageExportState.createDefault(), (Image) multipageImage, streams, options,
							actualExportArea, exportArea);
				} else {
					// Call single-page logic for all pages.
					for (int pos = 0; pos < pages.length; pos++) {
						PageExportState metadataRecord = new PageExportState();
						metadataRecord.setTotalPages(state.getTotalPages());
						metadataRecord.setExportedPages(state.getExportedPages());
						metadataRecord.setPageNumber(pos);
						metadataRecord.setExportIndex(pos);

						// Apply per-page vector options, if present
						ImageOptionsBase pageOptions = scope.applyPageOptions(pos);

						this.exportPage(metadataRecord, pages[pos], streams, pageOptions, actualExportArea, exportArea);
					}
				}
			}
		} finally {
			// Restores the caller's vector options even when a page export throws.
			scope.dispose();
		}
	}
}
