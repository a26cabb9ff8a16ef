/*
 * Edits a raster image whose pixels sit in a swappable cached data loader. Each edit locks
 * syncRoot, runs between beginOperation(true) and endOperation(true), and streams the image's
 * pixels through PixelCacheManager.loadPartialPixelsCached into a pixel processor. Some processors
 * write results back into this image; others fill a fresh CachedImage buffer, which replaceCache
 * installs as the new data loader along with the new dimensions. When a GraphicsPainter
 * transformer is attached, resize, rotate, crop, scale and rotate-flip also forward their
 * arguments to it. Nested helpers adapt pixel chunks to writers, build standalone tiles, and copy
 * a renderer's output into a destination buffer region by region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering2.Ditherer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.ColorAdjustFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.AdaptiveThresholdRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.ThresholdRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.ColorAdjustPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate90Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.VerticalFlipRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.RasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.RotationRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate90Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.TransposeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate180Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate270Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate270Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSaveFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageResizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.palette.PaletteQuantizer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Subclasses must supply updateDimensions, which replaceCache calls whenever a non-null
 * replacement buffer is installed. The transformer field is the one shared piece of optional
 * state; every public edit serializes on syncRoot.
 */
public abstract class RasterCachedImage2 extends RasterImage4 {
    
    /**
     * The attached transform.
     */
    private GraphicsPainter transformer;
    
    protected RasterCachedImage2() {
    }
    
    protected RasterCachedImage2(ColorPalette3 palette) {
        super(palette);
    }
    
    /**
     * Returns the attached transformer, not the pixel loader; null until setTransformer is called.
     */
    public final GraphicsPainter getRawDataProvider() {
        return this.transformer;
    }
    
