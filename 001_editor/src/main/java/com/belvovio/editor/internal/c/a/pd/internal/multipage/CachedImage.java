/*
 * Represents one page as a raster that finds its blocks in the page tree on demand and caches the
 * blocks' decoders and the rasters its getters produce. Lookups such as getDimensionsBlock,
 * getColorMap, getFrameBlock and getPaletteBlock search pageTree on first use and remember what
 * they find. The preview, full-image and thumbnail getters build on those lookups under a shared
 * lock and record each raster in disposables. clearCaches drops the decoders, clears the caches
 * held by the blocks themselves and disposes the recorded rasters and the data source, so later
 * calls decode again; releaseManagedResources releases the same resources before the base class
 * releases its own. Page-number and thumbnail changes are reported through pageListener, and
 * notifyListener forwards a page to the static activeCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.FillPixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PageRenderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PageRasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ImageListUtils;
import com.belvovio.editor.internal.imaging.internal.blocks.GlobalAngleBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.PathBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.PatternBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.NestedBlockContainer;
import com.belvovio.editor.internal.imaging.internal.blocks.LayerHeaderBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.ContentBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.MatrixBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.DataBlock2;
import com.belvovio.editor.internal.imaging.internal.blocks.ObjectBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.FileHeaderBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.TileCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.EntropyData;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Page image whose rendered rasters are created lazily and cached.
/// </summary>
public class CachedImage extends RasterCachedImage2 {
    /**
     * Creating this slot during class initialization assigns the static activeCache. The
     * activeCache declaration at the end of the class has no initializer, so that value is not
     * overwritten afterwards and notifyListener has a target from then on.
     */
    public static final cachedSlot4<ChangeListener> pageListenerRegistry = new cachedSlot4<ChangeListener>() {
        {
            activeCache = new InvocationListHandler(this);
        }
    };
    /**
     * Monitor for the lazy creation of the preview, full-image and scaled-thumbnail rasters and
     * for the block reading in loadVariants.
     */
    private final Object lock = new Object();
    /**
     * Holds the rasters created by the getters, plus any replaced thumbnail. clearCaches and
     * releaseManagedResources dispose each entry and then empty the list.
     */
    private final List<Disposable> disposables = new ArrayList<Disposable>();
    private final int samplesPerPixel;
    /**
     * Set by loadVariants once the object blocks have been read into one shared layer. clearCaches
     * resets it so the next getPaletteBlock reads them again.
     */
    private boolean pagesLoaded = false;
    /**
     * Supplies the preview raster on demand in getPreview. clearCaches and releaseManagedResources
     * dispose it and set it to null, after which getPreview can only return a thumbnail that was
     * set explicitly.
     */
    private MatrixBlock dataSource;
    /**
     * Held weakly so this page does not keep its owner reachable. getOwner and getSourceBounds
     * yield null once the owner is collected.
     */
    private WeakReference<DjvuImage2> ownerRef = new WeakReference<DjvuImage2>(null);
    private GlobalAngleBlock[] pageBlocks;
    /**
     * Every block lookup below searches this tree, and none checks it for null, so it must be
     * non-null before any lookup runs.
     */
    private NestedBlockContainer pageTree;
    /**
     * Cached LayerHeaderBlock; its first and second values serve as the page width and height.
     */
    private LayerHeaderBlock dimensions;
    private final ChannelItem sourceFormat;
    /**
     * These block and decoder caches are filled on first lookup, and null means "not found yet". A
     * missing block is therefore searched for again on every call.
     */
    private FileHeaderBlock cachedSlot14;
    private PageImage cachedSlot15 = null;
    private TileCodec cachedSlot16;
    private TileCodec cachedSlot17;
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable cachedSlot18;
    private Rasterizer cachedSlot19;
    /**
     * Full-page render returned by getThumbnail.
     */
    private SizedRaster cachedSlot20;
    /**
     * Preview raster, either loaded from dataSource by getPreview or replaced through
     * setThumbnail.
     */
    private SizedRaster thumbnail;
    private int pageNumber;
    private SizedRaster cachedFullImage;
    private SizedRaster cachedPreview;


    private SizedRaster cachedScaledPreview;
    private SizedRaster cachedThumbnailScaled;
    /**
     * Receives the PageNumber and ThumbnailImage change events. The pageListenerRef initializer
     * below assigns it, and field initializers run before any constructor body, so events raised
     * during construction already reach it.
     */
    PropertyChangedEventHandler pageListener;
    public final cachedSlot4<PropertyChangedEventHandler> pageListenerRef = new cachedSlot4<PropertyChangedEventHandler>() {
        {
            // Inside this anonymous initializer, this refers to the slot, not the page, so the
            // handler is created with the slot.
            pageListener = new ChangeHandlerImpl(this);
        }
    };

    /// <summary>
    /// Creates a page image with one sample per pixel.
    /// </summary>
    /// <param name="pageNumber">Page number</param>
    /// <param name="owner">Image owner</param>
    CachedImage(int pageNumber, DjvuImage2 owner, ChannelItem sourceFormat, MatrixBlock colorMap, GlobalAngleBlock[] pageBlocks, NestedBlockContainer pageTree) {
        // pageListener is already set when this runs. A nonzero page number therefore raises a
        // PageNumber event here, while for page 0 the field already holds 0 and no event is
        // raised.
        this.setPageNumber(pageNumber);
        this.setOwner(owner);
        this.sourceFormat = sourceFormat;

        setColorMap(colorMap);
        setPageBlocks(pageBlocks);
        setPageTree(pageTree);
        // Pixel data for this page is produced by a PageRasterSource over this page.
        setDataLoader(new PageRasterSource(this, 1));

        this.samplesPerPixel = 1;
        // The owner must be a RasterImage2, or this cast throws ClassCastException.
        this.setContainer((RasterImage2) owner);
    }

    /**
     * Same as the first constructor, but records the given samplesPerPixel, which getBitsPerPixel
     * later passes to renderRegionWith.
     */
    CachedImage(int pageNumber, DjvuImage2 owner, ChannelItem sourceFormat, MatrixBlock colorMap, GlobalAngleBlock[] pageBlocks, NestedBlockContainer pageTree, int samplesPerPixel) {
        this.setPageNumber(pageNumber);
        this.setOwner(owner);
        this.sourceFormat = sourceFormat;

        setColorMap(colorMap);
        setPageBlocks(pageBlocks);
        setPageTree(pageTree);
        setDataLoader(new PageRasterSource(this, 1));

        this.samplesPerPixel = samplesPerPixel;
        this.setContainer((RasterImage2) owner);
    }

    /**
     * Forwards a page to the shared activeCache listener and does nothing while that listener is
     * null.
     */
    public static void notifyListener(CachedImage image) {
        if (activeCache != null) {
            activeCache.onChanged(image);
        }
    }

    /**
     * Bounds cannot be applied to a page, so every call throws NotSupportedException.
     */
    @Override
    public void applyBounds(Rectangle rectangle, boolean b) {
        throw new NotSupportedException();
    }

    @Override
    public int getBitsPerPixel() {
        // Renders the whole page on each call instead of using a cached raster, then converts
        // bytes to bits; for example, 3 bytes per pixel gives 24.
        RasterRegion imageSource = renderRegionWith(
                new Rectangle2(0, 0, getWidth(), getHeight()), this.samplesPerPixel, null);
        return imageSource.getBytesPerPixel() * 8;
    }

    public DjvuImage2 getOwner() {
        return ownerRef.get();
    }

    private void setOwner(DjvuImage2 owner) {
        // A new weak reference is made only when the owner actually changes.
        if (this.ownerRef.get() != owner) {
            ownerRef = new WeakReference<DjvuImage2>(owner);
        }
    }

    /// <summary>
    /// Gets the width of the image.
    /// </summary>
    @Override
    public int getWidth() {
        // Width and height come from the page's LayerHeaderBlock and fall back to 0 when the
        // lookup yields null.
        LayerHeaderBlock dimensions = this.getDimensionsBlock();
        return dimensions != null
                ? dimensions.getFirst()
                : 0;
    }

    /// <summary>
    /// Gets the height of the image.
    /// </summary>
    @Override
    public int getHeight() {
        LayerHeaderBlock dimensions = this.getDimensionsBlock();
        return dimensions != null
                ? dimensions.getSecond()
                : 0;
    }

    /// <summary>
    /// Gets the source format.
    /// </summary>
    public ChannelItem getSourceFormat() {
        return this.sourceFormat;
    }

    /// <summary>
    /// Gets the thumbnail image.
    /// </summary>
    public SizedRaster getThumbnail() {

        // Rendered once from the full page bounds and kept until clearThumbnail or clearCaches.
        // The raster is registered for disposal when it is created.
        if (this.cachedSlot20 == null) {
            this.cachedSlot20 = this.createFullImage();
            this.disposables.add(this.cachedSlot20);
        }

        return this.cachedSlot20;
    }

    public SizedRaster getPreview() {
        // Loads lazily from dataSource; while both fields are null, this returns null on every
        // call.
        if (this.thumbnail == null && this.dataSource != null) {
            this.thumbnail = this.dataSource.getResource();
        }

        return this.thumbnail;
    }

    public void setThumbnail(SizedRaster value) {
        if (this.thumbnail != value) {
            // The replaced raster is not disposed now but queued in disposables, so it is released
            // at the next clearCaches or releaseManagedResources.
            if (this.thumbnail != null) {
                this.disposables.add(this.thumbnail);
            }
            this.thumbnail = value;
            // Raises ThumbnailImage only when the value actually changed.
            if (pageListener != null) {
                pageListener.invoke(this, new PropertyChangedEventArgs("ThumbnailImage"));
            }
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    private void setPageNumber(int pageNumber) {
        if (this.pageNumber != pageNumber) {
            this.pageNumber = pageNumber;
            if (pageListener != null) {
                pageListener.invoke(this, new PropertyChangedEventArgs("PageNumber"));
            }
        }
    }

    /**
     * A page counts as multi-layer when the helper can render it or when it carries a direct
     * image. renderRegionWith uses this to choose its rendering path.
     */
    public boolean isMultiLayer() {
        return PageRenderHelper.canRender(this) || PageRenderHelper.hasDirectImage(this);
    }

    public FileHeaderBlock getColorTable() {
        if (this.cachedSlot14 == null) {
            // Searches pageTree children for the FILE_HEADER block and keeps it once found.
            this.cachedSlot14 = (FileHeaderBlock) ImageListUtils.findImage(
                    ArrayUtils.asIterable(pageTree.getChildren()),
                    BlockTypes.FILE_HEADER.intValue(),
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 block) {
                            return block instanceof FileHeaderBlock;
                        }

                        @Override
                        public Object apply(Object block) {
                            return matches((DataBlock2) block);
                        }
                    });
        }
        return this.cachedSlot14;
    }

    public PageImage getColorMap() {
        if (this.cachedSlot15 == null) {
            // Takes the CONTENT block's page image. When the page has no such block, the cache
            // stays null and the search is repeated on the next call.
            ContentBlock bgBlock = (ContentBlock) ImageListUtils.findImageOrNull(
                    ArrayUtils.asIterable(pageTree.getChildren()),
                    BlockTypes.CONTENT,
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 x) {
                            return TypeHelper.isInstance(x, ContentBlock.class);
                        }

                        @Override
                        public Object apply(Object x) {
                            return matches((DataBlock2) x);

                        }
                    });

            if (bgBlock != null) {
                this.cachedSlot15 = bgBlock.getCache();
            }
        }
        return this.cachedSlot15;
    }

    public TileCodec getFrameBlock() {
        if (this.cachedSlot16 == null) {
            // The PATH block's decoder is cached here, and clearCaches also clears the path held
            // by the block itself.
            PathBlock frameBlock = (PathBlock) ImageListUtils.findImageOrNull(
                    ArrayUtils.asIterable(pageTree.getChildren()),
                    BlockTypes.PATH,
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 x) {
                            return x instanceof PathBlock;
                        }

                        @Override
                        public Object apply(Object x) {
                            return matches((DataBlock2) x);
                        }
                    });

            if (frameBlock != null) {
                this.cachedSlot16 = frameBlock.getPath().getDecoder();
            }
        }
        return this.cachedSlot16;
    }

    public TileCodec getPaletteBlock() {
        if (this.cachedSlot17 == null) {
            // loadVariants builds the decoder from the page's object blocks; it stays null when
            // the page has none.
            loadVariants();
        }
        return this.cachedSlot17;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable getDataBlock() {
        if (this.cachedSlot18 == null) {
            // Every PatternBlock is visited and each one overwrites the previous result, so with
            // several pattern blocks the last one's pattern is kept.
            for (DataBlock2 b : this.pageTree.getChildren()) {
                if (TypeHelper.isInstance(b, PatternBlock.class)) {
                    this.cachedSlot18 = ((PatternBlock) b).getPattern();
                }
            }
        }
        return this.cachedSlot18;
    }

    public Rasterizer getPixelMatrix() {
        if (this.cachedSlot19 == null) {
            // Requires a PATH block: without one, getFrameBlock returns null and this call throws
            // NullPointerException.
            this.cachedSlot19 = this.getFrameBlock().getPixels();
        }
        return this.cachedSlot19;
    }

    public MatrixBlock getDataLoaderRef() {
        return this.dataSource;
    }

    /**
     * Stores the MatrixBlock data source that getPreview later reads; the constructors pass their
     * colorMap argument here.
     */
    private void setColorMap(MatrixBlock value) {
        if (this.dataSource != value) {
            this.dataSource = value;
        }
    }

    public GlobalAngleBlock[] getPageArray() {
        return this.pageBlocks;
    }

    private void setPageBlocks(GlobalAngleBlock[] value) {
        if (this.getPageArray() != value) {
            this.pageBlocks = value;
        }
    }

    public NestedBlockContainer getPageTree() {
        return this.pageTree;
    }

    private void setPageTree(NestedBlockContainer value) {
        if (this.pageTree != value) {
            this.pageTree = value;
        }
    }

    public LayerHeaderBlock getDimensionsBlock() {
        // The found block is cached. setDimensionsBlock can replace it, and updateDimensions
        // writes new sizes into it.
        if (this.dimensions == null) {
            this.dimensions = (LayerHeaderBlock) ImageListUtils.findImage(
                    ArrayUtils.asIterable(this.pageTree.getChildren()),
                    BlockTypes.LAYER_HEADER.intValue(),
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 x) {
                            return TypeHelper.isInstance(x, LayerHeaderBlock.class);
                        }

                        @Override
                        public Object apply(Object x) {
                            return matches((DataBlock2) x);
                        }
                    });
        }

        return this.dimensions;
    }

    /**
     * Replaces the cached block without checking it against pageTree; passing null makes the next
     * getDimensionsBlock search again.
     */
    public void setDimensionsBlock(LayerHeaderBlock value) {
        this.dimensions = value;
    }

    @Override
    public Rectangle getSourceBounds() {
        DjvuImage2 owner = this.ownerRef.get();
        // Null when the weakly held owner has been collected.
        return owner == null ? null : owner.getSourceBounds();
    }

    /// <summary>
    /// Extracts the text for a given region
    /// </summary>
    public String extractText(Rectangle2 region) {
        return PageRenderHelper.extractText(region, this);
    }

    /// <summary>
    /// Gets the <see cref="SizedRaster"/> image as a preview size.
    /// </summary>
    public SizedRaster getPreviewSmall() {

        return this.createPreview(1);
    }

    public SizedRaster createPreview(int scale) {
        // Check and creation happen inside the lock, so two threads cannot render and register the
        // preview twice.
        synchronized (lock) {
            // The scale only matters on the first call; later calls return the cached raster
            // whatever scale they pass.
            if (this.cachedPreview == null) {
                TileCodec pixels = this.getFrameBlock();
                LayerHeaderBlock info = this.getDimensionsBlock();

                // Without a PATH decoder, the page is rendered on an opaque black background at
                // the page size divided by scale, using integer division. For example, 1000 x 750
                // at scale 2 gives 500 x 375, and a scale of 0 throws ArithmeticException.
                this.cachedPreview =
                        pixels == null
                                ? PageRenderHelper.renderThumbnail(
                                this, ArgbColors.getOpaqueBlack(),
                                info.getFirst() / scale, info.getSecond() / scale)
                                : pixels.getPixels().toSizedRaster();

                // keep the rendered reference in the resource collection
                this.disposables.add(this.cachedPreview);
            }

            return this.cachedPreview;
        }

    }

    /// <summary>
    /// Gets the <see cref="SizedRaster"/> image as a preview size.
    /// </summary>
    public SizedRaster getPreviewMedium() {
        return this.previewOfScale(1);
    }

    public SizedRaster previewOfScale(int scaleFactor) {
        synchronized (lock) {
            if (this.cachedScaledPreview == null) {
                PageImage colorMap = this.getColorMap();
                // Without a content page image, a raster of the page size divided by scaleFactor
                // is filled by FillPixelSource with 0; for example, 1000 x 750 at factor 4 gives
                // 250 x 187.
                if (colorMap == null) {
                    LayerHeaderBlock info = this.getDimensionsBlock();
                    this.cachedScaledPreview = new SizedRaster(
                            info.getFirst() / scaleFactor,
                            info.getSecond() / scaleFactor,
                            new FillPixelSource(this, 0));
                } else {
                    // Otherwise the content page image is scaled and converted to a SizedRaster.
                    this.cachedScaledPreview = colorMap.scale(scaleFactor, 4).toSizedRaster();
                }

                this.disposables.add(this.cachedScaledPreview);
            }
            return this.cachedScaledPreview;
        }
    }

    public SizedRaster getFullImage() {
        synchronized (lock) {
            if (this.cachedFullImage == null) {
                // Uses the shared layer decoded from the object blocks. Without one, the page is
                // rendered at full size with ArgbColors.getAllBits as the color argument.
                TileCodec pixels = this.getPaletteBlock();
                if (pixels == null) {
                    LayerHeaderBlock info = this.getDimensionsBlock();
                    this.cachedFullImage = PageRenderHelper.renderThumbnail(this, ArgbColors.getAllBits(), info.getFirst(), info.getSecond());
                } else {
                    this.cachedFullImage = pixels.getPixels().toSizedRaster();
                }

                // keep the rendered reference in the resource collection
                this.disposables.add(this.cachedFullImage);
            }

            return this.cachedFullImage;
        }
    }

    public SizedRaster getScaledThumbnail() {
        synchronized (lock) {
            if (this.cachedThumbnailScaled == null) {
                // A fresh full render is made here and then resized, so the raster cached by
                // getThumbnail is left unaltered.
                SizedRaster sizedRaster = this.createFullImage();

                // scale to a width of 128 pixels
                double scalingRatio = 128d / sizedRaster.getWidth();

                this.cachedThumbnailScaled = resizeTo(sizedRaster,
                        TypeHelper.toInt(sizedRaster.getWidth() * scalingRatio),
                        TypeHelper.toInt(sizedRaster.getHeight() * scalingRatio));

                // keep the rendered reference in the resource collection
                this.disposables.add(this.cachedThumbnailScaled);
            }

            return this.cachedThumbnailScaled;
        }
    }

    public void clearThumbnail() {
        // Only drops the reference. The raster stays in disposables and is disposed by the next
        // clearCaches or releaseManagedResources.
        this.cachedSlot20 = null;
    }

    /**
     * Resets the decoder caches so later calls decode again. For each decoder this page had
     * loaded, it also clears the copy held by the block; a block whose decoder was never loaded
     * here is left untouched.
     */
    public final void clearCaches() {
        this.clearThumbnail();

        this.cachedSlot19 = null;

        if (this.cachedSlot18 != null) {
            this.cachedSlot18 = null;
            // Patterns are cleared on every PatternBlock, matching getDataBlock, which reads them
            // all.
            for (DataBlock2 b : this.pageTree.getChildren()) {
                if (TypeHelper.isInstance(b, PatternBlock.class)) {
                    ((PatternBlock) b).setPattern((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable) null);
                }
            }
        }

        // Clearing pagesLoaded together with the decoder makes the next getPaletteBlock read the
        // object blocks again.
        this.cachedSlot17 = null;
        this.pagesLoaded = false;

        if (this.cachedSlot16 != null) {
            this.cachedSlot16 = null;
            PathBlock frameBlock = (PathBlock) ImageListUtils.findImageOrNull(
                    ArrayUtils.asIterable(pageTree.getChildren()),
                    BlockTypes.PATH,
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 x) {
                            return TypeHelper.isInstance(x, PathBlock.class);
                        }

                        @Override
                        public Object apply(Object x) {
                            return matches((DataBlock2) x);
                        }
                    });

            if (frameBlock != null) {
                frameBlock.setPath((EntropyData) null);
            }
        }

        if (this.cachedSlot15 != null) {
            this.cachedSlot15 = null;
            ContentBlock bgBlock = (ContentBlock) ImageListUtils.findImageOrNull(
                    ArrayUtils.asIterable(pageTree.getChildren()),
                    BlockTypes.CONTENT,
                    new ColorOps.PredicateFunction() {
                        public Boolean matches(DataBlock2 x) {
                            return TypeHelper.isInstance(x, ContentBlock.class);
                        }

                        @Override
                        public Object apply(Object x) {
                            return matches((DataBlock2) x);
                        }
                    });

            if (bgBlock != null) {
                bgBlock.setCache((PageImage) null);
            }
        }

        // Runs before the dispose loop because setThumbnail queues the current thumbnail into
        // disposables, so it is disposed below; it also raises a ThumbnailImage event.
        this.setThumbnail((SizedRaster) null);

        // dispose the cached rasters
        for (Disposable disposable : this.disposables) {
            disposable.dispose();
        }

        this.disposables.clear();

        // The data source is released too, so getPreview cannot reload a thumbnail afterwards.
        if (this.dataSource != null) {
            this.dataSource.dispose();
            this.dataSource = null;
        }
    }

    /// <summary>
    /// Renders the full page image.
    /// </summary>
    private SizedRaster createFullImage() {
        // Renders the page bounds at scale 1 through PageRenderHelper. Each call produces a new
        // raster, which the callers cache.
        return PageRenderHelper.renderRegion(getBounds(), this, 1);
    }

    /// <summary>
    /// Renders the given region at scale 1 with one sample per pixel.
    /// </summary>
    public Bitmap2 renderRegion(Rectangle2 bounds, int scale, int samplesPerPixel, Bitmap2 background) {
        // Delegates with scale 1, one sample per pixel and no options.
        return this.renderRegion(bounds, 1, 1, (IntSet) null);
    }

    public Bitmap2 renderRegion(
            Rectangle2 bounds, int scale, int samplesPerPixel, IntSet options) {
        // An empty region yields an empty bitmap rather than null.
        if (bounds.isEmpty()) {
            return new Bitmap2();
        }

        LayerHeaderBlock info = this.getDimensionsBlock();

        if (info != null) {
            int imageWidth = info.getFirst();
            int imageHeight = info.getSecond();
            PageImage dataMap = this.getColorMap();

            // the page image is used only when it matches the page dimensions
            if (imageWidth != 0 && imageHeight != 0 && dataMap != null
                    && dataMap.getWidth() == imageWidth && dataMap.getHeight() == imageHeight) {
                // For example, a 2000 x 1500 page with a 2000 x 1500 content image renders through
                // that image, while a 1000 x 750 image, or a page with no content block, falls
                // through to null.
                return dataMap.renderRegionFiltered(new Block2(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom()), scale, samplesPerPixel, 0, options);
            }
        }

        // Null also results when the page has no LayerHeaderBlock.
        return null;
    }

    public RasterRegion renderRegionWith(Rectangle2 bounds, int scale, RasterRegion palette) {
        // Multi-layer pages render through PageRenderHelper.renderScaled; other pages render from
        // the page image via renderRegion.
        return isMultiLayer()
                ? PageRenderHelper.renderScaled(new Block2(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom()), scale, 0d, TypeHelper.asType(palette, Rasterizer.class), this)
                : this.renderRegion(bounds, scale, 1, TypeHelper.asType(palette, Bitmap2.class));
    }

    public Rasterizer renderRegionScaled(Rectangle2 bounds, int scale, double gamma, Rasterizer output) {
        // Converts the rectangle's edges to a Block2 and leaves the work to
        // PageRenderHelper.renderScaled2.
        return PageRenderHelper.renderScaled2(new Block2(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom()), scale, gamma, output, this);
    }

    public Bitmap2 renderRegionGrid(Rectangle2 bounds, int columns, int rows) {
        return renderRegion(bounds, columns, rows, (Bitmap2) null);
    }

    public Bitmap2 renderRegionAt(Rectangle2 bounds) {
        return renderRegion(bounds, 1, 1, (Bitmap2) null);
    }

    /**
     * Returns src itself, not a new raster; the two resize calls run on it only when its size
     * differs from the target.
     */
    private static SizedRaster resizeTo(SizedRaster src, int width, int height) {
        if (!(src.getWidth() == width && src.getHeight() == height)) {
            src.resizeHeightProportionally(width, 6);
            src.resizeHeightProportionally(height, 6);
        }
        return src;
    }

    @Override
    protected void releaseManagedResources() {
        // Same release as in clearCaches. Afterwards the cached raster fields are nulled without
        // raising a change event, and then the base class releases its own resources.
        for (Disposable disposable : this.disposables) {
            disposable.dispose();
        }

        this.disposables.clear();

        if (this.dataSource != null) {
            this.dataSource.dispose();
            this.dataSource = null;
        }

        this.thumbnail = null;
        this.cachedSlot20 = null;
        this.cachedFullImage = null;
        this.cachedPreview = null;
        this.cachedScaledPreview = null;
        this.cachedThumbnailScaled = null;

        super.releaseManagedResources();
    }

    protected void saveData(OutputStream stream) {
        // Saving a page is not supported: both saveData overloads throw NotImplementedException.
        throw new NotImplementedException();
    }

    @Override
    protected void updateDimensions(int arg0, int arg1) {
        // Writes the new size into the LayerHeaderBlock so getWidth and getHeight report it; the
        // block must exist.
        LayerHeaderBlock info = this.getDimensionsBlock();
        info.setFirst(arg0);
        info.setSecond(arg1);
    }

    @Override
    protected void saveData(Stream2 arg0) {
        throw new NotImplementedException();
    }

    private void loadVariants() {
        // Once loaded, returns without touching cachedSlot17, which keeps the decoder from the
        // earlier load.
        if (this.pagesLoaded) {
            return;
        }

        ObjectBlock[] objectBlocks = (ObjectBlock[]) this.pageTree.findItems(ObjectBlock.class);
        // With no object blocks, pagesLoaded stays false, so each later getPaletteBlock searches
        // again.
        if (objectBlocks == null || objectBlocks.length == 0) {
            return;
        }

        // the first block's layer is shared with the remaining blocks
        EntropyData loadedVariant = null;
        // The first block with non-null data becomes the shared layer; for example, with blocks A,
        // B and C, A's data is taken and B and C are read into it. The pagesLoaded check inside
        // the lock skips reading when another thread finished loading while this one waited.
        synchronized (lock) {
            for (ObjectBlock objectBlock : objectBlocks) {
                if (loadedVariant == null) {
                    loadedVariant = objectBlock.getData();
                } else if (!this.pagesLoaded) {
                    objectBlock.readInto(loadedVariant);
                }
            }
            this.pagesLoaded = true;
        }

        // Null only when every block returned null data.
        this.cachedSlot17 = loadedVariant == null ? null : loadedVariant.getDecoder();
    }

    /**
     * Shared listener reached through notifyListener. It is set while pageListenerRegistry is
     * initialized and has no initializer of its own, so it keeps that value.
     */
    static ChangeListener activeCache;
}
