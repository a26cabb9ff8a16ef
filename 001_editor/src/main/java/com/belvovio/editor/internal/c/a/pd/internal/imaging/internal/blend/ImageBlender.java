/*
 * Composites the layers of a layered image into one raster, either as ARGB pixels or as raw
 * channel bytes converted to a requested pixel format. RawDataLoader builds a BufferedRenderer for
 * each request. The BufferedRenderer clips the region to its bounds and hands it to a Renderer.
 * The Renderer walks the layer array in order onto one shared RasterBuffer, dispatching plain
 * layers, nested groups (rendered recursively by a child Renderer into a scratch buffer) and runs
 * of clipped layers; it then either flushes the buffer through the ARGB data source or converts
 * the raw bytes and passes them to a region processor. ChannelRenderer supplies one layer's pixels
 * with its layer effects applied, and the image's lock object travels down through setState as
 * shared sync state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.RegionClipFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects.LayerEffectsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.FillLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.RegionClipper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8.MaskedImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8.MaskedRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8.RasterOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdLayerReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Holds only static members and nested classes; the private constructor keeps it from being
 * instantiated.
 */
public final class ImageBlender {
    private ImageBlender() {
    }

    /**
     * Mixes secondarySample over primarySample, using the secondary alpha scaled by blendMode as
     * the weight of the secondary colour; the result alpha is the larger of the two alphas, not a
     * composited coverage.
     */
    public static int blendArgb(int primarySample, int secondarySample, float blendMode) {
        byte alpha = (byte) (primarySample >> 24 & 255);

        // A fully transparent primary returns the secondary unchanged, so blendMode is not applied
        // to it in that case.
        if ((alpha & 255) == 0) {
            return secondarySample;
        }

        byte alpha2 = TypeHelper.toByte((secondarySample >> 24 & 255) * blendMode);

        // When the scaled secondary alpha is zero (for example, blendMode 0), the primary is
        // returned untouched.
        if ((alpha2 & 255) == 0) {
            return primarySample;
        }

        // Taking the maximum means the output is never less opaque than the primary or the scaled
        // secondary.
        byte alpha3 = ExtendedMath.max((byte) alpha, (byte) alpha2);
        int r = primarySample >> 16 & 255;
        int g = primarySample >> 8 & 255;
        int b = primarySample & 255;
        int r2 = secondarySample >> 16 & 255;
        int g2 = secondarySample >> 8 & 255;
        int b2 = secondarySample & 255;
        // Each channel is a linear mix with weight w = alpha2/255; for example, alpha2 51 gives w
        // 0.2, so r 100 and r2 200 give 0.2*200 + 0.8*100 = 120.
        int r3 = TypeHelper.toByte((alpha2 & 255) / 255.0f * (r2 & 255) + (1.0f - (alpha2 & 255) / 255.0f) * (r & 255)) & 255;
        int g3 = TypeHelper.toByte((alpha2 & 255) / 255.0f * (g2 & 255) + (1.0f - (alpha2 & 255) / 255.0f) * (g & 255)) & 255;
        int b3 = TypeHelper.toByte((alpha2 & 255) / 255.0f * (b2 & 255) + (1.0f - (alpha2 & 255) / 255.0f) * (b & 255)) & 255;

        return (alpha3 & 255) << 24 | r3 << 16 | g3 << 8 | b3;
    }

    /**
     * Composites an array of layers onto one raster buffer and runs in one of two modes. ARGB mode
     * (first constructor) sets dataSourceAdapter and flushes the result through an image
     * processor. Raw mode (second constructor) leaves dataSourceAdapter null, creates pixelLoader
     * lazily and converts bytes for colorSource.
     */
    public static class Renderer extends DisposableObject2 implements ImageProcessor {
        private final PsdLayer[] layerSet;
        /**
         * Size of the load rectangle, used for vector masks, child renderers and the size of
         * conversion buffers.
         */
        private final Size2 parentSize = new Size2();
        private ImageProcessor dataSource;
        private PixelSource dataSourceAdapter;
        private StreamHolder secondaryStream;
        private StreamHolder primaryStream;
        private RawDataSettings2 rawDataSettings;
        /**
         * Both constructors point primaryBufferSource and secondaryBufferSource at the same
         * RasterBuffer, so writes through either field are seen by the other.
         */
        private final RasterImage4 primaryBufferSource;
        private final RasterImage4 secondaryBufferSource;
        private final ProgressSource loadProgress;
        /**
         * Only created in raw mode, during the first process call; createRenderStep rebinds it to
         * each layer in turn.
         */
        private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelBlender pixelLoader;
        private RegionProcessor colorSource;
        private final PsdHeader colorModel;
        /**
         * Lock object from setState, passed on to the buffers, to the CMYKA decode and to the
         * colour converter.
         */
        private Object syncState;

        /**
         * ARGB mode: the buffer spans from the origin to the bottom-right corner of loadRect, so
         * absolute coordinates index it directly; for example, loadRect (10,20,100,50) gives a
         * buffer of (0,0,110,70).
         */
        public Renderer(PsdLayer[] layerSet, Rectangle2 loadRect, PsdHeader colorModel, ImageProcessor dataSource, ProgressSource loadProgress) {
            this.layerSet = layerSet;
            loadRect.getSize().CloneTo(parentSize);
            Rectangle2 imageBounds = new Rectangle2(0, 0, loadRect.getWidth() + loadRect.getLeft(), loadRect.getHeight() + loadRect.getTop());
            this.colorModel = colorModel;
            secondaryBufferSource = new RasterBuffer(imageBounds);
            primaryBufferSource = secondaryBufferSource;
            this.dataSource = dataSource;
            this.loadProgress = loadProgress;

            // A non-null dataSourceAdapter is what process later uses to choose the ARGB output
            // path.
            dataSourceAdapter = new PixelSource(primaryBufferSource, this.dataSource);
        }

        /**
         * Raw mode: the buffer covers exactly loadRect and dataSourceAdapter stays null, so
         * process requires colorSource and creates pixelLoader itself.
         */
        public Renderer(PsdLayer[] layerSet, Rectangle2 loadRect, PsdHeader colorModel, RegionProcessor colorSource, RawDataSettings2 rawDataSettings, StreamHolder secondaryStream, StreamHolder primaryStream, ProgressSource loadProgress) {
            this.layerSet = layerSet;
            this.colorModel = colorModel;
            loadRect.getSize().CloneTo(parentSize);
            this.rawDataSettings = rawDataSettings;
            this.colorSource = colorSource;
            this.secondaryStream = secondaryStream;
            this.primaryStream = primaryStream;
            this.loadProgress = loadProgress;
            secondaryBufferSource = new RasterBuffer(loadRect);
            primaryBufferSource = secondaryBufferSource;
        }