    /**
     * Attaches a transform.
     *
     * @param bitmapTransform The transform to attach.
     */
    public final void setTransformer(GraphicsPainter bitmapTransform) {
        this.transformer = bitmapTransform;
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public boolean isCached() {
        // The image counts as cached only while its data loader is an Argb32PixelWriter;
        // savePixelsInternal branches on the same test.
        return this.getDataLoader() instanceof Argb32PixelWriter;
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public void cacheData() {
        // Pulls every pixel once through the cache manager into a BitmapSourceAdapter over this
        // image, so later edits read from the populated cache.
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                initPixelSaver();
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Resizes the image to the specified dimensions.
     *
     * @param newWidth Expected new image width.
     * @param newHeight Expected new image height.
     * @param interpolation Interpolation method.
     */
    @Override
    public void resize(int newWidth, int newHeight, int interpolation) {
        // Passes true so an attached transformer also receives the resize; resizeWithoutTransform
        // passes false instead.
        resizeInternal(newWidth, newHeight, interpolation, true);
    }
    
    /**
     * Resizes the image to the specified dimensions.
     *
     * @param newWidth New image width.
     * @param newHeight New image height.
     * @param settings The resulting palette settings.
     */
    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions settings) {
        // Unlike resizeInternal, resizeWithOptions calls beginOperation before resizing, so the
        // two overloads bracket the operation differently.
        resizeWithOptions(newWidth, newHeight, settings);
    }
    
    /**
     * Rotates, flips, or rotates and flips the image.
     *
     * @param rotateFlipType A RotateFlipType member that specifies the type of
     * rotation and flip to apply to the image.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        // With a transformer attached, only the transformer receives the flip type and the image
        // is marked modified; no pixels are moved here. Without one, the pixels are rotated or
        // flipped directly.
        if (this.transformer != null) {
            synchronized (syncRoot) {
                try {
                    transformer.setColor(rotateFlipType);
                } finally {
                    // Runs in finally, so the image is flagged modified even if the transformer
                    // throws.
                    setModified(true);
                }
            }
        } else {
            applyRotateFlip(rotateFlipType);
        }
    }
    
    /**
     * Rotates the image.
     *
     * @param angle Rotation angle.
     * @param resizeProportionally Determines whether resize proportionally.
     * @param backgroundColor Color used to replace pixels from outside the
     * source.
     */
    @Override
    public void rotate(float angle, boolean resizeProportionally, Color2 backgroundColor) {
        // Passes true so the normalized angle, expand flag and a clone of the colour also reach an
        // attached transformer.
        rotateImageInternal(angle, resizeProportionally, backgroundColor, true);
    }
    
    @Override
    public void crop(Rectangle2 rectangle) {
        // Passes true so an attached transformer is given the crop rectangle before the pixels are
        // copied.
        cropImageInternal(rectangle, true);
    }
    
    /**
     * Dithers the image.
     *
     * @param matrixType The dithering matrix type.
     * @param colorDepth The color depth of the colors.
     * @param palette The color palette for the resulting image.
     */
    @Override
    public void dither(int matrixType, int colorDepth, ColorPalette3 palette) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                // Held outside the inner try so the catch block can dispose a half-built buffer.
                // Once replaceCache succeeds, the image owns it.
                CompositeRenderContract ditherImage = null;
                try {
                    // reporting 3 progress events: one of them - for ProgressEventType.Processing
                    ProgressUtils.addProgress(this, 3);
                    ProgressUtils.reportProgress(this, ProgressEventType.Initialization);
                    // creating new image
                    ditherImage = new CachedImage(this.getWidth(), this.getHeight(), null, getMemoryManager());
                    ditherImage = ((CachedImage) ditherImage).createProfile(this);
                    // The ditherer writes through pixelSaver, which wraps the new buffer in a
                    // BitmapSourceAdapter, so dithered pixels never land in the current cache.
                    BitmapSourceAdapter sourceAdapter = new BitmapSourceAdapter(ditherImage);
                    PixelSaveFilter pixelSaver = new PixelSaveFilter(ditherImage, sourceAdapter);
                    // The full bounds are passed, so the ditherer sees every pixel. The result
                    // palette argument is handed straight to the factory.
                    Ditherer pixelProcessor = Ditherer.create(matrixType, colorDepth, palette, this.getWidth(), this.getHeight(), this.getBounds(), pixelSaver);
                    try {
                        pixelProcessor.setMemoryManager(this.getMemoryManager());
                        ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                        // use 'loadPartialPixelsCached' instead of direct getting pixels
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        // Registers this image with the shared cache manager under the XOR of the
                        // manager's and the image's hash codes, before streaming the pixels. Every
                        // pixel-streaming method here repeats this step first.
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        // Disposed in finally so the ditherer's resources are released whether or
                        // not streaming throws.
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                    // set pixels data into this image
                    ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
                    // Swaps the dithered buffer in as the data loader. Dimensions stay the same
                    // because dithering keeps the size.
                    replaceCache(ditherImage, this.getWidth(), this.getHeight());
                } catch (RuntimeException ex) {
                    // Any runtime failure disposes the partially filled buffer, then wraps the
                    // cause in an EditorCodedException.
                    if (TypeHelper.isInstanceOf(ditherImage, Disposable.class)) {
                        ((Disposable) ditherImage).dispose();
                    }
                    throw new EditorCodedException("Can't perform dithering.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Converts the image to grayscale.
     */
    @Override
    public void grayscale() {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    // reporting 2 progress events: for ProgressEventType.Processing and ProgressEventType.Finalization
                    ProgressUtils.addProgress(this, 2);
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    // Covers the whole image starting at the origin; the binarize and adjust
                    // methods pass getBounds() instead.
                    final Rectangle2 imageRectangle = new Rectangle2(0, 0, this.getWidth(), this.getHeight());
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                    // PixelSinkAdapter converts each streamed chunk to grayscale and saves it
                    // straight back into this image, so no separate buffer is built.
                    cacheManager.loadPartialPixelsCached(this, imageRectangle, new PixelSinkAdapter(this));
                    // finalizing progress
                    ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
                    // Paletted images also need their palette entries grayed, or indexed colours
                    // would still map to the old hues. A null palette skips this step.
                    final ColorPalette3 localPalette = this.getPaletteOrNull();
                    if (localPalette != null) {
                        int[] entries = localPalette.getArgb32Entries();
                        PixelOps.toGrayscale(entries);
                        // The converted ARGB entries are wrapped in a new palette, which is
                        // applied with trySetPalette.
                        this.trySetPalette(new ColorPalette2(entries));
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't make image grayscale.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Converts the image to two colors, using a fixed brightness threshold.
     *
     * @param brightnessThreshold A fixed brightness threshold.
     */
    @Override
    public void binarizeFixed(byte brightnessThreshold) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    ProgressUtils.addProgress(this, 1);
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    // The threshold processor is given this image as its target and writes
                    // thresholded pixels back while the cache manager streams them.
                    ThresholdRenderer pixelProcessor = new ThresholdRenderer(this, this.getBounds(), brightnessThreshold);
                    try {
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't binarize image.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Converts the image to two colors, using the threshold calculated using the Otsu method.
     */
    @Override
    public void binarizeOtsu() {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    ProgressUtils.addProgress(this, 1);
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    // Built from this image and its bounds only; no threshold value is passed,
                    // since this is the Otsu variant.
                    CadObject pixelProcessor = new CadObject(this, this.getBounds());
                    try {
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't binarize image.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Binarizes the image using a threshold calculated with the Bradley method.
     *
     * @param threshold Value of the threshold for each pixel, in range [0, 1) from brightest to darkest
     * If a pixel has intensity larger than this threshold multiplied by the local average - this pixel will be converted to white
     * @param windowSideLenInPixels Size of the individual processing window in pixels.
     */
    @Override
    public void binarizeBradley(double threshold, int windowSideLenInPixels) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    // Built before progress is registered. If construction throws, no progress
                    // units are added, and the failure is still wrapped as a binarization error.
                    AdaptiveThresholdRenderer pixelProcessor = new AdaptiveThresholdRenderer(this, this.getBounds(),
                            threshold, windowSideLenInPixels);
                    try {
                        ProgressUtils.addProgress(this, 1);
                        ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't binarize image.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Binarizes the image using a threshold calculated with the Bradley method
     * and the default window size.
     *
     * @param threshold Value of the threshold for each pixel, in range [0, 1) from brightest to darkest
     * If a pixel has intensity larger than this threshold multiplied by the local average - this pixel will be converted to white
     */
    @Override
    public void binarizeBradley(double threshold) {
        // Delegates with -1 as the window side length; the two-argument overload does all the
        // work.
        this.binarizeBradley(threshold, -1);
    }
    
    /**
     * Adjust the brightness level of an image by the specified value.
     *
     * @param value Amount to adjust the brightness level.
     */
    @Override
    public void adjustBrightness(int value) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    // The brightness processor is built with this image, its bounds and the raw
                    // adjustment value, and writes results back during streaming.
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.Image2 pixelProcessor = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.Image2(this, this.getBounds(), value);
                    try {
                        ProgressUtils.addProgress(this, 1);
                        ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't change brigthness.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Adjust the contrast level of an image by the specified value.
     *
     * @param value Amount to adjust the contrast level of an image.
     */
    @Override
    public void adjustContrast(float value) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    // Contrast uses the same pattern as brightness: construct, register one
                    // progress unit, stream the full bounds, dispose in finally, then mark
                    // modified.
                    ColorAdjustPalette pixelProcessor = new ColorAdjustPalette(this, this.getBounds(), value);
                    try {
                        ProgressUtils.addProgress(this, 1);
                        ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't change contrast.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Adjust the gamma component level of an image by the specified value.
     *
     * @param redValue Amount to adjust the red component level of an image.
     * @param greenValue Amount to adjust the green component level of an image.
     * @param blueValue Amount to adjust the blue component level of an image.
     */
    @Override
    public void adjustGamma(float redValue, float greenValue, float blueValue) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                try {
                    // Each channel gets its own gamma factor, all applied in a single pass over
                    // the bounds.
                    ColorAdjustFilter pixelProcessor = new ColorAdjustFilter(this, this.getBounds(), redValue, greenValue, blueValue);
                    try {
                        ProgressUtils.addProgress(this, 1);
                        ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                        cacheManager.loadPartialPixelsCached(this, this.getBounds(), pixelProcessor);
                    } finally {
                        pixelProcessor.dispose();
                    }
                    setModified(true);
                } catch (RuntimeException ex) {
                    throw new EditorCodedException("Can't perform gamma-correction.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Adjust the gamma level of an image by the specified value.
     *
     * @param value Amount to adjust the gamma level of an image.
     */
    @Override
    public void adjustGamma(float value) {
        // Applies one gamma factor equally to red, green and blue.
        this.adjustGamma(value, value, value);
    }
    
    /**
     * Returns a tile that owns its own CachedImage of the given size. Calling prepare on it
     * replaces this image's cache with that tile.
     */
    public RasterProcessor createTile(int tileWidth, int tileHeight) {
        return new CachedTileBlock(this, tileWidth, tileHeight);
    }
    
    /**
     * Resizes pixels only; an attached transformer is left untouched.
     */
    public void resizeWithoutTransform(int newWidth, int newHeight, int interpolationMode) {
        resizeInternal(newWidth, newHeight, interpolationMode, false);
    }
    
    /**
     * Shared by both resize paths. passToTransform decides whether the transformer hears about the
     * resize before ImageResizer changes the pixels.
     */
    private void resizeInternal(int newWidth, int newHeight, int interpolationMode, boolean passToTransform) {
        try {
            synchronized (syncRoot) {
                try {
                    if (passToTransform && transformer != null) {
                        // The transformer is notified first, so it sees the new size even if the
                        // pixel resize fails afterwards.
                        transformer.drawPixel(newWidth, newHeight, interpolationMode);
                    }
                    ImageResizer.resizeImage(this, newWidth, newHeight, interpolationMode);
                    setModified(true);
                } finally {
                    setModified(true);
                }
            }
        } finally {
            endOperation(true);
        }
    }
    
    /**
     * Quantization settings are forwarded to ImageResizer. The transformer is not consulted on
     * this path.
     */
    private void resizeWithOptions(int newWidth, int newHeight, QuantizationOptions settings) {
        try {
            synchronized (syncRoot) {
                try {
                    beginOperation(true);
                    ImageResizer.resizeImageBySettings(this, newWidth, newHeight, settings);
                    setModified(true);
                } finally {
                    setModified(true);
                }
            }
        } finally {
            endOperation(true);
        }
    }
    
    /**
     * Maps each supported flip code to a renderer; codes 0 and 14 return early. Unknown codes
     * throw, and the finally blocks still mark the image modified and call endOperation.
     */
    public void applyRotateFlip(int rotateFlipType) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                // 0 and 14 leave the image unchanged
                if (rotateFlipType == 14 || rotateFlipType == 0) {
                    // This return comes before addProgress, so no progress is reported for a
                    // no-op. endOperation still runs via the outer finally.
                    return;
                }
                //reporting 3 progress events: one of them - for ProgressEventType.Processing
                ProgressUtils.addProgress(this, 3);
                ProgressUtils.reportProgress(this, ProgressEventType.Initialization);
                RasterRenderer pixelProcessor = null;
                try {
                    // Codes come in pairs that select the same renderer. For example, 1 and 15
                    // both build a Rotate90Renderer, and 6 and 8 both build a
                    // VerticalFlipRenderer.
                    switch (rotateFlipType) {
                        case 1:
                        case 15: {
                            // Cases 1/15, 3/13, 5/11 and 7/9 pass height before width and swap the
                            // horizontal and vertical resolution. The output size is later read
                            // from the renderer, not from this image.
                            pixelProcessor = new Rotate90Renderer(this.getHeight(), this.getWidth());
                            releaseDataLoader();
                            break;
                        }
                        case 2:
                        case 12: {
                            // Cases 2/12, 4/10 and 6/8 pass width before height and leave the
                            // resolution unchanged.
                            pixelProcessor = new Rotate180Processor(this.getWidth(), this.getHeight());
                            break;
                        }
                        case 3:
                        case 13: {
                            pixelProcessor = new Rotate270Renderer(this.getHeight(), this.getWidth());
                            releaseDataLoader();
                            break;
                        }
                        case 4:
                        case 10: {
                            pixelProcessor = new Rotate90Processor(this.getWidth(), this.getHeight());
                            break;
                        }
                        case 5:
                        case 11: {
                            pixelProcessor = new TransposeRenderer(this.getHeight(), this.getWidth());
                            releaseDataLoader();
                            break;
                        }
                        case 6:
                        case 8: {
                            pixelProcessor = new VerticalFlipRenderer(this.getWidth(), this.getHeight());
                            break;
                        }
                        case 7:
                        case 9: {
                            pixelProcessor = new Rotate270Processor(this.getHeight(), this.getWidth());
                            releaseDataLoader();
                            break;
                        }
                        default: {
                            throw new EditorCodedException("Unsupported rotate flip operation.");
                        }
                    }
                    // use 'loadPartialPixelsCached' instead of direct getting pixels
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    // The renderer shares this image's memory manager so its internal buffers are
                    // allocated from the same pool.
                    pixelProcessor.setMemoryManager(this.getMemoryManager());
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                    // A clone of the bounds is passed so the cache manager cannot alter the
                    // image's own rectangle.
                    cacheManager.loadPartialPixelsCached(this, this.getBounds().Clone(), pixelProcessor);
                    ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
                    // Copies the renderer's output into a new buffer sized to the renderer's
                    // result and installs it as the cache.
                    this.applyRasterSource(pixelProcessor.getSize().getWidth(), pixelProcessor.getSize().getHeight(),
                            pixelProcessor);
                } finally {
                    // Runs in finally, so the image is marked modified and the renderer disposed
                    // even when an unsupported code throws.
                    setModified(true);
                    if (pixelProcessor != null) {
                        pixelProcessor.dispose();
                    }
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    public final void rotateImage(float angle, boolean expandImage, Color2 color) {
        rotateImageInternal(angle, expandImage, color, false);
    }
    
    /**
     * Rotates by an arbitrary angle. The colour fills pixels that fall outside the source and must
     * be non-null, since toArgb() is called on it.
     */
    public final void rotateImageInternal(float angle, boolean expandImage, Color2 color, boolean passToTransform) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                // reporting 3 progress events: one of them - for ProgressEventType.Processing
                ProgressUtils.addProgress(this, 3);
                ProgressUtils.reportProgress(this, ProgressEventType.Initialization);
                RasterRenderer pixelProcessor = null;
                try {
                    // The angle is normalized before any checks; a normalized result below
                    // Float.MIN_VALUE (that is, zero or less) means no rotation.
                    float normalizedAngle = RotationRenderer.normalizeAngle(angle);
                    // Returning here skips the renderer. endOperation still runs, and the image is
                    // not marked modified.
                    if (normalizedAngle < Float.MIN_VALUE) {
                        return;
                    }
                    // Built with the current size, the expand flag and the colour as packed ARGB;
                    // the renderer determines the output size.
                    pixelProcessor = RotationRenderer.create(this.getWidth(), this.getHeight(), normalizedAngle, expandImage, color.toArgb());
                    pixelProcessor.setMemoryManager(this.getMemoryManager());
                    ProgressUtils.reportProgress(this, ProgressEventType.PreProcessing);
                    // The transformer receives the normalized angle, not the raw one, plus a clone
                    // of the colour, so later changes to the caller's colour don't reach it.
                    if (passToTransform && this.transformer != null) {
                        transformer.setBrush(normalizedAngle, expandImage, color.Clone());
                    }
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    // use 'loadPartialPixelsCached' instead of direct getting pixels
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                    cacheManager.loadPartialPixelsCached(this, this.getBounds().Clone(), pixelProcessor);
                    ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
                    // Width and height come from the renderer, so an expanded rotation can produce
                    // a larger image.
                    this.applyRasterSource(pixelProcessor.getSize().getWidth(), pixelProcessor.getSize().getHeight(),
                            pixelProcessor);
                    setModified(true);
                } finally {
                    if (pixelProcessor != null) {
                        pixelProcessor.dispose();
                    }
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Crops pixels only, without forwarding the rectangle to an attached transformer.
     */
    public void cropImageInternal(Rectangle2 rectangle) {
        cropImageInternal(rectangle, false);
    }
    
    /**
     * Copies the rectangle's pixels into a new buffer of the rectangle's size and installs it. For
     * example, a rectangle at (10,20) sized 30×40 gives a 30×40 image whose origin holds source
     * pixel (10,20).
     */
    public void cropImageInternal(Rectangle2 rectangle, boolean passToTransform) {
        synchronized (syncRoot) {
            try {
                beginOperation(true);
                this.verifyNotDisposed();
                // Four progress units are added before validation, matching the Initialization,
                // PreProcessing, Processing and Finalization reports below.
                ProgressUtils.addProgress(this, 4);
                // Empty rectangles and negative coordinates or sizes are rejected with an
                // ArgumentException. This is thrown outside the inner try, so it is not wrapped as
                // an EditorCodedException.
                if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0
                        || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
                    throw new ArgumentException("Rectangle incorrect.", "rectangle");
                }
                // The rectangle must lie fully inside the current bounds; otherwise the offset
                // writes below would fall outside the source.
                if (!this.getBounds().contains(rectangle.Clone())) {
                    throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                }
                CompositeRenderContract cloneImage = null;
                try {
                    // creating new image with the new size
                    ProgressUtils.reportProgress(this, ProgressEventType.Initialization);
                    // Unlike the dither buffer, the crop buffer keeps this image's palette.
                    cloneImage = new CachedImage(rectangle.getWidth(), rectangle.getHeight(), this.getPalette(), getMemoryManager());
                    cloneImage = ((CachedImage) cloneImage).createProfile(this);
                    // The negative offset shifts each streamed area back to the buffer's origin.
                    // For example, an area at (15,25) in the source lands at (5,5) for a crop at
                    // (10,20).
                    OffsetPixelSink pixelSaver = new OffsetPixelSink(cloneImage, new Point2(-rectangle.getX(), -rectangle.getY()));
                    ProgressUtils.reportProgress(this, ProgressEventType.PreProcessing);
                    // The transformer is told about the crop before any pixels are copied.
                    if (passToTransform && this.transformer != null) {
                        transformer.fillRegion(rectangle);
                    }
                    ProgressUtils.reportProgress(this, ProgressEventType.Processing);
                    // use 'loadPartialPixelsCached' instead of direct getting pixels
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
                    // Only the rectangle is streamed, not the whole image, so pixels outside the
                    // crop are never read.
                    cacheManager.loadPartialPixelsCached(this, rectangle.Clone(), pixelSaver);
                    // finalizing progress
                    ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
                    // finalize, attach cached data
                    this.replaceCache(cloneImage, rectangle.getWidth(), rectangle.getHeight());
                    setModified(true);
                } catch (RuntimeException ex) {
                    // On any runtime failure the new buffer is disposed, and the cause is wrapped
                    // with the crop-specific message.
                    if (TypeHelper.isInstanceOf(cloneImage, Disposable.class)) {
                        ((Disposable) cloneImage).dispose();
                    }
                    throw new EditorCodedException("Can't clone cache image.", ex);
                }
            } finally {
                endOperation(true);
            }
        }
    }
    
    /**
     * Scales the image by the specified factors of width and height.
     *
     * @param scaleByX Factor for the width.
     * @param scaleByY Factor for the height.
     * @param interpolationMode Algorithm to be used for scaling.
     */
    public final void scaleImage(double scaleByX, double scaleByY, int interpolationMode) {
        // Divides each dimension by its factor, so a factor of 2 halves the size. With a
        // transformer attached, only the transformer is told, and the pixels are not resized here.
        try {
            synchronized (syncRoot) {
                try {
                    if (this.transformer != null) {
                        transformer.drawPoint(scaleByX, scaleByY, interpolationMode);
                    } else {
                        // Each result is rounded with roundToEven and clamped to at least 1. For
                        // example, width 200 at factor 4 gives 50, and height 10 at factor 40
                        // gives 0.25, which rounds to 0 and is clamped to 1.
                        this.resizeWithoutTransform(
                                ExtendedMath.max(TypeHelper.toInt(ExtendedMath.roundToEven(this.getWidth() / scaleByX)), 1),
                                ExtendedMath.max(TypeHelper.toInt(ExtendedMath.roundToEven(this.getHeight() / scaleByY)), 1), interpolationMode);
                    }
                } finally {
                    setModified(true);
                }
            }
        } finally {
            endOperation(true);
        }
    }
    
    /**
     * Gives callers the same region loader that applyRasterSource uses to copy a renderer's output
     * into a writer.
     */
    public static RegionHandler createPixelLoader(RasterRenderer source,
                                                                Argb32PixelWriter loader, int width, int height) {
        return new SourceTileLoader(source, loader, width, height);
    }
    
    /**
     * Called by replaceCache after a non-null loader is installed, so the subclass can record the
     * new width and height.
     */
    protected abstract void updateDimensions(int newWidth, int newHeight);
    
    /**
     * Hook run after every cache replacement; it does nothing by default.
     */
    protected void onCached() {
        /*data is stored in the cache.*/
    }
    
    @Override
    protected void savePixelsInternal(Rectangle2 rectangle, int[] pixels) {
        // When the loader is not a direct ARGB writer, the pixels go into a freshly built cache
        // buffer instead.
        if (!(this.getDataLoader() instanceof Argb32PixelWriter)) {
            // A full-image save to an image that needs a palette first derives a new palette from
            // the incoming pixels, so the new buffer is created with it.
            if (Rectangle2.op_Equality(rectangle, this.getBounds()) && this.isPaletteRequired()) {
                this.setPalette(PaletteQuantizer.quantizePixels(pixels, rectangle, 8));
            }
            // Pixels for a null array are only dropped on the cached branch; this branch passes
            // them on as they are.
            savePixelsImpl(rectangle, pixels);
        } else if (pixels != null) {
            ((Argb32PixelWriter) this.getDataLoader()).saveArgb32Pixels(rectangle, pixels);
        }
    }
    
    /**
     * Builds a new full-size buffer, fills it, and installs it; the error flag makes sure a buffer
     * that was never installed gets disposed.
     */
    private void savePixelsImpl(Rectangle2 rectangle, int[] pixels) {
        boolean error = true;
        CompositeRenderContract originalDataLoader = null;
        try {
            originalDataLoader = new CachedImage(this.getWidth(), this.getHeight(), this.getPalette(), getMemoryManager());
            originalDataLoader = ((CachedImage) originalDataLoader).createProfile(this);
            // A save covering the whole image can write directly, because every pixel is replaced
            // anyway.
            if (Rectangle2.op_Equality(rectangle, this.getBounds())) {
                originalDataLoader.saveArgb32Pixels(rectangle, pixels);
            } else {
                // A partial save must first copy the existing pixels, or everything outside the
                // rectangle would be left empty in the new buffer.
                saveRegionPixels(originalDataLoader, rectangle, pixels);
            }
            // Dimensions are unchanged; only the loader is swapped.
            this.replaceCache(originalDataLoader, this.getWidth(), this.getHeight());
            
            error = false;
        } finally {
            // error stays true if any step threw before installation, so only an orphaned buffer
            // is disposed; an installed one belongs to the image.
            if (error && originalDataLoader instanceof Disposable) {
                ((Disposable) originalDataLoader).dispose();
            }
        }
    }
    
    /**
     * The order matters: all current pixels are copied into the loader first, and the new region
     * is written over them afterwards. Reversing the steps would let the old pixels overwrite the
     * new ones.
     */
    private void saveRegionPixels(Argb32PixelWriter loader, Rectangle2 rectangle, int[] p) {
        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
        cacheManager.loadPartialPixelsCached(this, this.getBounds(), new BitmapSourceAdapter(loader));
        loader.saveArgb32Pixels(rectangle, p);
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void onPaletteChanged(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
        // If the current loader holds a value, it is given the new palette so cached indexed data
        // stays in step with the image before the base class reacts.
        ValueHolder holder = TypeHelper.as(this.getDataLoader(), ValueHolder.class);
        if (holder != null) {
            holder.setValue(newPalette);
        }
        super.onPaletteChanged(oldPalette, newPalette);
    }
    
    /**
     * Prepares ImagePixelSaver.
     */
    private void initPixelSaver() {
        // Streams the whole image through a BitmapSourceAdapter wrapped around this image;
        // cacheData relies on this to populate the cache.
        PixelCacheManager cacheManager = PixelCacheManager.getInstance();
        cacheManager.addReference(this, cacheManager.hashCode() ^ this.hashCode());
        cacheManager.loadPartialPixelsCached(this, this.getBounds(), new BitmapSourceAdapter(this));
    }
    
    /**
     * Installs a new data loader. Dimensions update only when the loader is non-null, and the
     * image is marked modified even if a step throws.
     */
    private void replaceCache(RawDataProvider loader, int newWidth, int newHeight) {
        try {
            this.setResolvedDataLoader(loader);
            if (loader != null) {
                updateDimensions(newWidth, newHeight);
            }
            // Runs before the finally block, so a subclass hook sees the new loader and dimensions
            // already in place.
            onCached();
        } finally {
            this.setModified(true);
        }
    }
    
    /**
     * Copies a renderer's finished output into a new buffer of the given size, using
     * region-by-region loading, then makes that buffer the cache.
     */
    private void applyRasterSource(int newWidth, int newHeight, RasterRenderer source) {
        boolean error = true;
        CompositeRenderContract destinationBuffer = null;
        try {
            destinationBuffer = new CachedImage(newWidth, newHeight, this.getPalette(), getMemoryManager());
            destinationBuffer = ((CachedImage) destinationBuffer).createProfile(this);
            SourceTileLoader loader = new SourceTileLoader(source, destinationBuffer, newWidth, newHeight);
            // loadRegions splits the full target rectangle and calls SourceTileLoader.handleRegion
            // for each piece, with this image as context.
            Argb32Loader.loadRegions(new Rectangle2(0, 0, newWidth, newHeight), loader, this);
            // The old loader is cleared before the new buffer is installed, so the old data is
            // detached first.
            this.setResolvedDataLoader((RawDataProvider) null);
            this.replaceCache(destinationBuffer, newWidth, newHeight);
            
            error = false;
        } finally {
            if (error && destinationBuffer instanceof Disposable) {
                ((Disposable) destinationBuffer).dispose();
            }
        }
    }
    
    // swaps horizontal and vertical resolution when they differ
    private void releaseDataLoader() {
        // Called only for flip codes whose renderer is built with height and width exchanged.
        // Equal resolutions need no swap.
        final double hDpi = this.getHorizontalResolution();
        final double vDpi = this.getVerticalResolution();
        if (hDpi != vDpi) {
            this.setHorizontalResolution(vDpi);
            this.setVerticalResolution(hDpi);
        }
    }
    
    /**
     * Grays each chunk in place and writes it back into the owner, so the owner is both the source
     * and the destination of the stream.
     */
    private static class PixelSinkAdapter implements ImageProcessor {
        private final RasterImage4 owner;
        
        PixelSinkAdapter(RasterImage4 owner) {
            this.owner = owner;
        }
        
        @Override
        public void process(Rectangle2 area, int[] pixels, Point2 origin, Point2 size) {
            // The streamed array is modified in place before saving; no copy is made.
            PixelOps.toGrayscale(pixels);
            owner.saveArgb32Pixels(area, pixels);
        }
    }
    
    /**
     * Writes each streamed chunk into another writer after shifting its area by a fixed offset.
     * Crop uses it to move source coordinates to the new buffer's origin.
     */
    private static class OffsetPixelSink implements ImageProcessor {
        private final Argb32PixelWriter writer;
        private final Point2 offset = new Point2();
        
        OffsetPixelSink(Argb32PixelWriter writer, Point2 offset) {
            this.writer = writer;
            // The offset is copied into this sink's own Point2, so later changes to the caller's
            // point don't shift the writes.
            offset.CloneTo(this.offset);
        }
        
        @Override
        public void process(Rectangle2 area, int[] pixels, Point2 origin, Point2 size) {
            // area.offset is called on the rectangle it was given, then that same rectangle is
            // written to the writer at its new position.
            area.offset(offset);
            writer.saveArgb32Pixels(area, pixels);
        }
    }
    
    /**
     * A standalone tile buffer. Pixels go in through processPixels, and prepare hands the buffer
     * over to the owner as its new cache.
     */
    private static class CachedTileBlock extends DisposableObject2 implements RasterProcessor {
        private final RasterCachedImage2 owner;
        private CompositeRenderContract cachedImage;
        private final int height;
        private final int width;
        
        CachedTileBlock(RasterCachedImage2 owner, int tileWidth, int tileHeight) {
            this.owner = owner;
            this.height = tileHeight;
            this.width = tileWidth;
            // The buffer is created in the constructor, so processPixels can be used right away.
            initCacheBuffer();
        }
        
        private void initCacheBuffer() {
            boolean error = true;
            CompositeRenderContract cache = null;
            try {
                // Created without a palette and profiled from the owner, just like the dither
                // buffer.
                cache = new CachedImage(this.width, this.height, null, owner.getMemoryManager());
                cache = ((CachedImage) cache).createProfile(owner);
                cachedImage = cache;
                error = false;
            } finally {
                if (error && TypeHelper.isInstanceOf(cache, Disposable.class)) {
                    ((Disposable) cache).dispose();
                }
            }
        }
        
        @Override
        public void processPixels(int[] p, Rectangle2 region, Point2 pos, Point2 size) {
            // Writes straight into the tile buffer; it must not be called after prepare, because
            // the buffer reference is null by then.
            cachedImage.saveArgb32Pixels(region, p);
        }
        
        @Override
        public void prepare() {
            // updating cache
            owner.replaceCache(cachedImage, this.width, this.height);
            // Clearing the reference hands ownership to the owner, so releaseManagedResources will
            // not dispose a buffer the image is now using.
            this.cachedImage = null;
        }
        
        @Override
        protected void releaseManagedResources() {
            // Disposes the buffer only if prepare was never called; once ownership has passed, the
            // field is null and nothing is disposed.
            if (this.cachedImage instanceof Disposable) {
                ((Disposable) this.cachedImage).dispose();
            }
            super.releaseManagedResources();
        }
    }
    
    /**
     * Copies the pixels of one destination region from a renderer's output into a writer. The
     * stored width and height describe the full output, and row offsets are computed from that
     * width.
     */
    private static class SourceTileLoader implements RegionHandler {
        private final RasterRenderer source;
        private final Argb32PixelWriter loader;
        private final int width;
        private final int height;
        
        SourceTileLoader(RasterRenderer source, Argb32PixelWriter loader,
                         int width, int height) {
            this.source = source;
            this.loader = loader;
            this.width = width;
            this.height = height;
        }
        
        @Override
        public void handleRegion(Rectangle2 destRect) {
            int regWidth = destRect.getWidth();
            int regHeight = destRect.getHeight();
            int xOffset = destRect.getLeft();
            int yOffset = destRect.getTop();
            int w = this.width;
            int h = this.height;
            // The renderer exposes either an int buffer or, when that is null, raw bytes, and each
            // needs its own read path.
            IntRasterBuffer buffer = source.getSink();
            if (buffer != null) {
                // A region covering the whole output can be copied row segment by row segment,
                // without indexing every pixel.
                if (xOffset == 0 && yOffset == 0 && regWidth == w && regHeight == h) {
                    // Each segment carries its own rectangle, which is shifted by the region's
                    // origin (zero on this branch) before saving.
                    Iterator<ArraySegment<Integer>> segments = buffer.getRows(true).iterator();
                    try {
                        while (segments.hasNext()) {
                            ArraySegment next = segments.next();
                            loader.saveArgb32Pixels(
                                    new Rectangle2(xOffset + next.stateCopy.getLeft(), yOffset + next.stateCopy.getTop(),
                                            next.stateCopy.getWidth(), next.stateCopy.getHeight()),
                                    next.getInts());
                        }
                    } finally {
                        if (TypeHelper.is(segments, Disposable.class)) {
                            ((Disposable) segments).dispose();
                        }
                    }
                } else {
                    // A partial region is gathered into one array in row order; its length is the
                    // region's width times its height.
                    int[] line = new int[regWidth * regHeight];
                    for (int y = 0; y < regHeight; y++) {
                        int k = y * regWidth;
                        // o is the flat index of the row's start in the full output. For example,
                        // with output width 100 and a region at (10,5), row 0 starts at 500 and
                        // its first pixel is at 510, which goes to line index 0.
                        int o = (y + yOffset) * w;
                        for (int x = 0; x < regWidth; x++) {
                            int argb = buffer.getIntAt(x + xOffset + o);
                            line[x + k] = argb;
                        }
                    }
                    loader.saveArgb32Pixels(destRect, line);
                }
            } else {
                // On the byte path, each pixel is read as 4 bytes into this scratch array.
                byte[] buffer2 = new byte[4];
                int[] line = new int[regWidth * regHeight];
                // The renderer's buffer is converted to a byte array and wrapped in an in-memory
                // stream for positioned reads.
                DxfEntityContext dataStream = new DxfEntityContext(
                        new MemoryStream2(this.source.getBuffer().toBytes()), true);
                try {
                    for (int y = 0; y < regHeight; y++) {
                        int k = y * regWidth;
                        int o = (y + yOffset) * w;
                        for (int x = 0; x < regWidth; x++) {
                            // Each pixel takes 4 bytes, so its byte position is its flat index
                            // times 4. Flat index 510 maps to byte 2040.
                            int streamPos = (x + xOffset + o) * 4;
                            int positionInRegion = x + k;
                            // Seeks to streamPos for every pixel, because pixels from successive
                            // rows of the region aren't adjacent in the full output.
                            dataStream.seek(streamPos, 0);
                            // A short read means the buffer is smaller than width times height
                            // times 4. This stops the copy with an exception instead of leaving
                            // stale pixels.
                            if (dataStream.read(buffer2) == buffer2.length) {
                                line[positionInRegion] = BitConverter2.toInt32Raw(buffer2, 0);
                            } else {
                                throw new EditorCodedException(
                                        "Cannot read color data. Unable to continue execution.");
                            }
                        }
                    }
                } finally {
                    // The stream is disposed in finally, even if a short read throws midway
                    // through the region.
                    dataStream.dispose();
                }
                loader.saveArgb32Pixels(destRect, line);
            }
        }
    }
}
