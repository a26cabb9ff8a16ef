/*
 * Validates an export request, works out the rectangle to export, and drives a subclass through a
 * fixed sequence of hooks to write a raster, render-context or multi-page image to a stream.
 * exportCore picks one of three paths: a single pass through exportSingle, a per-page loop through
 * exportPages for multi-page images, or one exportPage call for anything else. Each path is
 * bracketed by beginExport and endExport. endExport sits in a finally block, so it runs whenever
 * beginExport has returned, even if writing fails. Page selection options choose which pages are
 * written, and per-page vector options are swapped into the shared options object and restored
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PageCollection2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.PivotViewData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageSelection;
import com.belvovio.editor.internal.c.a.pd.internal.intrange.IntRange2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public abstract class ImageExporterBase implements ImageExporter
{
    /**
     * Image of the export in progress. It is overwritten by each exportCore call before any hook
     * runs, so subclasses can read it from beginExport onward.
     */
    private RasterImage2 image;
    /**
     * Bounds of the image being exported, taken from the image itself rather than from the
     * rectangle passed to exportCore.
     */
    private Rectangle2 bounds = new Rectangle2();

    /**
     * Subclasses return false to make exportCore reject multi-page images that carry a page
     * exporting action.
     */
    protected boolean supportsBatchExport()
    {
        return true;
    }

    /**
     * Name inserted into the NotSupportedException message when batch export is refused.
     */
    protected abstract String getFormatName();

    protected final RasterImage2 getImage()
    {
        return image;
    }

    protected final Rectangle2 getBounds()
    {
        return bounds;
    }

    @Override
    public void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 options)
    {
        // An empty rectangle makes exportCore fall back to the image's own bounds.
        exportCore(image, Stream2.fromJava(stream), options, Rectangle2.getEmpty());
    }

    @Override
    public void export(RasterImage2 image, OutputStream stream, ImageOptionsBase2 options, Rectangle2 bounds)
    {
        exportCore(image, Stream2.fromJava(stream), options, bounds);
    }

    /**
     * Exports the image to the specified stream with the specified export options.
     *
     * @param image      The image to export.
     * @param stream     The stream.
     * @param optionsBase export options.
     */
    public final void exportImage(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase)
    {
        // A null image still reaches exportCore with null bounds, and the image null check there
        // throws before the bounds are used.
        exportCore(image, stream, optionsBase, image != null ? image.getBounds() : null);
    }

    /**
     * Exports the image to the specified stream with the specified export options.
     *
     * @param image      The image to export.
     * @param stream     The stream.
     * @param optionsBase export options.
     * @param bounds     The bounds.
     */
    public final void exportCore(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        if (optionsBase == null)
        {
            throw new ArgumentNullException("optionsBase");
        }

        // Only these three image kinds are accepted. Anything else fails before any hook runs or
        // the stream is used.
        if (!TypeHelper.isInstanceOf(image, RasterImage4.class)
                && !TypeHelper.isInstanceOf(image, PageCollection2.class)
                && !TypeHelper.isInstanceOf(image, RenderContext2.class))
        {
            throw new ArgumentException("The type of exported image is not supported.");
        }

        Rectangle2 realBounds;
        // realBounds is replaced step by step below, and later rules override earlier ones, so the
        // last matching rule wins.
        realBounds = bounds.Clone();
        this.image = image;
        this.bounds = image.getBounds();
        // Empty caller bounds mean the whole image, as with the export overload that takes no
        // bounds.
        if (realBounds.isEmpty())
        {
            realBounds = this.bounds;
        }

        // For a render context the caller's bounds are ignored and the image bounds are used.
        if (TypeHelper.isInstanceOf(image, RenderContext2.class))
        {
            realBounds = image.getBounds().Clone();
        }

        // A non-empty vector page size keeps left and top but replaces width and height with the
        // page size plus a border on each side, rounded half to even. For example, width 595.5
        // with border 10 gives 615.5, which rounds to 616.
        if (image instanceof RenderContext2
                && optionsBase.getVectorRasterizationOptions() != null
                && !optionsBase.getVectorRasterizationOptions().getPageSize().isEmpty())
        {
            realBounds = new Rectangle2(realBounds.getLeft(),
                    realBounds.getTop(),
                    TypeHelper.toInt((ExtendedMath.roundToEven(optionsBase.getVectorRasterizationOptions().getPageSize().getWidth() + optionsBase.getVectorRasterizationOptions().getBorderX() * 2))),
                    TypeHelper.toInt((ExtendedMath.roundToEven(optionsBase.getVectorRasterizationOptions().getPageSize().getHeight() + optionsBase.getVectorRasterizationOptions().getBorderY() * 2))));
        }

        // A non-empty empty region in the page selection overrides every earlier choice of bounds.
        PageSelection multiPageOptions = optionsBase.getMultiPageOptions();
        if (multiPageOptions != null && !multiPageOptions.getEmptyRegion().isEmpty())
        {
            realBounds = multiPageOptions.getEmptyRegion();
        }

        // Decided by the subclass. When true, page selection and the batch check are skipped
        // entirely.
        boolean singlePass = useSinglePass(image, optionsBase);

        if (singlePass)
        {
            // Single pass gets a default one-page state. beginExport and endExport receive
            // separate default instances, so values stored in the first are not seen by the
            // second.
            beginExport(image, stream, optionsBase, ExportPageState.createDefault(), realBounds, true);
            try
            {
                exportSingle(image, stream, optionsBase, realBounds);
            }
            finally
            {
                endExport(true, ExportPageState.createDefault());
            }
        }
        else if (image instanceof MultiPageImage)
        {
            // Batch mode is refused before beginExport is called, so no hook has run when this
            // exception is thrown.
            if (((MultiPageImage) image).getPageExportingAction() != null
                    && !supportsBatchExport())
            {
                throw new NotSupportedException(StringUtils.format("{0} image exporter does not support batch export mode. " +
                                "Please make sure that PageExportingAction property of the exported image has null value.",
                        new Object[]{getFormatName()}));
            }

            // The shared state records the total page count and how many pages the selection will
            // write. exportPages copies both into each per-page state.
            ExportPageState state = new ExportPageState();
            state.setPageCount(((MultiPageImage) image).getPageCount());
            state.setExportedCount(countPages((MultiPageImage) image, optionsBase));
            beginExport(image, stream, optionsBase, state, realBounds, false);
            try
            {
                // The original caller bounds are passed along as the full bounds, next to the
                // resolved realBounds.
                exportPages(state, (MultiPageImage) image, stream, optionsBase, realBounds, bounds);
            }
            finally
            {
                endExport(false, state);
            }
        }
        else
        {
            beginExport(image, stream, optionsBase, ExportPageState.createDefault(), realBounds, false);
            try
            {
                // A non-multi-page image is written as one page with default state.
                exportPage(ExportPageState.createDefault(), image, stream, optionsBase, realBounds, bounds);
            }
            finally
            {
                endExport(false, ExportPageState.createDefault());
            }
        }
    }

    /**
     * Chooses between exportSingle and the page-based paths.
     */
    protected abstract boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 optionsBase);

    /**
     * Queried by exportPages. When true, the all-pages loop is replaced by a single call for the
     * whole image, and the indexed loop stops after its first page.
     */
    protected abstract boolean shouldStop();

    protected abstract void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds);

    /**
     * Writes one page. bounds is the resolved export rectangle and fullBounds is the rectangle
     * originally passed to exportCore.
     */
    protected abstract void exportPage(ExportPageState pageState, RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds, Rectangle2 fullBounds);

    /**
     * Called once before any page is written; the default does nothing.
     */
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, ExportPageState pageState, Rectangle2 bounds, boolean singlePass)
    {
    }

    /**
     * Called once after writing, including when writing threw; the default does nothing.
     */
    protected void endExport(boolean singlePass, ExportPageState pageState)
    {
    }

    /**
     * Counts the pages exportPages will write, using the same mode tests so the two agree.
     */
    private static int countPages(MultiPageImage pageCollection, ImageOptionsBase2 optionsBase)
    {
        if (optionsBase.getMultiPageOptions() != null)
        {
            // Modes 0 and 2 list pages explicitly. Duplicates in the list are counted, and
            // written, more than once.
            if (optionsBase.getMultiPageOptions().getMode() == 0
                    || optionsBase.getMultiPageOptions().getMode() == 2)
            {
                return optionsBase.getMultiPageOptions().getPageIndexes().length;
            }
            if (optionsBase.getMultiPageOptions().getMode() == 3
                    && optionsBase.getMultiPageOptions().getRange() != null)
            {
                // Mode 3 counts as a selection only when a range is set; otherwise the count falls
                // through to all pages.
                return selectPageIndices(pageCollection.getPages(), optionsBase.getMultiPageOptions().getRange()).length;
            }
        }

        return pageCollection.getPageCount();
    }

    // Selects the pages whose accumulated frame time lies within the range.
    private static int[] selectPageIndices(RasterImage2[] pages, IntRange2 range)
    {
        // Running start time of the current page. Each page is tested against the range before its
        // own frame time is added. With frame times 100, 100, 100 and range 50 to 150, page 0
        // starts at 0 and is skipped, page 1 starts at 100 and is kept, and page 2 starts at 200
        // and is skipped, giving [1].
        int time = 0;
        IntSet selectedPages = new IntSet(pages.length);
        for (int i = 0; i < pages.length; i++)
        {
            if (range.getStart() <= time && time <= range.getEnd())
            {
                selectedPages.add(i);
            }

            // Pages that are not animation frames add no time, so they share the start time of the
            // page before them.
            ApngFrame2 apngFrame = TypeHelper.tryCast(pages[i], ApngFrame2.class);
            if (apngFrame != null)
            {
                time += apngFrame.getFrameTime();
            }
        }

        return selectedPages.toArray();
    }

    /**
     * Writes the selected pages one at a time, all with the same stream and bounds. The options
     * object may be altered per page and is restored in the finally block.
     */
    private void exportPages(ExportPageState state, MultiPageImage multiPageImage, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds, Rectangle2 fullTotalBounds)
    {
        VectorOptionsRestorer vectorOptionsRestorer = new VectorOptionsRestorer(optionsBase);
        try
        {
            PageSelection pages = optionsBase.getMultiPageOptions();
            // Takes the all-pages path when there is no selection, or when its mode is not one of
            // the index or range modes that countPages also recognizes.
            if (pages == null ||
                    (pages.getMode() != 0
                            && pages.getMode() != 2
                            && !(pages.getMode() == 3
                            && pages.getRange() != null)))
            {
                // The whole image is exported once instead of page by page in two cases: a pivot
                // view whose selection is absent or modified, or a subclass that asks to stop.
                if ((!TypeHelper.isInstanceOf(multiPageImage, PivotViewData.class)
                        || (pages != null && !pages.isModified()))
                        && !shouldStop())
                {
                    RasterImage2[] imagePages = multiPageImage.getPages();
                    for (int i = 0; i < imagePages.length; i++)
                    {
                        // Each page gets its own state; in this path the page index and the batch
                        // index are the same.
                        ExportPageState currentPageState = new ExportPageState();
                        currentPageState.setPageCount(state.getPageCount());
                        currentPageState.setExportedCount(state.getExportedCount());
                        currentPageState.setPageIndex(i);
                        currentPageState.setBatchIndex(i);

                        ImageOptionsBase2 pageOptions = vectorOptionsRestorer.optionsForPage(i);
                        exportPage(currentPageState, imagePages[i], stream, pageOptions, bounds, fullTotalBounds);
                    }
                }
                else
                {
                    // Exports the whole multi-page image as a single page with default one-page
                    // state, relying on it also being a RasterImage2.
                    exportPage(ExportPageState.createDefault(), (RasterImage2) multiPageImage, stream, optionsBase, bounds, fullTotalBounds);
                }
            }
            else
            {
                // Range mode recomputes the time selection here, the same way countPages did.
                int[] indices = pages.getMode() == 3
                        ? selectPageIndices(multiPageImage.getPages(), optionsBase.getMultiPageOptions().getRange())
                        : pages.getPageIndexes();
                for (int i = 0; i < indices.length; i++)
                {
                    int pageIndex = indices[i];
                    int actualPageCount = multiPageImage.getPageCount();
                    // Indexes are checked only as they are reached, so pages before an invalid
                    // index are already written when the exception is thrown. For example, index 5
                    // with 3 pages reports "Page number 5 out of range [0-3)".
                    if (pageIndex < 0 || pageIndex >= actualPageCount)
                    {
                        throw new ArgumentException(StringUtils.format("Page number {0} out of range [{1}-{2})",
                                new Object[]{Integer.valueOf(pageIndex), Integer.valueOf(0), Integer.valueOf(actualPageCount)}));
                    }

                    ExportPageState currentPageState = new ExportPageState();
                    currentPageState.setPageCount(state.getPageCount());
                    currentPageState.setExportedCount(state.getExportedCount());
                    currentPageState.setPageIndex(pageIndex);
                    // The batch index is the position within the selection, and the page index is
                    // the page in the image. For indexes [4, 1], the second call gets page 1,
                    // batch 1.
                    currentPageState.setBatchIndex(i);

                    ImageOptionsBase2 pageOptions = vectorOptionsRestorer.optionsForPage(pageIndex);

                    exportPage(currentPageState, multiPageImage.getPages()[pageIndex], stream, pageOptions, bounds, fullTotalBounds);

                    // Checked after each page, so a non-empty selection always writes at least one
                    // page.
                    if (shouldStop())
                    {
                        break;
                    }
                }
            }
        }
        finally
        {
            // Restores the original vector options even when a page export throws.
            vectorOptionsRestorer.dispose();
        }
    }

    // Switches the vector rasterization options per page and restores the original ones on dispose.
    private static class VectorOptionsRestorer implements Disposable
    {
        private final ImageOptionsBase2 options;
        private final PageOptions savedVectorOptions;

        public VectorOptionsRestorer(ImageOptionsBase2 options)
        {
            this.options = options;
            savedVectorOptions = options.getVectorRasterizationOptions();
        }

        /**
         * Mutates and returns the same options object. When time intervals are set, the array
         * needs an entry at every page index used, and the options stay switched until the next
         * call or dispose.
         */
        public final ImageOptionsBase2 optionsForPage(int pageIndex)
        {
            PageSelection pageOptions = options.getMultiPageOptions();
            if (pageOptions != null && pageOptions.getTimeIntervals() != null)
            {
                options.setVectorRasterizationOptions(pageOptions.getTimeIntervals()[pageIndex]);
            }

            return options;
        }

        @Override
        public final void dispose()
        {
            options.setVectorRasterizationOptions(savedVectorOptions);
        }
    }

    /**
     * Per-page counters handed to the hooks: total pages, pages to write, page index in the image,
     * and position in the batch.
     */
    protected static class ExportPageState
    {
        private int pageCount;
        private int exportedCount;
        private int pageIndex;
        private int batchIndex;

        public final int getPageCount()
        {
            return pageCount;
        }

        public final void setPageCount(int value)
        {
            pageCount = value;
        }

        public final int getExportedCount()
        {
            return exportedCount;
        }

        public final void setExportedCount(int value)
        {
            exportedCount = value;
        }

        public final int getPageIndex()
        {
            return pageIndex;
        }

        public final void setPageIndex(int value)
        {
            pageIndex = value;
        }

        public final int getBatchIndex()
        {
            return batchIndex;
        }

        public final void setBatchIndex(int value)
        {
            batchIndex = value;
        }

        /**
         * State for a lone page: page one of one, at index zero.
         */
        public static ExportPageState createDefault()
        {
            ExportPageState pageState = new ExportPageState();
            pageState.pageCount = 1;
            pageState.exportedCount = 1;
            pageState.batchIndex = 0;
            pageState.pageIndex = 0;
            return pageState;
        }
    }
}