        /**
         * Because both buffer fields refer to one object, that buffer receives the state twice;
         * syncState is also kept for colour conversion.
         */
        public final void setState(Object value) {
            syncState = value;
            secondaryBufferSource.setState(value);
            primaryBufferSource.setState(value);
        }

        /**
         * Seeds the buffer with targetPixels, renders each layer in array order, and lets groups
         * and clip bases advance the index past the entries they consume. It then either hands the
         * region to the ARGB data source or converts the raw pixel bytes from CMYKA to the
         * configured format and passes them to colorSource. layerSet must be non-empty in raw
         * mode, because layerSet[0] seeds pixelLoader.
         */
        @Override
        public final void process(Rectangle2 loadRect, int[] targetPixels, Point2 loadStart, Point2 loadEnd) {
            Rectangle2 imageBounds = loadRect.Clone();
            // Writing the caller's pixels first makes them the backdrop that every layer blends
            // onto; a zero-filled array starts from transparent.
            secondaryBufferSource.saveArgb32Pixels(imageBounds, targetPixels);
            PixelDataFormat pixelDataFormat2 = null;

            if (rawDataSettings != null) {
                pixelDataFormat2 = rawDataSettings.getPixelDataFormat();
            }

            // Created once per Renderer; later calls reuse it and only rebind its source and
            // channels.
            if (colorSource != null && pixelLoader == null) {
                pixelLoader = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelBlender(imageBounds);
                pixelLoader.setSource(layerSet[0]);
                pixelLoader.setEntries(layerSet[0].getChannels());
            }

            // Raw mode adds two steps to the progress total, matching the two extra reports made
            // around the colour conversion below.
            if (dataSourceAdapter == null) {
                ProgressUtils.addProgress(loadProgress, 2);
            }

            for (int i = 0; i < layerSet.length; i++) {
                PsdLayer subLayer = layerSet[i];
                // Called for every entry, groups included; in raw mode this also repoints
                // pixelLoader at the current layer before anything else reads it.
                RasterOperation renderer = createRenderStep(subLayer, imageBounds);
                LayerGroup nested = TypeHelper.tryCast(subLayer, LayerGroup.class);

                if (nested != null) {
                    LayerGroup newnested = nested.findLayerId();

                    // Groups whose findLayerId returns the same object are neither rendered nor
                    // skipped over here; the loop just moves to the next entry.
                    if (!TypeResolver.referenceEquals(newnested, nested)) {
                        ProgressUtils.reportProgress(loadProgress, ProgressEventType.RelativeProgress);

                        // Index of the entry after the group's children: the group's position plus
                        // the count from updateReferencePoint plus one; the clipping test looks at
                        // the entry after that.
                        int layerLength = i + nested.updateReferencePoint() + 1;
                        boolean itemDependent = isNextItemDependent(layerLength);

                        // Groups with this blend key are skipped unless a clipped layer follows
                        if (newnested.getKey() == 1885434739L && !itemDependent) {
                            // Skipping here still lands on the next array entry, so the group's
                            // children are walked as ordinary layers.
                            continue;
                        }

                        // When a clipped layer follows the group, renderRange composites the group
                        // and its clipped layers together and reports how many clipped entries to
                        // jump over.
                        if (itemDependent) {
                            int[] out = {0};

                            renderRange(i, primaryBufferSource, out);

                            i = layerLength + out[0];
                        } else {
                            renderGroup(nested, primaryBufferSource, imageBounds);

                            i = layerLength;
                        }
                    }
                } else if (needsRendering(subLayer)) {
                    // A modified vector path is rasterized into the layer mask at canvas size, and
                    // captureOriginal marks it as applied so later passes do not redo it.
                    if (subLayer.getMask() != null) {
                        PathResourceBase fr = (PathResourceBase) subLayer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class));

                        if (fr != null && fr.isModified()) {
                            PsdLayerReader.applyVectorMask(subLayer, fr, parentSize.getWidth(), parentSize.getHeight());
                            fr.captureOriginal();
                        }
                    }

                    // A following entry with clipping byte 1 makes this layer the base of a
                    // clipping run, which renderRange renders as a unit.
                    boolean itemDependent = isNextItemDependent(i);

                    if (itemDependent) {
                        int[] out = {0};
                        renderRange(i, primaryBufferSource, out);
                        // Skips the clipped layers that renderRange already consumed; the loop's
                        // own increment then moves to the entry after them.
                        i += out[0];
                    } else {
                        renderItem(i, renderer, primaryBufferSource, imageBounds, loadStart, loadEnd);
                    }
                }

                // One progress report per loop pass, including passes that render nothing.
                ProgressUtils.reportProgress(loadProgress, ProgressEventType.RelativeProgress);
            }

            // Re-reads the format in case the settings were created or changed while layers were
            // rendered.
            if (pixelDataFormat2 == null && rawDataSettings != null) {
                pixelDataFormat2 = rawDataSettings.getPixelDataFormat();
            }

