/*
 * Holds a multi-page DICOM raster image as an ObjectList of DicomPage objects, with a DicomHeader
 * whose tile count is used as the page count. One active page receives pixel writes, and pixel
 * reads through the nested RawDataAdapter also go to it. Construction either builds one blank page
 * or reads the header and an image source from a stream with CellStyleMap, then creates one
 * DicomPage per tile. Append, insert and remove update the list, each page's stored index and the
 * header tile count together. Saving writes a header through DicomImageWriter, then every page as
 * a frame in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom.CellStyleMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders.FormatImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.ImageDataFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2.DicomImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors.InvalidStateException;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/// <summary>
/// Represents a DICOM image.
/// </summary>
public final class DicomImage2 extends RasterImage3 implements MultiPageImage {
    /**
     * Parameter name reported by the range exceptions in insertPage and removePage.
     */
    private static final String pageIndexName = "pageIndex";

    //region Constructor


    /**
     * Initializes a new instance of the {@link DicomImage2} class with a single blank page.
     * The new image does not support the {@link #setPageExportingAction(PageExportingAction2)} method.
     *
     * @param width  The width of the image.
     * @param height The height of the image.
     */
    public DicomImage2(RenderContext2 context, int width, int height)
    {
        // Builds the header, the one-page list and the active page before the raw-data adapter is
        // installed, so the adapter has a page to serve.
        initBlank(width, height);
        super.setResolvedDataLoader(new RawDataAdapter(this));
    }

    /**
     * Initializes a new instance of the {@link DicomImage2} class from a stream.
     * The new image does not support the {@link #setPageExportingAction(PageExportingAction2)} method.
     *
     * @param stream   A stream that contains image data.
     * @param options - A set of loading options.
     */
    public DicomImage2(InputStream stream, ImageLoadOptions options)
    {
        // Wraps the Java stream and delegates to the Stream2 overload, which wraps it again in a
        // StreamContainer2.
        this(Stream2.fromJava(stream), options);
    }

    DicomImage2(Stream2 stream, ImageLoadOptions options)
    {
        this(new StreamContainer2(stream), options);
    }

    /**
     * Initializes a new instance of the {@link DicomImage2} class from a stream.
     * The new image does not support the {@link #setPageExportingAction(PageExportingAction2)} method.
     *
     * @param stream A stream that contains image data.
     */
    public DicomImage2(InputStream stream)
    {
        this(Stream2.fromJava(stream));
    }

    DicomImage2(Stream2 stream)
    {
        // With no options given, a default ImageLoadOptions is used.
        this(stream, new ImageLoadOptions());
    }

    private DicomImage2(StreamContainer2 stream, ImageLoadOptions options)
    {
        // Null options are replaced by defaults and applied only after loading; non-null options
        // are applied both before and after loadPages.
        if (options == null)
        {
            options = new ImageLoadOptions();
        }
        else
        {
            applyLoadOptions(options);
        }
        super.setResolvedDataLoader(new RawDataAdapter(this));
        // The container must be set before loadPages, which reads its stream and throws if that
        // stream is null.
        setDataStreamContainer(stream);
        loadPages(options);
        applyLoadOptions(options);
    }

    /**
     * Factory that exposes the private container-based constructor.
     */
    public static DicomImage2 create(StreamContainer2 stream, ImageLoadOptions options)
    {
        return new DicomImage2(stream, options);
    }
    //endregion

    //region Properties

    /// <summary>
    /// Gets the pageCount of the image.
    /// </summary>
    /// <inheritdoc/>
    public int getPageCount()
    {
        // The count comes from the header tile count, not the list size; appendPage, insertPage
        // and removePage adjust both.
        return getDicomHeader().getTileCount();
    }


    /// <summary>
    /// Gets the collection of pages in the DICOM image.
    /// </summary>
    /// <inheritdoc/>
    public RasterImage2[] getPages()
    {
        // Returns null when no page list was ever built; otherwise copies the pages in list order
        // into an array sized by the page count.
        if (pages == null)
            return null;
        RasterImage2[] array = new RasterImage2[getPageCount()];
        int i = 0;
        Iterator<DicomPage> enumerator = pages.iterator();
        try
        {
            while (enumerator.hasNext())
                array[i++] = (RasterImage2)enumerator.next();
        }
        finally
        {
            // The iterator is disposed in the finally block only when it implements Disposable.
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
        return array;
    }

    @Override
    @Deprecated
    public RasterImage2 getDefaultPage()
    {
        // Deprecated alias that follows the active page, so it changes with setActivePage and
        // removePage.
        return getActivePage();
    }

    /// <summary>
    /// Gets the header of the image.
    /// </summary>
    private DicomHeader dicomHeader = DicomHeader.create();

    /**
     * The field initializer's header is replaced by a new one in both initBlank and loadPages.
     */
    public final DicomHeader getDicomHeader()
    {
        return dicomHeader;
    }

    /**
     * Gets a collection of {@linkplain DicomPage DICOM pages}.
     */
    public final DicomPage[] getPageArray()
    {
        verifyNotDisposed();
        // Throws if disposed, then returns the pages as a new array in list order.
        return pages.toArray(new DicomPage[0]);
    }

    /**
     * List position matches each page's stored index, because insertPage and removePage renumber
     * pages after every change.
     */
    private ObjectList<DicomPage> pages;

    /**
     * Gets the active page.
     */
    public final DicomPage getActivePage()
    {
        verifyNotDisposed();
        return activePage;
    }

    /**
     * Sets the active page.
     */
    public final void setActivePage(DicomPage value)
    {
        verifyNotDisposed();
        // Rejects null, and rejects any page whose container is not this exact instance, checked
        // by reference.
        if (value == null)
            throw new ArgumentNullException("ActivePage");
        if (value.getContainer() != this)
            throw new InvalidStateException("The active page cannot be set as it belongs to another image.");
        activePage = value;
    }

    /**
     * Target of pixel writes and raw-data reads; becomes null when removePage removes the last
     * page.
     */
    private DicomPage activePage;

    /**
     * Gets the index of the active page.
     */
    public final int getActivePageIndex()
    {
        verifyNotDisposed();
        DicomPage page = getActivePage();
        // Returns -1 when there is no active page, for example after the only page has been
        // removed.
        return page != null ? page.getPageIndex() : -1;
    }

    /// <summary>
    /// Gets the file format constant of the image.
    /// </summary>
    public long getFileFormat()
    {
        // Fixed format constant returned for every DICOM image.
        return 8192L;
    }

    /// <summary>
    /// Gets a value indicating whether the image contains alpha channel.
    /// </summary>
    public boolean hasAlpha()
    {
        return super.hasAlpha();
    }

    /// <summary>
    /// Gets or sets the action that occurs when a page of this (multi-page) raster image is exported.
    /// Always null for {@link DicomImage2}, and setting is not supported for this class.
    /// </summary>
    public PageExportingAction2 getPageExportingAction()
    {
        // Batch export is not offered: the getter always yields null and the setter below always
        // throws.
        return null;
    }

    public void setPageExportingAction(PageExportingAction2 value)
    {
        throw new NotSupportedException("DicomImage does not support batch export mode.");
    }

    //endregion

    //region Properties
    private FormatImage imageSource;

    /**
     * Set by loadPages from the CellStyleMap reader, null for blank images, and disposed in
     * releaseManagedResources.
     */
    public final FormatImage getImageSource()
    {
        return imageSource;
    }

    //endregion

    //region Methods

    /**
     * Adds the specified image to a new page of the current image.
     */
    public final void addPage(RasterImage4 page)
    {
        if (page == null)
            throw new ArgumentNullException("page");
        // A blank page is appended first, then the source's pixels over its full bounds are copied
        // in; a 100 by 50 source copies 5000 ARGB values.
        DicomPage dicomPage = appendPage();
        Rectangle2 rect = page.getBounds();
        dicomPage.saveArgb32Pixels(rect, page.loadArgb32Pixels(rect));
    }

    /**
     * Saves all pages and the image to the data stream of the current image container.
     */
    public final void savePages(String basePath, ImageOptionsBase2 options)
    {
        verifyNotDisposed();
        // Output names join a 1-based counter with basePath, so the first page uses 1 and the
        // third uses 3.
        int i = 1;
        for (DicomPage page : getPageArray())
        {
            page.save(StringUtils.join(new String[]{IntUtils.formatInt(i++), basePath}), options);
        }
        // After every page is saved, the image's data stream is replaced with the container's
        // current stream.
        replaceDataStream(getDataStreamContainer().getStream());
    }

    /// <summary>
    /// Setting the resolution is not supported; this method always throws.
    /// </summary>
    /// <param name="horizontalResolution">The new horizontal resolution.</param>
    /// <param name="verticalResolution">The new vertical resolution.</param>
    @Override
    public void setResolution(double horizontalResolution, double verticalResolution)
    {
        // Resolution changes are refused for every call.
        throw new NotImplementedException("The method is not implemented");
    }

    public final void resizeAllPages(int newWidth, int newHeight, int resizeType)
    {
        verifyNotDisposed();
        // Scale factors are taken from the image size and applied to each page size; a 200-pixel
        // image resized to 100 gives 0.5, so a 150-pixel page yields 75.5 before rounding.
        double widthKoef = (double)newWidth / (double)getWidth();
        double heightKoef = (double)newHeight / (double)getHeight();
        for (DicomPage page : getPageArray())
        {
            // Adding 0.5 before rounding pushes results upward; each page is then resized on its
            // own with the same resize type.
            int resizeWidth = TypeHelper.round((widthKoef * (double)page.getWidth() + 0.5));
            int resizeHeight = TypeHelper.round((heightKoef * (double)page.getHeight() + 0.5));
            page.resize(resizeWidth, resizeHeight, resizeType);
        }
    }

    /**
     * Appends a new page.
     *
     * @return The page appended.
     */
    public final DicomPage appendPage()
    {
        verifyNotDisposed();
        DicomPage page = DicomPage.create(this);
        // The new page takes the current tile count as its index, which places it at the end; the
        // count is raised only after that.
        page.setPageIndex(dicomHeader.getTileCount());
        dicomHeader.setTileCount(dicomHeader.getTileCount() + 1);
        pages.addItem(page);
        return page;
    }

    /// <summary>
    /// Inserts a page.
    /// </summary>
    /// <param name="pageIndex">Index of the page. 0-based.</param>
    /// <returns>The page inserted.</returns>
    public final DicomPage insertPage(int pageIndex)
    {
        verifyNotDisposed();
        // Indexes from 0 up to the page count are valid, and an index equal to the count inserts
        // at the end.
        if (pageIndex < 0)
            throw new ArgumentOutOfRangeException(pageIndexName, "Page index is less than 0.");
        if (pageIndex > getPageCount())
            throw new ArgumentOutOfRangeException(pageIndexName, "Page index is greater than PageCount.");
        DicomPage page = DicomPage.create(this);
        // The new page goes into the list first, and the loop below then assigns its index along
        // with the indexes of the pages after it.
        pages.insertItem(pageIndex, page);
        int i = 0;
        Iterator<DicomPage> enumerator = pages.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                DicomPage x = (DicomPage)enumerator.next();
                // Each page at or after the insert point gets its list position as its index;
                // inserting at 1 into three pages gives the new page 1 and moves the old pages 1
                // and 2 to 2 and 3.
                if (i++ >= pageIndex)
                    x.setPageIndex(i - 1);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
        // The tile count is raised after renumbering, so getPageCount matches the list again.
        dicomHeader.setTileCount(dicomHeader.getTileCount() + 1);
        return page;
    }

    /// <summary>
    /// Removes a page.
    /// </summary>
    /// <param name="pageIndex">Index of the page. 0-based.</param>
    public final void removePage(int pageIndex)
    {
        verifyNotDisposed();
        if (pageIndex < 0)
            throw new ArgumentOutOfRangeException(pageIndexName, "Page index is less than 0.");
        if (pageIndex >= getPageCount())
            throw new ArgumentOutOfRangeException(pageIndexName, "Page index is equal to or greater than PageCount.");
        // Records the active index before removal so the code can later tell whether the active
        // page was the one removed.
        int old = getActivePageIndex();
        // The page is disposed before it leaves the list.
        pages.getItem(pageIndex).dispose();
        pages.removeAt(pageIndex);
        dicomHeader.setTileCount(dicomHeader.getTileCount() - 1);
        int i = 0;
        Iterator<DicomPage> enumerator = pages.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                DicomPage x = (DicomPage)enumerator.next();
                // Pages after the removed position shift down by one; removing index 1 of four
                // pages makes the old 2 and 3 into 1 and 2.
                if (i++ >= pageIndex)
                    x.setPageIndex(i - 1);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
        // If the active page was removed, the first page becomes active, or null when none remain;
        // otherwise the same page object stays active even if its index changed.
        if (old == pageIndex)
            activePage = dicomHeader.getTileCount() > 0 ? pages.getItem(0) : null;
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight)
    {
        // Intentionally does nothing.
    }

    @Override
    protected void savePixelsInternal(Rectangle2 rectangle, int[] rawArgb32Pixels)
    {
        // Writes go only to the active page and are dropped without error when there is none.
        verifyNotDisposed();
        DicomPage page = getActivePage();
        if (page == null)
            return;
        page.saveArgb32Pixels(rectangle, rawArgb32Pixels);
    }

    @Override
    protected void saveData(Stream2 newStream)
    {
        // A render context is created for each save and closed in the finally block even if
        // writing throws.
        RenderContext2 renderContext = ImageDataFactory.createDefault();

        try
        {
            // The writer is given the image bounds, multi-page options and page count, writes its
            // header, and then takes one frame per page in list order.
            DicomImageWriter writer = new DicomImageWriter(newStream, getBounds(), getMultiPageOptions(), renderContext, getPageCount());
            writer.save();
            Iterator<DicomPage> enumerator = pages.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    writer.writeFrame((DicomPage)enumerator.next());
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
            writer.close();
        }
        finally
        {
            renderContext.close();
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // The image source from loading is disposed before the base class releases its own
        // resources.
        if (imageSource != null)
        {
            imageSource.dispose();
        }

        super.releaseManagedResources();
    }

    private void loadPages(ImageLoadOptions options)
    {
        // A container without a stream is rejected before any reading.
        if (getDataStreamContainer().getStream() == null)
        {
            throw new ArgumentNullException("The stream is null.");
        }
        this.dicomHeader = DicomHeader.create();
        // The tile count starts at 1 before the header is read; the page count is then taken from
        // the header only when it is positive, so a count of zero still produces one page.
        getDicomHeader().setTileCount(1);
        CellStyleMap cellStyleMap = new CellStyleMap(getDataStreamContainer().getStream(), this.dicomHeader);

        cellStyleMap.read();
        this.imageSource = cellStyleMap.getImage();
        int count = 1;
        if (this.getDicomHeader().getTileCount() > 0)
        {
            count = this.getDicomHeader().getTileCount();
        }

        // Each page is created with its position as its index, together with the load options.
        this.pages = new ObjectList<>(count);
        for (int i = 0; i < count; i++)
        {
            this.pages.addItem(new DicomPage(this, i, options));
        }

        // The first page becomes active after loading.
        this.activePage = this.pages.getItem(0);
    }

    private void initBlank(int width, int height)
    {
        // A blank image is a new header sized width by height with one tile, and a single page at
        // index 0 that is also active.
        dicomHeader = DicomHeader.create();
        dicomHeader.setWidth(width);
        dicomHeader.setHeight(height);
        dicomHeader.setTileCount(1);
        activePage = DicomPage.create(this);
        activePage.setPageIndex(0);
        ObjectList<DicomPage> list = new ObjectList<>();
        list.addItem(activePage);
        pages = list;
    }

    //endregion


    /**
     * Rotates the current raster image.
     *
     * @param angle      The clockwise rotation angle in degrees.
     * @param resizeProportionally Sets whether the resulting image should be proportionally resized.
     * @param backgroundColor      The color to fill the remaining image areas.
     *                             Used only if the image is left unproportional.
     */

    @Override
    public void rotate(float angle, boolean resizeProportionally, Color2 backgroundColor)
    {
        // This override and every override below it, down to cacheData, pass their arguments
        // unchanged to the base class.
        super.rotate(angle, resizeProportionally, backgroundColor);
    }

    @Override
    public void resize(int newWidth, int newHeight, int method)
    {
        super.resize(newWidth, newHeight, method);
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int method)
    {
        super.resizeWidthProportionally(newWidth, method);
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int method)
    {
        super.resizeHeightProportionally(newHeight, method);
    }

    @Override
    public void rotateFlip(int rotateFlipType)
    {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, ColorPalette3 palette)
    {
        super.dither(ditheringMethod, bitsPerPixel, palette);
    }

    @Override
    public void crop(Rectangle2 rectangle)
    {
        super.crop(rectangle);
    }

    @Override
    public void crop(int left, int right, int top, int bottom)
    {
        super.crop(left, right, top, bottom);
    }

    @Override
    public void binarizeFixed(byte fixedThreshold)
    {
        super.binarizeFixed(fixedThreshold);
    }

    @Override
    public void binarizeOtsu()
    {
        super.binarizeOtsu();
    }

    @Override
    public void binarizeBradley(double brightness, int windowSize)
    {
        super.binarizeBradley(brightness, windowSize);
    }

    @Override
    public void grayscale()
    {
        super.grayscale();
    }

    @Override
    public void adjustGamma(float gamma)
    {
        super.adjustGamma(gamma);
    }

    @Override
    public void adjustGamma(float gammaRed, float gammaGreen, float gammaBlue)
    {
        super.adjustGamma(gammaRed, gammaGreen, gammaBlue);
    }

    @Override
    public void adjustBrightness(int correctionFactor)
    {
        super.adjustBrightness(correctionFactor);
    }

    @Override
    public void adjustContrast(float correctionFactor)
    {
        super.adjustContrast(correctionFactor);
    }

    @Override
    public void filter(Rectangle2 rectangle, Model filterOptions)
    {
        super.filter(rectangle, filterOptions);
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions)
    {
        super.resize(newWidth, newHeight, quantizationOptions);
    }

    @Override
    public void save(Stream2 stream, ImageOptionsBase2 options, Rectangle2 rectangle)
    {
        super.save(stream, options, rectangle);
    }

    @Override
    public void cacheData()
    {
        super.cacheData();
    }
    //endregion

    //region Nested Type: RawDataAdapter

    private static class RawDataAdapter implements RawDataProvider
    {
        //region Constructor
        public RawDataAdapter(DicomImage2 container)
        {
            // Only a weak reference to the owning image is stored, so the adapter alone does not
            // keep the image reachable.
            owner = new WeakReference<>(container);
        }
        //endregion

        //region Fields
        private final WeakReference<DicomImage2> owner;
        //endregion

        //region IRawDataAdapter Members

        public final boolean isRawDataAvailable()
        {
            // Reads the active page field directly, without a disposal check, and reports no raw
            // data when there is no active page.
            DicomPage activePage = owner.get().activePage;
            return activePage != null && activePage.isRawDataAvailable();
        }

        public final RawDataSettings2 getRawDataSettings()
        {
            // Returns null settings when there is no active page.
            DicomPage activePage = owner.get().activePage;
            return activePage != null ? activePage.getRawDataSettings() : null;
        }

        public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor pixelProcessor)
        {
            // Checks disposal first, then does nothing when there is no active page, so the
            // caller's processor is never invoked.
            owner.get().verifyNotDisposed();
            DicomPage page = owner.get().activePage;
            if (page == null)
                return;
            page.loadPartialArgb32Pixels(rectangle, pixelProcessor);
        }

        public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor regionProcessor)
        {
            // Same disposal check and no-page early return as the partial pixel load; otherwise
            // the active page handles the raw-data request.
            owner.get().verifyNotDisposed();
            DicomPage page = owner.get().activePage;
            if (page == null)
                return;
            page.loadRawData(rectangle, settings, regionProcessor);
        }
        //endregion
    }
    //endregion
}
