/*
 * Loads a multipage document from a stream and exposes its pages as CachedImage objects.
 * Construction checks the stream's signature, parses the block tree into the header, builds a page
 * for each qualifying nested container, then makes the first page active. Selecting a page
 * recomputes the previous and next neighbours, clears thumbnails of all other pages and starts a
 * low-priority thread that preloads the neighbours' colour maps. Property setters raise change
 * events through changeHandler, which the changeHandlers field installs during construction.
 * Disposal stops that thread, disposes every page and drops all page references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ImageListUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.WeakImageDataSource;
import com.belvovio.editor.internal.imaging.internal.blocks.ChannelInfoBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.GlobalAngleBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.NestedBlockContainer;
import com.belvovio.editor.internal.imaging.internal.blocks.LayerRecordsBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.MatrixBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerproviders.LayerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.djvu.DjvuAnnotations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.ItemCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStateException;
import com.belvovio.editor.internal.c.a.i.internal.core.Action;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/// Represents a DjVu image.
public final class DjvuImage2 extends RasterImage3 {
    /**
     * Set to 0 during initialize; only setIdentifier changes it, and it raises an Identifier event
     * only when the value really changes.
     */
    private int identifier;
    /**
     * Root of the parsed block tree, built by initHeader from the data reader; getDirectory,
     * getAnnotations, findBlock and buildPages all search its children.
     */
    private NestedBlockContainer header;
    /**
     * Found lazily by getDirectory; stays null, and is searched for again on every call, when the
     * header has no channel-info block.
     */
    private ChannelInfoBlock directory;
    /**
     * Found lazily among the header children; loadPages replaces a missing one with a
     * DjvuAnnotations instance.
     */
    private LayerProvider annotations;

    /**
     * Pages in document order, assigned by buildPages through setPages; set to null on disposal.
     */
    private CachedImage[] pages;

    /**
     * Previous and next are recomputed by updateNeighborPages whenever the active page changes;
     * first and last are set once in loadPages.
     */
    private CachedImage activePage;
    private CachedImage firstPage;
    private CachedImage lastPage;
    private CachedImage nextPage;
    private CachedImage previousPage;

    private BinaryReader2 dataReader;
    private Stream2 stream;
    /**
     * Thread started by the most recent startBackgroundUpdate; disposal aborts and joins it.
     */
    private ManagedThread backgroundTask;

    /**
     * Target of raisePropertyChanged; the ChangeHandlerHolder constructor assigns it a
     * ChangeHandlerImpl.
     */
    PropertyChangedEventHandler changeHandler;
    /**
     Occurs after an image property has been changed.
     */

    public final cachedSlot4<PropertyChangedEventHandler> changeHandlers = new ChangeHandlerHolder(this);

    /**
     Initializes a new instance of the {@link DjvuImage2} class from a stream.

     @param stream The stream containing the image data.
     */
    public DjvuImage2(final java.io.InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    DjvuImage2(final Stream2 stream) {
        this(stream, null);
    }

    /**
     Initializes a new instance of the {@link DjvuImage2} class from a DJVU document stream.

     @param stream The stream which contains DJVU document data.
     @see ImageLoadOptions
     */
    public DjvuImage2(final java.io.InputStream stream, final ImageLoadOptions options) {
        this(Stream2.fromJava(stream), options);
    }

    /**
     Initializes a new instance of the {@link DjvuImage2} class from a DJVU document stream.

     @param stream The stream which contains DJVU document data.
     @see ImageLoadOptions
     */
    public DjvuImage2(final Stream2 stream, final ImageLoadOptions options) {
        // initialize parses the whole document and builds the pages; the dimensions are read
        // afterwards, and the one-element array lets readDimensions hand back a value, which is
        // then copied into the inherited dimensions field.
        initialize(stream, options);

        // read the image dimensions from the stream
        long[] ds = {dimensions};
        RasterImage2.readDimensions(ds, stream);
        dimensions = ds[0];
    }

    /**
     Gets the identifier of the image the data should be loaded to.
     */
    public int getIdentifier() {
        return this.identifier;
    }

    private void setIdentifier(int value) {
        // Comparing first suppresses the event when nothing changes, as with the setIdentifier(0)
        // call during initialize on a fresh image.
        if (this.identifier != value) {
            this.identifier = value;
            raisePropertyChanged("Identifier");
        }
    }

    /**
     Gets the width of the active page; a document with no pages reports 0 instead of reaching
     getActivePage(), which would throw.
     */
    @Override
    public int getWidth() {
        return this.pages.length > 0 ? getActivePage().getWidth() : 0;
    }

    /**
     Gets the height of the active page; 0 for a document with no pages.
     */
    @Override
    public int getHeight() {
        return this.pages.length > 0 ? getActivePage().getHeight() : 0;
    }

    @Override
    public int getPageCount() {
        return pages.length;
    }

    @Override
    public RasterImage2[] getPages() {
        return pages;
    }

    /**
     Gets the array of cached DJVU images.
     */
    public final CachedImage[] getPageArray() {
        // Checks disposal first, which getPages does not.
        verifyNotDisposed();
        return pages;
    }

    private void setPages(CachedImage[] value) {
        // Reference comparison: the Pages event fires only when a different array instance is
        // assigned.
        if (this.getPages() != value) {
            this.pages = value;
            raisePropertyChanged("Pages");
        }
    }

    @Deprecated
    @Override
    public RasterImage2 getDefaultPage() {
        // Returns the field directly, so it yields null when no page is active, where
        // getActivePage throws.
        return activePage;
    }

    /**
     Gets the active page of the current DJVU image.
     */
    public CachedImage getActivePage() {
        verifyNotDisposed();

        // Throws rather than returning null, which is why getWidth and getHeight check the page
        // count before calling.
        if (this.activePage == null) {
            throw new ImageException("There is no active page selected.");
        }

        return this.activePage;
    }

    /**
     Sets the active page of the current DJVU image.
     */
    public void setActivePage(CachedImage value) {
        verifyNotDisposed();
        // A null argument is ignored instead of clearing the active page, and reselecting the
        // current page raises no event and starts no preload.
        if (value == null || this.activePage == value) {
            return; // skip assignemnt and event fire if bith active pages are equal
        }

        // A page with no container yet is accepted; one owned by another image is rejected before
        // any state changes.
        if (value.getContainer() == this || value.getContainer() == null) {
            this.activePage = value;
        } else {
            throw new ImageException("The active page cannot be set as it belongs to another image.");
        }

        // Order matters: the neighbours must be set before the background task runs, because that
        // task calls getPreviousPage and getNextPage, which throw while those slots are null; the
        // event comes last so listeners see the updated neighbours.
        updateNeighborPages();
        startBackgroundUpdate();
        raisePropertyChanged("ActivePage");
    }

    /**
     Gets the first page of the current DJVU image.
     */
    public CachedImage getFirstPage() {
        verifyNotDisposed();

        // Like the last, next and previous getters, this throws on an empty slot instead of
        // returning null.
        if (this.firstPage == null) {
            throw new ImageException("The first page can not be found");
        }

        return this.firstPage;
    }

    private void setFirstPage(CachedImage value) {
        if (this.firstPage != value) {
            this.firstPage = value;
            raisePropertyChanged("FirstPage");
        }
    }

    /**
     Gets the last page of the current DJVU image.
     */
    public CachedImage getLastPage() {
        verifyNotDisposed();

        if (this.lastPage == null) {
            throw new ImageException("The last page can not be found");
        }

        return this.lastPage;
    }

    private void setLastPage(CachedImage value) {
        if (this.lastPage != value) {
            this.lastPage = value;
            raisePropertyChanged("LastPage");
        }
    }

    /**
     Gets the next page of the current DJVU image.
     */
    public CachedImage getNextPage() {
        verifyNotDisposed();

        if (this.nextPage == null) {
            throw new ImageException("The next page can not be found");
        }

        return this.nextPage;
    }

    private void setNextPage(CachedImage value) {
        if (this.nextPage != value) {
            this.nextPage = value;
            raisePropertyChanged("NextPage");
        }
    }

    /**
     Gets the previous page of the current DJVU image.
     */
    public CachedImage getPreviousPage() {
        verifyNotDisposed();

        if (this.previousPage == null) {
            throw new ImageException("The previous page can not be found");
        }

        return this.previousPage;
    }

    private void setPreviousPage(CachedImage value) {
        if (this.previousPage != value) {
            this.previousPage = value;
            raisePropertyChanged("PreviousPage");
        }
    }

    /**
     Gets the nested block container of the image.
     */
    public NestedBlockContainer getHeader() {
        return this.header;
    }

    /**
     Gets the directory block whose channels describe the pages.
     */
    public ChannelInfoBlock getDirectory() {
        // The search result is cached; a missing block leaves the field null, so each later call
        // repeats the search over the header children.
        if (directory == null) {
            directory = (ChannelInfoBlock) ImageListUtils.findImage(
                    ArrayUtils.asIterable(getHeader().getChildren()),
                    BlockTypes.CHANNEL_INFO.intValue(),
                    new ColorOps.PredicateFunction() {
                        public Boolean test(DataBlock2 block) {
                            return block.getType() == BlockTypes.CHANNEL_INFO.intValue();
                        }

                        @Override
                        public Object apply(Object p1) {
                            return test((DataBlock2) p1);
                        }
                    });
        }
        return directory;
    }

    /**
     Gets a list of djvu annotations
     */
    public LayerProvider getAnnotations() {
        if (annotations == null) {
            // Same lazy lookup as getDirectory but for the layer-records block type; the found
            // block is cast to LayerRecordsBlock before it is stored.
            annotations = (LayerRecordsBlock) ImageListUtils.findImage(
                    ArrayUtils.asIterable(getHeader().getChildren()),
                    BlockTypes.LAYER_RECORDS.intValue(),
                    new ColorOps.PredicateFunction() {
                        public Boolean test(DataBlock2 block) {
                            return block.getType() == BlockTypes.LAYER_RECORDS.intValue();
                        }

                        @Override
                        public Object apply(Object o) {
                            return test((DataBlock2) o);
                        }
                    }
            );
        }
        return annotations;
    }

    private void setAnnotations(LayerProvider value) {
        // Goes through getAnnotations, so a missing value triggers a header search before the
        // comparison; unlike the other setters it raises no change event.
        if (this.getAnnotations() != value) {
            this.annotations = value;
        }
    }


    /**
     Gets the stream that contains the image data.
     */
    public Stream2 getStream() {
        return this.stream;
    }

    /**
     Gets the format of the image.
     */
    @Override
    public long getFileFormat() {
        return 1024L;
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    /**
     Loads the image from specified stream
     @param stream The stream.
     */

    public static DjvuImage2 load(final java.io.InputStream stream) {
        return load(Stream2.fromJava(stream));
    }

    /**
     Loads the image from specified stream
     @param stream The stream.
     */

    public static DjvuImage2 load(Stream2 stream) {
        return new DjvuImage2(stream, null);
    }

    /**
     Loads the image from specified stream
     @param stream The stream.
     @param loadOptions Load options to be used.
     */
    public static DjvuImage2 load(final java.io.InputStream stream, ImageLoadOptions loadOptions) {
        return load(Stream2.fromJava(stream), loadOptions);
    }

    /**
     Loads the image from specified stream
     @param stream The stream.
     @param loadOptions Load options to be used.
     */
    public static DjvuImage2 load(Stream2 stream, ImageLoadOptions loadOptions) {
        return new DjvuImage2(stream, loadOptions);
    }

    /**
     * Left empty because width and height are read from the active page rather than stored.
     */
    @Override
    protected void updateDimensions(int width, int height) {
    }

    /**
     * Reads the first four bytes from position 0 and compares them with a fixed signature; the
     * seek and the read happen under the container's sync root, so another thread sharing the
     * stream cannot move the position between them. With throwOnFail false it only reports the
     * result.
     */
    public static boolean checkHeader(StreamContainer2 cont, boolean throwOnFail) {
        final byte[] header = new byte[4];
        final Stream2 stream = cont.getBaseStream();

        synchronized (cont.getSyncRoot()) {
            stream.setPosition(0);
            // A short read leaves the trailing array entries at 0, and the comparison then fails
            // because none of the expected values is 0.
            stream.read(header, 0, header.length);
        }

        final boolean isValid = (header[0] & 0xFF) == 65
                && (header[1] & 0xFF) == 84
                && (header[2] & 0xFF) == 38
                && (header[3] & 0xFF) == 84;
        if (!isValid && throwOnFail) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("File header is invalid");
        }

        return isValid;
    }

    // finds the block of the given type whose offset matches the directory channel with the given name
    public final <TItem extends DataBlock2> TItem findBlock(Class<TItem> type, String name) {
        // Returns null when there is no directory. Otherwise it takes the first channel whose name
        // equals name, collects every header block of the requested class, and picks the one whose
        // offset is 8 greater than that channel's data offset: a channel with data offset 200
        // matches a block at offset 208.
        final ChannelInfoBlock dir = this.getDirectory();
        if (dir == null) {
            return null;
        }

        ChannelItem temp1 = ConverterFactory.ofType(ChannelItem.class, ArrayUtils.toItemList(dir.getChannels())).firstOrDefault(
                new ColorOps.PredicateFunction() {
                    public Boolean test(ChannelItem channel) {
                        return StringUtils.equals(channel.getName(), name);
                    }

                    @Override
                    public Object apply(Object p1) {
                        return test((ChannelItem) p1);
                    }

                });
        final ChannelItem channel = temp1;
        final DataBlock2[] blocks = getHeader().findItems(type);
        DataBlock2 result = null;
        // With no blocks of the requested class the search is skipped and null is returned.
        if (blocks.length > 0) {
            result = ImageListUtils.findImage(ConverterFactory.ofType(DataBlock2.class, ArrayUtils.toItemList(blocks))
                    .where(new ColorOps.PredicateFunction() {
                        public Boolean test(TItem child) {
                            return child.getOffset() - 8L == channel.getDataOffset();
                        }

                        @Override
                        public Object apply(Object p1) {
                            return test((TItem) (DataBlock2) p1);
                        }
                    }), BlockTypes.CHANNEL_INFO);
        }

        return (TItem) result;
    }

    @Override
    public void rotate(float angle, boolean bitmapCrop, Color2 backgroundColor) {
        super.rotate(angle, bitmapCrop, backgroundColor.Clone());
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        super.resize(newWidth, newHeight, resizeType);
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        super.resizeWidthProportionally(newWidth, resizeType);
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        super.resizeHeightProportionally(newHeight, resizeType);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, ColorPalette3 quantizationPalette) {
        super.dither(ditheringMethod, bitsPerPixel, quantizationPalette);
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        super.crop(rectangle.Clone());
    }

    @Override
    public void crop(int left, int right, int top, int bottom) {
        super.crop(left, right, top, bottom);
    }

    @Override
    public void binarizeFixed(byte threshold) {
        super.binarizeFixed(threshold);
    }

    @Override
    public void binarizeOtsu() {
        super.binarizeOtsu();
    }

    @Override
    public void binarizeBradley(double bradleyThreshold, int windowSize) {
        super.binarizeBradley(bradleyThreshold, windowSize);
    }

    @Override
    public void grayscale() {
        super.grayscale();
    }

    @Override
    public void adjustGamma(float gamma) {
        super.adjustGamma(gamma);
    }

    @Override
    public void adjustGamma(float redGamma, float greenGamma, float blueGamma) {
        super.adjustGamma(redGamma, greenGamma, blueGamma);
    }

    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    @Override
    public void filter(Rectangle2 rectangle, Model matrix) {
        super.filter(rectangle.Clone(), matrix);
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        super.resize(newWidth, newHeight, quantizationOptions);
    }

    @Override
    public void cacheData() {
        super.cacheData();
    }

    @Override
    protected void saveData(final Stream2 stream2) {
        throw new NotImplementedException();
    }

    @Override
    protected void savePixelsInternal(final Rectangle2 rectangle, final int[] pixels) {
        throw new NotImplementedException();
    }

    @Override
    protected boolean doUseRecursion(int sourceBitsPerPixel) {
        return true;
    }

    @Override
    protected void releaseManagedResources() {
        verifyNotDisposed();
        // The thread and page cleanup sits in try, so the base class still releases its resources
        // if stopping the thread or disposing a page throws.
        try {
            if (backgroundTask != null) {
                try {
                    // The thread is aborted only when its state reports 0, but it is joined in
                    // every case, so no preload is still reading pages when they are disposed
                    // below; a ThreadStateException from either call is swallowed.
                    if (backgroundTask.getThreadState() == 0) {
                        backgroundTask.abort();
                    }

                    backgroundTask.join();
                } catch (ThreadStateException ignored) {
                }
            }

            for (CachedImage cache : this.pages) {
                cache.dispose();
            }

            // After this the navigation getters throw their not-found errors instead of returning
            // disposed pages, and getPages returns null.
            this.pages = null;
            this.firstPage = null;
            this.lastPage = null;
            this.nextPage = null;
            this.previousPage = null;
            this.activePage = null;
        } finally {
            super.releaseManagedResources();
        }
    }


    private void loadPages(BinaryReader2 reader) {
        // The signature check throws on a mismatch, so parsing never starts on foreign data; the
        // header must be parsed before buildPages, which walks its children.
        DjvuImage2.checkHeader(new StreamContainer2(reader.getStream()), true);
        initHeader(reader);
        buildPages();
        // When the header has no layer-records block, a fresh DjvuAnnotations object is stored, so
        // getAnnotations returns non-null from then on.
        if (getAnnotations() == null) {
            this.setAnnotations(new DjvuAnnotations(this));
        }

        CachedImage[] pages = this.getPageArray();
        ItemList pageList = new ObjectList<CachedImage>(pages);

        // Setting the active page here also computes its neighbours and starts the first
        // background preload; first and last are then taken from the same list.
        this.setActivePage((CachedImage) ConverterFactory.ofType(CachedImage.class, pageList).first());
        this.setLastPage(pages.length > 0 ? (CachedImage) ConverterFactory.ofType(CachedImage.class, pageList).last() : this.getActivePage());
        this.setFirstPage(pages.length > 0 ? (CachedImage) ConverterFactory.ofType(CachedImage.class, pageList).first() : this.getActivePage());
    }

    private void buildPages() {
        // Page numbers start at 1 and increase across both loops below, so numbering follows the
        // order in which pages are added.
        int num = 1;
        ItemCollection<ChannelItem> headers = null;
        ItemCollection<MatrixBlock> matrices = new ItemCollection<>(ArrayUtils.toItemList(this.getHeader().findItems(MatrixBlock.class)));
        GlobalAngleBlock[] annotations = (GlobalAngleBlock[]) this.getHeader().findItems(GlobalAngleBlock.class);
        final ObjectList<CachedImage> list = new ObjectList<>();

        final DataBlock2[] children = this.getHeader().getChildren();

        // Two layouts: when the first child is named DJVU, the first nested container becomes a
        // page with no channel header; otherwise the directory's valid channels become the page
        // headers.
        if (children.length > 0 && "DJVU".equals(children[0].getName())) {
            for (DataBlock2 block : children) {
                if (TypeHelper.isInstanceOf(block, NestedBlockContainer.class)) {
                    NestedBlockContainer container = (NestedBlockContainer) block;
                    // the first child is a DJVU form: only the first nested container makes a page
                    container.setChildren(children);

                    // Matrix and angle blocks are looked up again after the container's children
                    // are reassigned.
                    matrices = new ItemCollection<>(ArrayUtils.toItemList(this.getHeader().findItems(MatrixBlock.class)));
                    annotations = (GlobalAngleBlock[]) this.getHeader().findItems(GlobalAngleBlock.class);

                    MatrixBlock matrix = Enumerable.count(matrices) > 0 ? matrices.first() : null;

                    // This page gets a null channel header and the first matrix, or null when
                    // there is none.
                    list.addItem(new CachedImage(num++, this, null, matrix, annotations, container));
                    break;
                }
            }
        } else {
            // Only channels whose isValid returns true are kept; headers stays null on the DJVU
            // branch.
            headers = new ItemCollection<>(ConverterFactory.ofType(ChannelItem.class, ArrayUtils.toItemList(this.getDirectory().getChannels())
            ).where(new ColorOps.PredicateFunction() {
                        public Boolean test(ChannelItem channel) {
                            return channel.isValid();
                        }

                        @Override
                        public Object apply(Object p1) {
                            return test((ChannelItem) p1);
                        }
                    }
            ));
        }

        // Runs for both layouts: each nested container holding a grid-type child becomes a page.
        // On the DJVU branch headers is null, so such a container throws.
        for (DataBlock2 block : children) {
            if (TypeHelper.isInstanceOf(block, NestedBlockContainer.class)) {
                final NestedBlockContainer container = (NestedBlockContainer) block;

                boolean anyMatch = ConverterFactory.ofType(DataBlock2.class, ArrayUtils.toItemList(container.getChildren())
                ).any(
                        new ColorOps.PredicateFunction() {
                            public Boolean test(DataBlock2 block) {
                                return block.getType() == BlockTypes.GRID.intValue();
                            }

                            @Override
                            public Object apply(Object p1) {
                                return test((DataBlock2) p1);
                            }
                        }
                );

                if (anyMatch) {
                    if (headers == null) {
                        throw new ImageException("Null page headers");
                    }
                    // Every page built here receives the first valid channel and the first matrix,
                    // or null when the list is empty.
                    ChannelItem header = headers.size() > 0 ? headers.first() : null;
                    MatrixBlock matrix = matrices.size() > 0 ? matrices.first() : null;

                    list.addItem(new CachedImage(num++, this, header, matrix, annotations, container));
                }
            }
        }

        // Stores the array through setPages, which raises a Pages event.
        setPages((CachedImage[]) list.toArray(new CachedImage[0]));
    }

    private void initHeader(BinaryReader2 reader) {
        this.header = new NestedBlockContainer(reader, null, this);
    }

    private void startBackgroundUpdate() {
        // The thread holds the image only through a weak reference, so a queued preload does not
        // keep an otherwise unreachable image alive; a collected or disposed image skips the
        // preload.
        final WeakReference selfRef = new WeakReference(this);

        // Thumbnails of every page except the active one are cleared first; the iterator is
        // disposed in finally when it supports Disposable, even if clearing throws.
        Iterator iterator = ConverterFactory.ofType(CachedImage.class,
                ArrayUtils.toItemList(this.getPageArray())).where(
                new ColorOps.PredicateFunction() {
                    public Boolean test(CachedImage cache) {
                        return cache != DjvuImage2.this.getActivePage();
                    }

                    @Override
                    public Object apply(Object p1) {
                        return test((CachedImage) p1);
                    }
                }
        ).iterator();
        try {
            while (iterator.hasNext()) {
                ((CachedImage) iterator.next()).clearThumbnail();
            }
        } finally {
            if (TypeHelper.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Each active-page change creates a new thread, and the stored reference is replaced by
        // it.
        backgroundTask = new ManagedThread(new Action() {
            @Override
            public void invoke() {

                try {
                    DjvuImage2 target = ((DjvuImage2) selfRef.get());
                    if (target != null && !(target.getDisposed())) {
                        // preload the neighbouring pages
                        target.getPreviousPage().getColorMap();
                        target.getNextPage().getColorMap();
                    }

                    // stop the thread after executing the task
                    ManagedThread.getCurrent().abort();
                } catch (Throwable e) {
                    // Any failure, such as a neighbour getter throwing, is only logged, and the
                    // thread ends without propagating it.
                    Diagnostics.logError("Error updating the background image!");
                    Diagnostics.logException(e);
                }
            }
        });
        backgroundTask.setPriority(0);
        backgroundTask.setBackground(true);
        backgroundTask.start();
    }

    private void updateNeighborPages() {
        // Returns early when pages is null, as it is after disposal.
        RasterImage2[] link = this.getPages();
        if (link == null) {
            return;
        }

        for (int i = 0; i < link.length; i++) {
            // Finds the active page by reference; if it is not in the array, neither neighbour
            // changes.
            if (this.pages[i] != this.getActivePage()) {
                continue;
            }

            // Indices are clamped to the array, so at either end the missing neighbour is the
            // active page itself: with three pages and the active page at index 0, previous is
            // index 0 and next is index 1, while at index 2 next stays 2.
            int prevIndex = ExtendedMath.max(i - 1, 0);
            int nextIndex = ExtendedMath.min(i + 1, link.length - 1);
            this.setPreviousPage(this.pages[prevIndex]);
            this.setNextPage(this.pages[nextIndex]);

            break;
        }
    }

    private void raisePropertyChanged(final String field) {
        // Copying the handler into a local means a concurrent reassignment between the null check
        // and the call cannot lead to invoking null.
        final PropertyChangedEventHandler handler = this.changeHandler;
        if (handler != null) {
            handler.invoke(this, new PropertyChangedEventArgs(field));
        }
    }

    private void initialize(Stream2 stream, ImageLoadOptions options) {
        // An empty stream is rejected before any reader or field is set up.
        if (stream.getLength() == 0) {
            throw new ImageException("Stream is empty");
        }


        // The reader, the stream field and the data loader are all in place before loadPages
        // parses the document.
        this.setIdentifier(0);
        this.dataReader = new BinaryReader2(stream);
        this.stream = stream;
        setupDataLoader(options);

        loadPages(dataReader);
    }

    private void setupDataLoader(ImageLoadOptions options) {
        if (options != null) {
            // Load options contribute data only when present; the weak data source is installed
            // either way.
            this.setData(options.getData());
        }

        setDataLoader(new WeakImageDataSource(this));
    }
}