            // ARGB mode ends by running the composited region through the data source adapter.
            if (dataSourceAdapter != null) {
                dataSourceAdapter.handleRegion(imageBounds);
            } else {
                // Raw mode needs both the layer pixel loader and the raw colour sink; without them
                // there is no byte output to convert.
                if (pixelLoader == null) {
                    throw new ArgumentNullException("The Rawlayerloader is null");
                }

                if (colorSource == null) {
                    throw new ArgumentNullException("The Rawloader is null");
                }

                byte[] pixels = pixelLoader.getPixelBuffer();

                if (rawDataSettings != null) {
                    // Line size is channels times region width; for example, 4 channels at width
                    // 100 gives 400 bytes per line.
                    rawDataSettings.setLineSize(rawDataSettings.getPixelDataFormat().getChannelsCount() * imageBounds.getWidth());
                }

                ProgressUtils.reportProgress(loadProgress, ProgressEventType.RelativeProgress);

                byte[][] outPixels = {pixels};

                // The loaded bytes are treated as CMYKA; the one-element array lets
                // convertColorSpace replace the buffer with a converted one of a different size.
                convertColorSpace(imageBounds, PixelDataFormat.getCmyka(), pixelDataFormat2, outPixels);

                byte[] outData = outPixels[0];

                ProgressUtils.reportProgress(loadProgress, ProgressEventType.RelativeProgress);

                colorSource.process(imageBounds, outData, loadStart, loadEnd);
            }
        }

        /**
         * Both fields normally hold the same buffer; the disposed check makes the second call a
         * no-op instead of a double dispose.
         */
        @Override
        protected void releaseManagedResources() {
            if (primaryBufferSource != null && !primaryBufferSource.getDisposed()) {
                primaryBufferSource.dispose();
            }

            if (secondaryBufferSource != null && !secondaryBufferSource.getDisposed()) {
                secondaryBufferSource.dispose();
            }

            super.releaseManagedResources();
        }

        /**
         * Chains left, one RegionClipper per mask and an adapter over buffer into a Block2, and
         * wraps the chain with buffer in a PixelSource. Loading a region through the result runs
         * that chain over the buffer. Passing no masks yields just the source and the adapter.
         */
        public static RegionHandler buildCompositor(ImageProcessor left, RasterBuffer buffer, Rectangle2 bounds, ImageHeader... masks) {
            ObjectList processors = new ObjectList();
            processors.addItem(left);

            for (ImageHeader mask : masks) {
                processors.addItem(new RegionClipper(mask, bounds));
            }

            processors.addItem(new BitmapSourceAdapter(buffer));

            Block2 compositeFilter = new Block2((ImageProcessor[]) processors.toArray(new ImageProcessor[0]));
            return new PixelSource(buffer, compositeFilter);
        }

        /**
         * Gathers the masks of child layers that have a mask and the same blend key that process
         * tests for groups. Inserting at index zero reverses their order; for example, qualifying
         * children A then C yield [C, A].
         */
        public static ImageHeader[] collectMasks(PsdLayer layer) {
            ObjectList l = new ObjectList();
            ObjectList layers = layer.getChildLayers();

            for (int i = 0; i < layers.size(); i++) {
                if (((PsdLayer) layers.get_Item(i)).getMask() != null && ((PsdLayer) layers.get_Item(i)).getKey() == 1885434739L) {
                    l.insertItem(0, ((PsdLayer) layers.get_Item(i)).getMask());
                }
            }

            return (ImageHeader[]) l.toArray(new ImageHeader[0]);
        }

        /**
         * Scans backwards for the nearest earlier layer with non-zero width and height. If none
         * qualifies, the last one examined (index 0) is returned, so null comes back only when
         * index is 0 or less.
         */
        private static PsdLayer findPreviousVisible(int index, PsdLayer[] layerSet) {
            if (index <= 0) {
                return null;
            }

            PsdLayer info = null;

            for (int j = index - 1; j >= 0; j--) {
                info = layerSet[j];

                if (info.getWidth() > 0 && info.getHeight() > 0) {
                    break;
                }
            }

            return info;
        }

        /**
         * True only for group entries whose flushMetadata reports true; countSkippedItems treats
         * such entries as part of a clipping run.
         */
        private static boolean isSkippableGroup(PsdLayer layer) {
            LayerGroup comp = TypeHelper.tryCast(layer, LayerGroup.class);

            if (comp != null && comp.flushMetadata()) {
                return true;
            }

            return false;
        }

        /**
         * Groups are excluded because process handles them separately; layers of zero size still
         * qualify when they are adjustment or fill layers.
         */
        private static boolean needsRendering(PsdLayer layer) {
            return layer.isVisible() && layer.isEffectivelyVisible() && !TypeHelper.isInstance(layer, LayerGroup.class) && (layer.getWidth() > 0 && layer.getHeight() > 0 || TypeHelper.isInstance(layer, ImageAdjustmentLayer.class) || TypeHelper.isInstance(layer, FillLayer.class));
        }

        /**
         * Renders the group's children with a child Renderer in ARGB mode whose data source writes
         * into the scratch buffer comp, applies the linked group's mask to comp, and blends comp
         * onto tile using the linked group's blend key and combined alpha.
         */
        private void renderGroup(LayerGroup group, RasterImage4 tile, Rectangle2 loadRect) {
            LayerGroup linkedGroup = group.findLayerId();

            RasterBuffer comp = new RasterBuffer(group, loadRect.getWidth(), loadRect.getHeight());

            try {
                BitmapSourceAdapter source = new BitmapSourceAdapter(comp);

                // A fresh zero-filled array, so the child render starts from a transparent
                // backdrop.
                int[] targetPixels = new int[loadRect.getWidth() * loadRect.getHeight()];
                PsdLayer[] children = group.resizeChannels();

                // The child Renderer receives the group's own data source as its colour model and
                // shares this renderer's progress tracker.
                Renderer renderer = new Renderer(children, loadRect, group.getDataSource(), source, loadProgress);

                try {
                    renderer.process(loadRect, targetPixels, loadRect.getLocation(), new Point2(loadRect.getRight(), loadRect.getBottom()));
                } finally {
                    // Closed in finally so the child's raster buffer is released even if rendering
                    // throws.
                    renderer.close();
                }

                // An empty load rectangle skips masking and blending; comp is still closed by the
                // outer finally.
                if (loadRect.hasArea()) {
                    applyMask(linkedGroup.getMask(), comp, loadRect);

                    // The offset is the negated load origin clamped at zero; for example, loadRect
                    // left 30 and top -5 give the point (-30, 0).
                    ImageProcessor[] processors = {new LayerBlendFilter((RawDataProvider) comp, loadRect, linkedGroup.getKey(), linkedGroup.getCombinedAlpha(), new Point2(-ExtendedMath.max(0, loadRect.getLeft()), -ExtendedMath.max(0, loadRect.getTop()))), new BitmapSourceAdapter(tile)};
                    Block2 composite = new Block2(processors);

                    Argb32Loader.load(loadRect, new PixelSource(tile, composite));
                }
            } finally {
                comp.close();
            }
        }

        /**
         * A null mask leaves the buffer unchanged; otherwise the buffer is run through the mask
         * clipper and back into itself.
         */
        private static void applyMask(ImageHeader mask, RasterBuffer sourceBuffer, Rectangle2 loadRect) {
            if (mask != null) {
                Argb32Loader.load(loadRect, buildCompositor(sourceBuffer, sourceBuffer, loadRect, mask));
            }
        }

        /**
         * Converts binaryData[0] from fromType to toType and stores the result back in
         * binaryData[0], so the caller must read the array again afterwards. CMYK and CMYKA
         * targets are handled in place; other targets get a newly allocated buffer.
         */
        private void convertColorSpace(Rectangle2 loadRect, PixelDataFormat fromType, PixelDataFormat toType, byte[][] binaryData) {
            boolean convertViaBgr = PixelDataFormat.op_Equality(fromType, PixelDataFormat.getCmyka());

            if (PixelDataFormat.op_Inequality(toType, PixelDataFormat.getCmyk()) && PixelDataFormat.op_Inequality(toType, PixelDataFormat.getCmyka())) {
                // Without a secondary stream the bytes go straight to the converter still in
                // fromType.
                if (secondaryStream != null) {
                    byte[] temp = new byte[4 * parentSize.getWidth() * parentSize.getHeight()];

                    // Decodes the CMYKA region into RGBA in temp, which is sized for the whole
                    // parent area at 4 bytes per pixel.
                    PixelDataLoader.decodeInto(loadRect, binaryData[0], temp, secondaryStream, primaryStream, PixelDataFormat.getCmyka(), PixelDataFormat.getRgba32Bpp(), syncState, colorModel);

                    // Later conversion must read the decoded RGBA bytes, not the original CMYKA
                    // layout.
                    fromType = PixelDataFormat.getRgba32Bpp();

                    if (convertViaBgr) {
                        // Copy the alpha byte of each five-byte CMYKA pixel into the four-byte output
                        for (int si = 4, dt = 3; dt < temp.length; dt += 4, si += 5) {
                            // Pixel n takes source byte 5n+4 and destination byte 4n+3; for
                            // example, pixel 1 copies source index 9 into destination index 7.
                            temp[dt] = binaryData[0][si];
                        }
                    }

                    binaryData[0] = temp;
                }

                // Both strides are channel count times parent width, so the converter addresses
                // rows of the full parent image, not of loadRect.
                ColorConverterBase converter = PixelConverterFactory.create(parentSize.getWidth(), parentSize.getHeight(), fromType.getChannelsCount() * parentSize.getWidth(), null, fromType, loadRect, null, toType, toType.getChannelsCount() * parentSize.getWidth(), 0, null, null, 0, syncState);

                byte[] output = new byte[toType.getChannelsCount() * parentSize.getWidth() * parentSize.getHeight()];

                converter.convert(loadRect, binaryData[0], 0, output, 0);

                binaryData[0] = output;
            } else {
                // CMYK target: invert the four colour bytes of each five-byte pixel
                for (int i = 0; i < binaryData[0].length; i += 5) {
                    // Bitwise NOT of the unsigned value gives 255 minus it; for example, 40
                    // becomes 215. The fifth byte of each pixel is left unchanged, and the length
                    // is expected to be a multiple of five.
                    binaryData[0][i] = (byte) ~(binaryData[0][i] & 255);
                    binaryData[0][i + 1] = (byte) ~(binaryData[0][i + 1] & 255);
                    binaryData[0][i + 2] = (byte) ~(binaryData[0][i + 2] & 255);
                    binaryData[0][i + 3] = (byte) ~(binaryData[0][i + 3] & 255);
                }
            }
        }

        /**
         * Text layers, non-adjustment layers and an adjustment layer at index 0 go straight to
         * subRenderer. Any other adjustment layer is applied as a filter over the current tile,
         * clipped to its own mask and its children's masks within the nearest earlier sized
         * layer's bounds, then blended back with its key and combined alpha.
         */
        private void renderItem(int index, RasterOperation subRenderer, RasterImage4 tile, Rectangle2 loadRect, Point2 loadStart, Point2 loadEnd) {
            PsdLayer subLayer = layerSet[index];

            if ((TextPortion) TypeHelper.tryCast(subLayer, TextPortion.class) == null) {
                if (TypeHelper.isInstance(subLayer, ImageAdjustmentLayer.class)) {
                    if (index >= 1) {
                        // Can return layer 0 even when that layer has zero size, since the scan
                        // stops there.
                        PsdLayer previous = findPreviousVisible(index, layerSet);
                        RegionClipper clipMask = new RegionClipper(subLayer.getMask(), previous.getBounds());

                        ObjectList processors = new ObjectList();

                        // The chain reads the tile's current pixels first, so the adjustment works
                        // on everything composited so far.
                        processors.addItem(new LayerSourceAdapter(tile));
                        processors.addItem(((ImageAdjustmentLayer) subLayer).resizeChannels());
                        processors.addItem(clipMask);

                        ImageHeader[] masks = collectMasks(subLayer);

                        for (ImageHeader mask : masks) {
                            processors.addItem(new RegionClipper(mask, previous.getBounds()));
                        }

                        Block2 adjustment = new Block2((ImageProcessor[]) processors.toArray(new ImageProcessor[0]));

                        // Blends within the previous layer's rectangle with a zero offset, then
                        // writes back into tile through the adapter.
                        ImageProcessor[] processors2 = {new LayerBlendFilter(adjustment, previous.getRectangle(), subLayer.getKey(), subLayer.getCombinedAlpha(), new Point2(), false), new BitmapSourceAdapter(tile)};

                        Block2 composite = new Block2(processors2);

                        Argb32Loader.load(loadRect, new PixelSource(tile, composite));
                    } else {
                        subRenderer.render(loadRect, tile, loadStart, loadEnd);
                    }
                } else {
                    subRenderer.render(loadRect, tile, loadStart, loadEnd);
                }
            } else {
                subRenderer.render(loadRect, tile, loadStart, loadEnd);
            }
        }

        /**
         * In raw mode this rebinds the shared pixelLoader to the layer, so pixelLoader must
         * already exist; process creates it before the first call. Text layers get a
         * MaskedImageRenderer, all others a MaskedRenderer.
         */
        private RasterOperation createRenderStep(PsdLayer layer, Rectangle2 bounds) {
            if (colorSource != null) {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelBlender loader = pixelLoader;

                loader.setEntries(layer.getChannels());
                loader.setSource(layer);
            }

            if (TypeHelper.isInstance(layer, TextPortion.class)) {
                return new MaskedImageRenderer(layer, parentSize, rawDataSettings, pixelLoader);
            }

            return new MaskedRenderer(layer, parentSize, rawDataSettings, pixelLoader);
        }

        /**
         * Renders a clipping base at startAt into a scratch buffer, draws the clipped layers that
         * follow it into that buffer, then blends the scratch buffer plus layer effects and child
         * masks onto tile. skipped[0] returns how many following entries were consumed.
         */
        private void renderRange(int startAt, RasterImage4 tile, int[] skipped) {
            PsdLayer subLayer = layerSet[startAt];
            Rectangle2 layerBounds = subLayer.getRectangle();
            RasterBuffer layerSubstitute = null;

            try {
                // A group base is first rendered completely into the scratch buffer by
                // renderGroup.
                if (TypeHelper.isInstance(subLayer, LayerGroup.class)) {
                    LayerGroup group = (LayerGroup) subLayer;

                    // findLastModified supplies the bounds, which are then widened to start at the
                    // origin so the scratch buffer is addressed in absolute coordinates.
                    group.findLastModified().CloneTo(layerBounds);

                    layerBounds = new Rectangle2(0, 0, layerBounds.getRight(), layerBounds.getBottom());
                    layerSubstitute = new RasterBuffer(subLayer, layerBounds);

                    renderGroup(group, layerSubstitute, tile.getBounds());
                    // Moves startAt to the last child of the group, so the clipped layers are
                    // counted from the entry after the group's children.
                    startAt += group.updateReferencePoint() + 1;

                    skipped[0] = countSkippedItems(startAt);
                } else {
                    layerSubstitute = new RasterBuffer(subLayer, subLayer.getBounds());

                    // sourceRegion is the overlap in layer-local coordinates; for example, tile
                    // (0,0,200,200) and layer (150,150,100,100) give r2 (150,150,50,50) and
                    // sourceRegion (0,0,50,50).
                    Rectangle2 r2 = Rectangle2.intersect(tile.getBounds(), layerBounds);
                    Rectangle2 sourceRegion = new Rectangle2(r2.getLeft() - layerBounds.getLeft(), r2.getTop() - layerBounds.getTop(), r2.getWidth(), r2.getHeight());

                    // Counted before the overlap test so the caller can skip the clipped layers
                    // even when nothing is drawn.
                    skipped[0] = countSkippedItems(startAt);

                    // The progress total is reduced by the number of skipped layers, since the
                    // loop below that would report them is not reached.
                    if (!sourceRegion.hasArea()) {
                        ProgressUtils.addProgress(loadProgress, -skipped[0]);
                        return;
                    }

                    Argb32Loader.load(sourceRegion, buildCompositor(new ChannelRenderer(subLayer), layerSubstitute, layerBounds, subLayer.getMask()));
                }

                // The scratch buffer's own content becomes the clip source for every clipped layer
                // drawn over it.
                RegionClipper compositeClipMask = new RegionClipper(layerSubstitute, layerSubstitute.getBounds());

                for (int subIndex = startAt; subIndex < startAt + skipped[0]; subIndex++) {
                    // Clipped layers start one entry after the base, hence the +1.
                    PsdLayer currentSub = layerSet[subIndex + 1];

                    ProgressUtils.reportProgress(loadProgress, ProgressEventType.RelativeProgress);

                    // Hidden entries and groups are passed over but still count toward skipped[0]
                    // and still report progress.
                    if (!currentSub.isVisible() || TypeHelper.isInstance(currentSub, LayerGroup.class)) {
                        continue;
                    }

                    Rectangle2 subRect = currentSub.getRectangle();
                    ImageAdjustmentLayer layer = TypeHelper.tryCast(currentSub, ImageAdjustmentLayer.class);

                    if (layer != null) {
                        // Adjustment layers filter the scratch buffer in place, restricted by the
                        // base layer's mask.
                        ImageProcessor[] processors = {new RegionClipFilter(layer), new RegionClipper(subLayer.getMask(), layerSubstitute.getBounds(), true), new BitmapSourceAdapter(layerSubstitute)};

                        Block2 rendererCtx = new Block2(processors);

                        PixelSource src21 = new PixelSource(layerSubstitute, rendererCtx);

                        Argb32Loader.load(layerSubstitute.getBounds(), src21);
                    } else {
                        // The offset moves the clipped layer into the base's coordinate space; for
                        // example, base left 10 and clipped left 40 give an x offset of -30.
                        Point2 positionOffset = new Point2((layerBounds.getLeft() - subRect.getLeft()), (layerBounds.getTop() - subRect.getTop()));

                        ImageProcessor[] processors = {new LayerBlendFilter(new ChannelRenderer(currentSub), currentSub.getBounds(), currentSub.getKey(), currentSub.getCombinedAlpha(), positionOffset), compositeClipMask, new RegionClipper(currentSub.getMask(), subRect), new BitmapSourceAdapter(layerSubstitute)};

                        Block2 composite = new Block2(processors);

                        PixelSource src21 = new PixelSource(layerSubstitute, composite);

                        Argb32Loader.load(layerSubstitute.getBounds(), src21);
                    }
                }

                // Final blend of the scratch buffer onto tile uses the base layer's key and its
                // own alpha.
                LayerBlendFilter blend = new LayerBlendFilter((RawDataProvider) layerSubstitute, layerBounds, subLayer.getKey(), subLayer.getAlpha());

                ImageProcessor effect = new LayerEffectsRenderer(subLayer, tile.getBounds());

                ImageHeader[] masks = collectMasks(subLayer);

                RasterBuffer sdt = null;
                try {
                    // With child masks present, the effect output is rendered through the masks
                    // into a copy of tile, and that copy replaces the effect stage in the final
                    // chain.
                    if (masks.length > 0) {
                        sdt = new RasterBuffer(tile, tile.getBounds());
                        RegionHandler maskFilter = buildCompositor(effect, sdt, tile.getBounds(), masks);
                        Argb32Loader.load(tile.getBounds(), maskFilter);

                        effect = sdt;
                    }

                    BitmapSourceAdapter d = new BitmapSourceAdapter(tile);

                    // The chain runs the blended base, then effects, then writes into tile.
                    ImageProcessor[] last = {blend, effect, d};
                    Block2 final2 = new Block2(last);
                    PixelSource s = new PixelSource(tile, final2);

                    Argb32Loader.load(tile.getBounds(), s);
                } finally {
                    // Both the mask copy and the scratch buffer are disposed in finally blocks so
                    // an exception mid-render does not leak them.
                    if (sdt != null && !sdt.getDisposed()) {
                        sdt.dispose();
                    }
                }
            } finally {
                if (layerSubstitute != null && !layerSubstitute.getDisposed()) {
                    layerSubstitute.dispose();
                }
            }
        }

        /**
         * Counts how many entries after currentIndex belong to the clipping run: entries with a
         * non-zero clipping byte or skippable groups, stopping at the first entry that is neither.
         * For example, from index 5 with 6 and 7 clipped and 8 unclipped, the count is 8 - 5 - 1 =
         * 2.
         */
        private int countSkippedItems(int currentIndex) {
            int count = 0;
            boolean isGroupSkippable = false;

            // isGroupSkippable holds whether the entry just before the stopping point was a
            // skippable group.
            for (int i = currentIndex + 1; i < layerSet.length; i++) {
                PsdLayer sub = layerSet[i];

                boolean skip = isSkippableGroup(sub);

                if ((sub.getClipping() & 255) == 0 && !skip) {
                    count = i - currentIndex - 1;

                    // A skippable group directly before the stopping entry is left out of the run.
                    if (isGroupSkippable) {
                        count--;
                    }

                    break;
                }

                isGroupSkippable = skip;
            }

            // A zero count, either from reaching the end of the array or from stopping
            // immediately, becomes every remaining entry; renderRange is only entered when the
            // next entry is clipped, so the immediate stop does not arise there.
            if (count == 0) {
                count = layerSet.length - currentIndex - 1;
            }

            return count;
        }

        /**
         * True only when an entry follows the given index and its clipping byte is exactly 1; the
         * last index always gives false.
         */
        private boolean isNextItemDependent(int layerIndex) {
            if (layerIndex + 1 < layerSet.length) {
                return (layerSet[layerIndex + 1].getClipping() & 255) == 1;
            }

            return false;
        }
    }

    /**
     * Adapts a Renderer to the region-handler interface, creating the Renderer in the constructor
     * and choosing its mode by whether an image source was supplied.
     */
    public static class BufferedRenderer extends DisposableObject2 implements RegionHandler {
        private ImageProcessor tileSource;
        private RegionProcessor colorLoader;
        private final PsdLayer[] layerSet;
        private final Rectangle2 bounds = new Rectangle2();
        private RawDataSettings2 rawSettings;
        private StreamHolder secondaryStream;
        private StreamHolder primaryStream;
        private final ProgressSource imageLoadProgress;
        private Renderer imageRenderer;
        private final PsdHeader colorModel;

        /**
         * ARGB mode: tileSource is set, so createRenderer builds the Renderer that flushes through
         * imageSource.
         */
        public BufferedRenderer(PsdLayer[] layerSet, Rectangle2 bounds, PsdHeader colorModel, ImageProcessor imageSource, ProgressSource reporter) {
            bounds.CloneTo(this.bounds);
            tileSource = imageSource;
            imageLoadProgress = reporter;
            this.layerSet = layerSet;
            this.colorModel = colorModel;
            createRenderer();
        }

        /**
         * Raw mode: tileSource stays null, so createRenderer builds the Renderer that converts
         * bytes for colorLoader.
         */
        public BufferedRenderer(PsdLayer[] layerSet, Rectangle2 bounds, PsdHeader colorModel, RegionProcessor colorLoader, RawDataSettings2 rawSettings, StreamHolder secondaryStream, StreamHolder primaryStream, ProgressSource reporter) {
            bounds.CloneTo(this.bounds);
            this.colorLoader = colorLoader;
            this.rawSettings = rawSettings;
            this.layerSet = layerSet;
            this.secondaryStream = secondaryStream;
            this.primaryStream = primaryStream;
            imageLoadProgress = reporter;
            this.colorModel = colorModel;
            createRenderer();
        }

        @Override
        public final void handleRegion(Rectangle2 rect) {
            // Only the part of rect inside this renderer's bounds is rendered; requests fully
            // outside do nothing.
            Rectangle2 target = Rectangle2.intersect(bounds, rect);

            if (!target.isEmpty() && layerSet != null) {
                // Sized from the full requested rect, which is at least as large as the clipped
                // target; the long product avoids int overflow in the multiplication.
                int[] pixels = (int[]) AllocatorFactory.getAllocator(2).allocateSingleArray(int.class, (long) rect.getWidth() * rect.getHeight());

                // Start and end points are the target's top-left and its right/bottom edges.
                imageRenderer.process(target, pixels, target.getLocation(), new Point2(target.getRight(), target.getBottom()));
            }
        }

        /**
         * Must run after every field has been assigned, since the Renderer captures them at
         * construction.
         */
        private void createRenderer() {
            if (tileSource != null) {
                imageRenderer = new Renderer(layerSet, bounds, colorModel, tileSource, imageLoadProgress);
            } else {
                imageRenderer = new Renderer(layerSet, bounds, colorModel, colorLoader, rawSettings, secondaryStream, primaryStream, imageLoadProgress);
            }
        }

        @Override
        protected void releaseManagedResources() {
            if (imageRenderer != null && !imageRenderer.getDisposed()) {
                imageRenderer.dispose();
            }

            super.releaseManagedResources();
        }

        /**
         * Passes the lock object down to the Renderer and from there to its buffer and converter.
         */
        public final void setState(Object value) {
            imageRenderer.setState(value);
        }
    }

    /**
     * Raw data provider for one layered image. Both load methods build a BufferedRenderer over
     * every layer with a progress tracker sized by the layer count, pass the image's lock as sync
     * state, and drive it with Argb32Loader.
     */
    public static class RawDataLoader implements RawDataProvider {
        private final PsdImage image;
        /**
         * Starts as empty settings; loadRawData replaces it with the caller's settings, which
         * process then updates (line size).
         */
        private RawDataSettings2 rawSettings = new RawDataSettings2();

        public RawDataLoader(PsdImage image) {
            this.image = image;
        }

        @Override
        public final boolean isRawDataAvailable() {
            // Raw loading is offered only for colour mode 4 in the image header.
            return image.getHeader().getColorMode() == 4;
        }

        @Override
        public final RawDataSettings2 getRawDataSettings() {
            return rawSettings;
        }

        /**
         * Renders every layer for loadRect into dataSource while holding the image's lock object,
         * the same object the renderer receives as sync state.
         */
        @Override
        public final void loadPartialArgb32Pixels(Rectangle2 loadRect, ImageProcessor dataSource) {
            synchronized (image.getLockObject()) {
                try {
                    ProgressTracker reporter = ProgressTracker.create(image.getLayers().length, image.getLayerAndMaskSection().getProgress());
                    PsdHeader psdHeader = image.getHeader();

                    BufferedRenderer renderer = new BufferedRenderer(image.getLayers(), loadRect, psdHeader, dataSource, reporter);

                    try {
                        renderer.setState(getSyncState());

                        Argb32Loader.load(loadRect, renderer);
                    } finally {
                        renderer.close();
                    }
                } finally {
                    // Runs even when rendering throws: for each text layer with a section divider,
                    // the divider is disposed and the layer's data loader is cleared.
                    PsdLayer[] layers = image.getLayers();

                    for (PsdLayer layer : layers) {
                        TextPortion textSubLayer = TypeHelper.tryCast(layer, TextPortion.class);

                        int r = textSubLayer != null && textSubLayer.findSectionDivider() != null ? 1 : 0;

                        if (r != 0) {
                            textSubLayer.findSectionDivider().dispose();
                            textSubLayer.setDataLoader2((RasterImage4) null);
                        }
                    }
                }
            }
        }

        @Override
        public final void loadRawData(Rectangle2 loadRect, RawDataSettings2 settings, RegionProcessor colorSource) {
            // Stored first so getRawDataSettings returns the same object that the renderer reads
            // and updates during this load.
            rawSettings = settings;

            PsdLayer[] layers = image.getLayers();
            PsdHeader psdHeader = image.getHeader();

            ImageLoadOptions loadOptions = image.getLayerAndMaskSection().getProgress();

            ProgressTracker reporter = ProgressTracker.create(image.getLayers().length, loadOptions);

            BufferedRenderer renderer = new BufferedRenderer(layers, loadRect, psdHeader, colorSource, settings, image.getSecondaryImageData(), image.getPrimaryImageData(), reporter);

            try {
                renderer.setState(getSyncState());

                Argb32Loader.load(loadRect, renderer);
            } finally {
                renderer.close();
            }
        }

        /**
         * Returns the image's lock object, or null when no image was given.
         */
        private Object getSyncState() {
            if (image != null) {
                return image.getLockObject();
            }

            return null;
        }
    }

    /**
     * Supplies one layer's pixels as an image processor. With a background buffer it either
     * composites the background with the layer's mask and effects, or writes the incoming pixels
     * into its channel planes and saves them to the layer; without one it renders the layer itself
     * and applies its layer effects.
     */
    public static class ChannelRenderer implements ImageProcessor {
        private final PsdLayer source;
        private RasterImage4 background;
        private int[] maskData;
        private final Rectangle2 clip = new Rectangle2();
        private ChannelData2[] channels;
        private final Point2 pnt = new Point2();
        private final Rectangle2 bounds = new Rectangle2();

        /**
         * Only the layer is given; bounds take the layer's rectangle and process goes through
         * renderPixels.
         */
        public ChannelRenderer(PsdLayer source) {
            this.source = source;
            source.getRectangle().CloneTo(bounds);
        }

        /**
         * Allocates four width-times-height planes in the order alpha, red, green, blue, with ids
         * -1, 0, 1 and 2; having channels makes renderWithBounds write incoming pixels into them.
         */
        public ChannelRenderer(RasterImage4 background, PsdLayer source) {
            this.background = background;
            this.source = source;

            ChannelData2[] chs = {new ChannelData2(), new ChannelData2(), new ChannelData2(), new ChannelData2()};

            byte[] r = new byte[this.source.getWidth() * this.source.getHeight()];
            byte[] g = new byte[this.source.getWidth() * this.source.getHeight()];
            byte[] b = new byte[this.source.getWidth() * this.source.getHeight()];
            byte[] a = new byte[this.source.getWidth() * this.source.getHeight()];

            chs[0].setData(a);
            chs[1].setData(r);
            chs[2].setData(g);
            chs[3].setData(b);

            for (int i = 0; i < chs.length; i++) {
                chs[i].setId((short) (i - 1));
            }

            channels = chs;
        }

        /**
         * No channels are allocated, so renderWithBounds composites the background through the
         * mask and effects, limited to clip.
         */
        public ChannelRenderer(RasterImage4 background, PsdLayer source, int[] maskData, Rectangle2 clip) {
            this.background = background;
            this.source = source;
            this.maskData = maskData;
            clip.CloneTo(this.clip);
            source.getRectangle().CloneTo(bounds);
        }

        /**
         * frag becomes the clip and clip becomes bounds, which renderChild uses as the offset; pnt
         * is copied into its own field.
         */
        public ChannelRenderer(PsdLayer source, Rectangle2 frag, Point2 pnt, Rectangle2 clip, int[] maskData) {
            this.source = source;
            frag.CloneTo(this.clip);
            this.maskData = maskData;
            pnt.CloneTo(this.pnt);
            clip.CloneTo(bounds);
        }

        public final ChannelData2[] getChannels() {
            return channels;
        }

        public final void setChannels(ChannelData2[] value) {
            channels = value;
        }

        public final int[] getMaskData() {
            return maskData;
        }

        public final void setMaskData(int[] value) {
            maskData = value;
        }

        /**
         * A background buffer selects renderWithBounds; otherwise the layer renders its own
         * pixels.
         */
        @Override
        public final void process(Rectangle2 frag, int[] t, Point2 ps, Point2 pe) {
            if (background != null) {
                renderWithBounds(frag, t, ps, pe);
            } else {
                renderPixels(t, ps, pe);
            }
        }

        /**
         * Renders only when both the combined alpha and the layer's own alpha are non-zero; the
         * fragment spans ps to pe, so ps (10,20) and pe (60,70) give a 50x50 fragment at (10,20).
         */
        private void renderPixels(int[] t, Point2 ps, Point2 pe) {
            if ((source.getCombinedAlpha() & 255) > 0) {
                if ((source.getAlpha() & 255) > 0) {
                    Rectangle2 lf = new Rectangle2(ps.getX(), ps.getY(), pe.getX() - ps.getX(), pe.getY() - ps.getY());

                    renderChild(t, lf, ps, pe, source);
                }
            }
        }

        /**
         * Two paths: without channels, the background is masked, copied into t and blended with
         * the effect output; with channels, t is split into the channel planes and saved back into
         * the layer.
         */
        private void renderWithBounds(Rectangle2 frag, int[] t, Point2 ps, Point2 pe) {
            Rectangle2 subLayerRect = new Rectangle2(ps, new Size2(pe.getX() - ps.getX(), pe.getY() - ps.getY()));

            // The span from ps to pe, limited to frag, is the region to work on.
            Rectangle2 sourceRegion = Rectangle2.intersect(subLayerRect, frag);

            if (getChannels() == null && (source.getCombinedAlpha() & 255) > 0) {
                // Shifts the region by the layer offset into absolute coordinates, then limits it
                // to the layer and to clip.
                sourceRegion.setX(sourceRegion.getX() + source.getLeft());
                sourceRegion.setY(sourceRegion.getY() + source.getTop());

                sourceRegion.intersect(new Rectangle2(source.getLeft(), source.getTop(), source.getWidth(), source.getHeight()));
                sourceRegion.intersect(clip);

                // Negative layer offsets move ps, which also changes the caller's Point2, since
                // the same object is modified.
                if (source.getLeft() < 0) {
                    ps.setX(ps.getX() + source.getLeft());
                }

                if (source.getTop() < 0) {
                    ps.setY(ps.getY() + source.getTop());
                }

                // Reads the whole background buffer, not just the fragment, before masking and
                // copying.
                int[] absoluteArgb32Pixels = background.loadArgb32Pixels(background.getBounds());

                if (source.getMask() != null) {
                    PixelBlender.applyMask(source.getRectangle(), source.getMask(), absoluteArgb32Pixels);
                }

                PixelBlender.copyPixels(t, frag, absoluteArgb32Pixels, source.getRectangle());

                // Effects are applied over clip; a null result means no enabled effects, so t
                // keeps the copied pixels.
                PixelResult<int[], Rectangle2> result = applyEffects(t, clip, ps, pe, source);

                if (result != null) {
                    PixelBlender.blend(t, frag, result.getPixels(), result.getBounds(), source.getKey(), source.getAlpha());
                }
            } else if (getChannels() != null) {
                // Planes follow the constructor's order: index 0 alpha, then red, green and blue.
                ChannelData2[] channels = getChannels();

                byte[] a = channels[0].getData();
                byte[] r = channels[1].getData();
                byte[] g = channels[2].getData();
                byte[] b = channels[3].getData();

                // Row-major indices from the region's top row to its bottom row; for width 100,
                // left 10, top 2 and bottom 5 this gives i = 210 and l = 510, so 300 values are
                // copied from t in order.
                int i = sourceRegion.getLeft() + sourceRegion.getTop() * source.getWidth();
                int l = sourceRegion.getLeft() + sourceRegion.getBottom() * source.getWidth();

                // Capped at the plane size so the last rows cannot run past the arrays.
                if (l > source.getWidth() * source.getHeight()) {
                    l = source.getWidth() * source.getHeight();
                }

                int n = 0;

                for (int k = i; k < l; k++) {
                    r[k] = (byte) (t[n] >> 16 & 255);
                    g[k] = (byte) (t[n] >> 8 & 255);
                    b[k] = (byte) (t[n] & 255);
                    // Each ARGB value is split by shifts; for example, 0x80112233 gives alpha
                    // 0x80, red 0x11, green 0x22 and blue 0x33.
                    a[k] = (byte) (t[n++] >> 24 & 255);
                }

                // The filled planes are given back to the layer and refreshed before the region is
                // saved from t.
                source.setChannels(channels);
                source.refreshChannels();
                source.saveArgb32Pixels(sourceRegion, t);
            }
        }

        private void renderChild(int[] t, Rectangle2 frag, Point2 ps, Point2 pe, PsdLayer subLayer) {
            // Moves the fragment by the bounds origin into the layer's coordinate space.
            Rectangle2 fr = new Rectangle2(frag.getLeft() + bounds.getLeft(), frag.getTop() + bounds.getTop(), frag.getWidth(), frag.getHeight());

            int[] source = PixelBlender.createBuffer(fr, subLayer);
            PixelResult<int[], Rectangle2> result = applyEffects(source, fr, ps, pe, subLayer);

            // Without effects the layer pixels are copied as they are; with effects the result is
            // cropped to its overlap with the fragment and blended using the layer's key and
            // alpha.
            if (result == null) {
                PixelBlender.copyPixels(t, fr, source, fr);
            } else {
                Rectangle2 intersected = Rectangle2.intersect(result.getBounds(), fr);
                PixelBlender.blend(t, fr, PixelBlender.cropPixels(result.getPixels(), result.getBounds(), intersected), intersected, subLayer.getKey(), subLayer.getAlpha());
            }
        }

        /**
         * Looks through the resources of this renderer's own layer; the last LayerEffects block
         * found decides. Effects run only when that block is enabled and the master switch value
         * read from a block is true; otherwise null is returned.
         */
        private PixelResult<int[], Rectangle2> applyEffects(int[] t, Rectangle2 frag, Point2 ps, Point2 pe, PsdLayer subLayour) {
            ResourceBlock[] infoblocks = source.getResources();

            LayerEffects r = null;
            int isScanter = 0;
            int enabled = 0;

            if (infoblocks != null) {
                for (ResourceBlock infoBlock : infoblocks) {
                    LayerEffects b = TypeHelper.tryCast(infoBlock, LayerEffects.class);

                    if (b != null) {
                        // Each later LayerEffects block overwrites the enabled flag and the block
                        // used.
                        enabled = b.isEnabled() ? 1 : 0;

                        r = b;

                        // The master switch is read as a boolean value; a block without it keeps
                        // the switch value from an earlier block, which starts at zero.
                        KeyedResource resource = b.findEffect("masterFXSwitch");

                        if (resource != null) {
                            isScanter = ((BooleanValue) resource).getValue() ? 1 : 0;
                        }
                    }
                }
            }

            if (enabled != 0 && isScanter != 0) {
                // The effects are bound to the target layer before the chain runs.
                r.attachCanvas(subLayour);
                return applyEffectChain(t, r, frag, ps, pe, subLayour);
            }

            return null;
        }

        /**
         * Runs the enabled effects from the last resource to the first, feeding each one's output
         * pixels and bounds into the next; the starting result is the input pixels over a copy of
         * frag.
         */
        private static PixelResult<int[], Rectangle2> applyEffectChain(int[] t, LayerEffects effects, Rectangle2 frag, Point2 ps, Point2 pe, PsdLayer subLayer) {
            int i = effects.getResources().size();

            PixelResult<int[], Rectangle2> result = new PixelResult<>(t, frag.Clone());

            for (int j = i - 1; j >= 0; j--) {
                CachedResource resource = (CachedResource) effects.getResources().get_Item(j);

                if (resource.isEnabled()) {
                    PixelResult<int[], Rectangle2> curRes = resource.fillPixels(result.getPixels(), effects, result.getBounds().Clone(), ps.Clone(), pe.Clone(), subLayer);

                    // A null result from an effect leaves the previous result in place, so a
                    // failing or empty effect does not break the chain.
                    if (curRes != null) {
                        result = curRes;
                    }
                }
            }

            return result;
        }

        private static void applyEffectAt(PsdLayer subLayour, LayerEffects effects, int j) {
            if ((effects.getByteValues()[j] & 255) == 0) {
                return;
            }

            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setTop(effects.getTags()[j] + subLayour.getLeft());
            imageInfo.setBottom(effects.getSizes()[j] + subLayour.getRight());
            imageInfo.setLeft(effects.getWidths()[j] + subLayour.getTop());
            imageInfo.setRight(effects.getHeights()[j] + subLayour.getBottom());
            imageInfo.setWidth(effects.getOffsets()[j]);
            imageInfo.setHeight(effects.getCounts()[j]);
            imageInfo.setMode(effects.getByteValues()[j]);
            imageInfo.setLength(effects.getLongValues()[j]);
            imageInfo.setColorTable(effects.getDataTables()[j]);

            effects.compositePixels(imageInfo);
        }
    }
}
