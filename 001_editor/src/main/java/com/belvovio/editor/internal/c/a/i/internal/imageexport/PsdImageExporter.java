/*
 * Writes images in the PSD layout, either by direct export of one image or by collecting
 * rasterized pages into a PsdImage that is saved at the end. The base class is expected to call
 * beginExport first, which builds the target PsdImage and records the output stream, then
 * writeRaster for each page, then endExport, which saves and disposes that image. exportDirect
 * writes the sections itself in order: header, color data, image resources, layer and mask info,
 * the compression marker, then pixel rows. It sets the finished flag, so a later endExport only
 * disposes the target image instead of saving it again. rasterizeVector reads the target image's
 * size and sync object, so it depends on beginExport having built that image.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.IMultipageImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.MultiPageOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorTable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InterlacedArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamSearch;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ReplacingArgb32Loader;
import com.belvovio.editor.internal.shared.libs.imaging.internal.creators.PsdHelper;
import com.belvovio.editor.internal.c.a.i.internal.rowsources.PsdRowSource;
import com.belvovio.editor.internal.c.a.i.internal.tiffpath.ImageBinder;
import com.belvovio.editor.internal.c.a.i.internal.psd.PsdVectorVisitor;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.VectorRasterizer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.DecoderRegistry;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.IRowLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PixelFormatKey;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.imaging.pixels.ProgressHandlerWrapper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ColorDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageResourceSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLargeHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.List;

/**
 * PSD format exporter.
 */
public class PsdImageExporter extends RasterizingSaverBase {
    /**
     * Output stream recorded by beginExport and written to by endExport when the collected
     * PsdImage is saved.
     */
    private Stream outputStream;
    /**
     * Target image built in beginExport; single-page exports write into it directly, and
     * multi-page exports add one layer per page.
     */
    private PsdImage psdImage;
    /**
     * True between beginExport and the first writeRaster, so the first page reuses the image's
     * first layer instead of adding a new one.
     */
    private boolean pendingFirstPage;
    /**
     * True for color mode 3 with more than three channels or mode 4 with more than four; it keeps
     * alpha rasters on the layer path even for a single page.
     */
    private boolean hasExtraChannels;
    /**
     * Set once exportDirect has written the output, so endExport skips its own save.
     */
    private boolean finished = false;

    /**
     * Returns a value indicating if this exporter class can save multipart by the same call.
     * If that is possible then multipart export may be optimized.
     *
     * @return True if supports batch export.
     */
    @Override
    protected boolean supportsBatchExport() {
        return false;
    }

    /**
     * Returns name of the exporter to display in the error messages.
     *
     * @return The exporter name.
     */
    @Override
    protected String getExporterName() {
        return "Psd";
    }

    /**
     * Checks if direct export request can be satisfied with this exporter for the image.
     *
     * @param image       The image that will be exported.
     * @param optionsBase The export options.
     * @return True if the image can be exported directly.
     */
    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        // Direct export needs a PsdImage source, plus either no multi-page options or a multi-page
        // mode equal to 4.
        return TypeHelper.is(image, PsdImage.class)
                && (optionsBase.getMultiPageOptions() == null
                || optionsBase.getMultiPageOptions().getMode() == 4);
    }

    /**
     * A value indicating if the format supports only single page saving.
     *
     * @return Always false.
     */
    @Override
    protected boolean isSinglePageOnly() {
        return false;
    }

    /**
     * Performs direct export.
     *
     * @param image        The image to export.
     * @param outputStream The output stream.
     * @param optionsBase  The export options.
     * @param bounds       The bounds of the portion to export.
     */
    @Override
    protected void exportDirect(Image image, Stream outputStream, ImageOptionsBase optionsBase, Rectangle bounds) {
        // Direct export needs PSD-specific options; any other options type is rejected before
        // anything is written.
        PsdOptions options = TypeHelper.as(optionsBase, PsdOptions.class);
        if (options == null) {
            throw new ArgumentException("Expected PsdSaveOptions", "optionsBase");
        }
        IColorPalette palette = options.getPalette();
        // Modes 2 and 8 are the ones the error message calls duotone and indexed; both need a
        // palette to build the color table below.
        if (palette == null && (options.getColorMode() == 2 || options.getColorMode() == 8)) {
            throw new ArgumentException("When exporting to duotone or indexed color mode the color palette must be specified.");
        }
        // An empty rectangle means the whole image, so the header is sized from the image bounds.
        if (bounds.isEmpty()) {
            bounds = image.getBounds();
        }

        StreamContainer container = image.getDataStreamContainer();
        Object syncRoot; //dummy locks, better than null
        // Locking the source container's sync root keeps other users of the same source stream out
        // while its pixels are read.
        if (container != null) {
            syncRoot = container.getSyncRoot();
        } else {
            syncRoot = new Object();
        }

        RasterImage raster = (RasterImage) image;
        synchronized (syncRoot) {
            StreamContainer streamContainer = new StreamContainer(outputStream);
            try {
                synchronized (streamContainer.getSyncRoot()) {
                    PsdImage psdImage = TypeHelper.as(image, PsdImage.class);
                    // A large-header PSD that still has its source stream is copied byte for byte
                    // from position 0; the finally block still closes the output and sets the
                    // finished flag.
                    if (psdImage != null && psdImage.getPsdHeader().isLarge() && container != null) {
                        container.setPosition(0);
                        StreamSearch.copyContainer(container, streamContainer);
                        return;
                    }

                    // Matches the six reportProgress calls below, one after each major section.
                    int progressStepsCount = 6;
                    ProgressSource progressHandler = ProgressHandlerWrapper.wrapHandler(progressStepsCount, optionsBase.getProgressEventHandler());
                    ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);

                    // The header is sized by the export bounds, not the image, so a cropped export
                    // gets a smaller canvas.
                    PsdHeader header = createHeader(options);
                    header.setHeight(bounds.getHeight());
                    header.setWidth(bounds.getWidth());
                    header.write(streamContainer);

                    ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);

                    ColorDataSection colorData = new ColorDataSection();
                    // For modes 2 and 8 the palette is swapped for the built color table, so the
                    // resources, layers and pixel decoder that follow all see the same table.
                    if (options.getColorMode() == 2 || options.getColorMode() == 8) {
                        ColorTable colorTable = PsdHelper.buildColorTable(options.getPalette());
                        colorData.setData(colorTable.getColorData());
                        palette = colorTable;
                    }

                    colorData.write(streamContainer);

                    ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);

                    ImageResourceSection resourceSection = new ImageResourceSection();
                    // Resource blocks come from the option's resource list plus the palette and
                    // format version; the same version then picks how the section is written.
                    List<ResourceBlock> resourceBlocks = PsdHelper.collectLayers(options.getResourceList(), palette, options.getVersion());

                    resourceSection.setResources(resourceBlocks.toArray(new ResourceBlock[0]));
                    resourceSection.write(streamContainer, options.getVersion());

                    PsdLayerWriter layerWriter = new PsdLayerWriter();
                    // Layers of a PsdImage source are reused unless the target is mode 2 or 8;
                    // otherwise an empty writer is saved.
                    if (TypeHelper.is(image, PsdImage.class) && options.getColorMode() != 2 && options.getColorMode() != 8) {
                        layerWriter = ((PsdImage) image).getLayerAndMaskInfo();
                    }

                    if (options.isRemoveGlobalTextEngineResource()) {
                        ((PsdImage) image).removeInfoOfType();
                    }

                    ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);

                    layerWriter.save(streamContainer, options.getChannelBitsCount(), palette, header, options.getCompressionMethod());

                    ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);

                    ImageDataSection imageData = new ImageDataSection();
                    // Only compression method 1 is written as marker 1; any other method is
                    // written as 0.
                    imageData.setCompression(options.getCompressionMethod() == 1 ? (short) 1 : (short) 0);
                    imageData.writeCompression(streamContainer);

                    // Color mode, compression marker and bit depth together select the decoder
                    // from the registry.
                    PixelFormatKey key = new PixelFormatKey(header.getColorMode(), imageData.getCompression(), header.getBitsPerChannel());

                    // The decoder is positioned just after the compression marker, so the rows it
                    // receives are written as the image data section.
                    IRowLoader rowLoader = DecoderRegistry.decode(key, streamContainer, streamContainer.getPosition(), header, palette);
                    // The flag is set only when a layer blender is created, so the finally block
                    // closes that blender but never the plain row loader through this path.
                    boolean disposeRowLoader = false;
                    Object blendingLoader = rowLoader;
                    try {
                        if (image instanceof PsdImage) {
                            PsdImage psd = (PsdImage) image;
                            // Preview data is rebuilt only on request and only when the source has
                            // layers; otherwise the source pixels are written as they are.
                            if (options.isRefreshImagePreviewData() && psd.getLayerList().length > 0) {
                                PsdLayer[] layers = psd.getLayers();

                                ProgressSource layersProgressHandler = ProgressHandlerWrapper.wrapHandler(layers.length, optionsBase.getProgressEventHandler());

                                // The blender composes the layer stack over the full image bounds
                                // and reports its own progress, one step per layer.
                                PixelBlender.LayerStackLoader rgbaBlender = new PixelBlender.LayerStackLoader(layers, image.getBounds(), psd.getPsdHeader(), rowLoader, layersProgressHandler);

                                blendingLoader = rgbaBlender;
                                disposeRowLoader = true;

                                rgbaBlender.attachTarget(psd.getSyncObject(), psd.previewData);
                            }
                        }
                        ProgressUtils.reportProgress(progressHandler, ProgressEventType.RelativeProgress);
                        // Only the overlap of the image and the bounds is loaded; for example,
                        // bounds (0,0,100,100) over an image at (50,50,100,100) give
                        // (50,50,50,50).
                        Rectangle imageRectangle = Rectangle.intersect(image.getBounds(), bounds);
                        InterlacedArgb32PixelLoader pixelLoader = new InterlacedArgb32PixelLoader(raster, bounds, rowLoader, palette, true);
                        try {
                            if (imageRectangle.getWidth() > 0 && imageRectangle.getHeight() > 0) {
                                // The transparent color is replaced with the background color as
                                // pixels are loaded.
                                if (raster.hasTransparentColor()) {
                                    raster.loadPartialArgb32Pixels(imageRectangle, new ReplacingArgb32Loader(raster.getTransparentColor().toArgb(), raster.getBackgroundColor().toArgb(), pixelLoader));
                                } else {
                                    raster.loadPartialArgb32Pixels(imageRectangle, pixelLoader);
                                }
                            }
                            // Flushes any rows still buffered before the loader is closed.
                            pixelLoader.flush();
                        } finally {
                            pixelLoader.close();
                        }
                    } finally {
                        // The blender is closed first, and the row loader it draws from is
                        // disposed afterwards.
                        if (disposeRowLoader) {
                            DisposableObject disposableResource = (DisposableObject) blendingLoader;
                            disposableResource.close();
                        }
                        if (rowLoader != null) {
                            rowLoader.dispose();//dispose IRowLoader instances only when all manipulations are finished
                        }
                    }
                }
            } finally {
                // Closing the wrapper and setting the flag happen even on failure, so endExport
                // never saves over a partly written stream.
                streamContainer.close();
                finished = true;
            }
        }
    }

    /**
     * Writes the rasterized image to a file.
     *
     * @param state        The export state.
     * @param raster       The image to export.
     * @param outputStream The output stream.
     * @param optionsBase  The export options.
     * @param bounds       The bounds of the portion to export.
     */
    @Override
    protected void writeRaster(PageExportState state, RasterImage raster, Stream outputStream, ImageOptionsBase optionsBase, Rectangle bounds) {
        // A single PsdImage page bypasses the layer collection entirely and goes through the
        // direct path.
        if (TypeHelper.is(raster, PsdImage.class) && state.getPageCount() == 1) {
            exportDirect(raster, outputStream, optionsBase, bounds);
            return;
        }
        RasterImage img;
        // One page goes straight onto the canvas unless it has alpha while the mode has extra
        // channels, and a PsdImage is never blocked this way; the canvas is resized to the page
        // bounds when their sizes differ.
        if (state.getPageCount() == 1 && (!hasExtraChannels || !raster.hasAlpha() || TypeHelper.is(raster, PsdImage.class))) {
            if (Size.op_Inequality(psdImage.getSize(), bounds.getSize())) {
                psdImage.resize(bounds.getWidth(), bounds.getHeight());
            }
            img = psdImage;
        } else {
            // The first page of a layered export fills the first layer at 300 resolution; when the
            // image then holds more than one layer, the second is disposed and dropped so only the
            // first remains.
            if (pendingFirstPage) {
                //let's put first page to the result image that will be exported
                psdImage.addLayer();

                PsdImage imagePlaceHolder = psdImage;
                img = imagePlaceHolder.getLayers()[0];
                img.setHorizontalResolution(300);
                img.setVerticalResolution(300);
                PsdLayer[] layers = imagePlaceHolder.getLayers();
                if (layers.length > 1) {
                    layers[1].dispose();
                    PsdLayer[] remainingLayers = new PsdLayer[1];
                    remainingLayers[0] = layers[0];
                    imagePlaceHolder.setLayers(remainingLayers);
                }
            } else {
                // Each later page gets its own new layer.
                img = psdImage.addLayer();
            }
        }

        //bind raster pixels
        ImageBinder.bind(raster, img);

        // Pixels outside the overlap of the raster and the bounds are not loaded; an empty overlap
        // leaves the target without new pixels.
        Rectangle imageRectangle = Rectangle.intersect(raster.getBounds(), bounds);
        if (imageRectangle.getWidth() > 0 && imageRectangle.getHeight() > 0) {
            PsdRowSource psdRowSource = new PsdRowSource(img);
            // No palette is passed, because rows are written straight into the target through its
            // row source.
            InterlacedArgb32PixelLoader pixelLoader = new InterlacedArgb32PixelLoader(raster, bounds, psdRowSource, null, true);
            try {
                raster.loadPartialArgb32Pixels(imageRectangle, pixelLoader);
                pixelLoader.flush();
            } finally {
                pixelLoader.close();
            }
        }

        // Cleared after any page, so every later call takes the new-layer branch.
        pendingFirstPage = false;
    }

    /**
     * Rasterize vector according to vectorization options.
     *
     * @param optionsBase   The options.
     * @param sourceBounds  The bounds in the vector data coordinates.
     * @param vectorWrapper The vector image.
     * @return Rasterized image.
     */
    @Override
    protected RasterImage rasterizeVector(ImageOptionsBase optionsBase, Rectangle sourceBounds, VectorImage vectorWrapper) {
        RasterImage result;

        PsdOptions options = TypeHelper.as(optionsBase, PsdOptions.class);
        // With vectorization options the first page is rendered through the PSD vector visitor
        // onto a data carrier sized like the target image; otherwise the generic rasterizer
        // produces pixels.
        if (options != null && options.getVectorizationOptions() != null) {
            final PsdImage dataCarrierPsd = createPsdImage(psdImage.getSyncObject(), options, psdImage.getWidth(), psdImage.getHeight());
            Page2 page = vectorWrapper.renderPage(optionsBase, 1, sourceBounds);
            try {
                PsdVectorVisitor visitor = new PsdVectorVisitor(dataCarrierPsd, options);
                visitor.renderNode((VisualElement) page);
                result = visitor.getImage();
            } finally {
                // The rendered page is released even when rendering fails; the returned image does
                // not depend on it.
                page.dispose();//dispose the page after rendering
            }
        } else {
            result = VectorRasterizer.rasterize(vectorWrapper, optionsBase, sourceBounds);
        }
        return result;
    }

    /**
     * Begins psd export.
     *
     * @param image         The source image.
     * @param outputStream  The batch output stream.
     * @param optionsBase   The export options.
     * @param state         The export state.
     * @param bounds        Initial bounds of first page rendering.
     * @param supportsBatch A value indicating if the provided export options allow current exporter to save multipart by the same call,
     *                      so that multipart export may be optimized.
     */
    @Override
    protected void beginExport(Image image, Stream outputStream, ImageOptionsBase optionsBase, PageExportState state, Rectangle bounds, boolean supportsBatch) {
        int outputWidth = bounds.getWidth();
        int outputHeight = bounds.getHeight();
        // When the bounds cover a whole multipage image, the output size comes from one page
        // instead of the combined size.
        if (TypeHelper.is(image, IMultipageImage.class) && Size.op_Equality(bounds.getSize(), image.getSize())) {
            int pageNumber = 0;//page index to export is 0 by default
            MultiPageOptions multiPageOptions = optionsBase.getMultiPageOptions();
            // A page index is taken from the options only when exactly one page is listed; for
            // example, pages [2] size the output from page 2, and any other list keeps page 0.
            if (multiPageOptions != null && multiPageOptions.getPages() != null && multiPageOptions.getPages().length == 1) {
                pageNumber = multiPageOptions.getPages()[0];
            }
            IMultipageImage multipageImage = (IMultipageImage) image;
            Image[] pages = multipageImage.getPages();
            if (pages != null && pages.length > 0) {
                Image page = pages[pageNumber];
                outputWidth = page.getWidth();
                outputHeight = page.getHeight();
            }
        }
        // The target image and output stream are set up only for non-batch export, which is all
        // this exporter reports.
        if (!supportsBatch) {
            this.outputStream = outputStream;
            PsdOptions options = (PsdOptions) optionsBase;
            psdImage = new PsdImage(outputWidth, outputHeight, options.getPalette(), options.getColorMode(), options.getChannelBitsCount(), options.getChannelsCount(), options.getVersion(), options.getCompressionMethod());
            psdImage.setXmpData(options.getXmpData());
            // The result of getImageResources is not used here.
            psdImage.getImageResources();
            pendingFirstPage = true;
            hasExtraChannels = (options.getColorMode() == 3 && options.getChannelsCount() > 3) || (options.getColorMode() == 4 && options.getChannelsCount() > 4);
        }
    }

    /**
     * Ends psd export.
     *
     * @param isFailed A value indicating whether export failed.
     * @param state    The state.
     */
    @Override
    protected void endExport(boolean isFailed, PageExportState state) {
        if (psdImage != null) {
            // A failed export, or one that exportDirect already wrote, is not saved; the image is
            // disposed either way.
            if (!isFailed && !finished) {
                psdImage.saveTo(outputStream);
            }
            psdImage.dispose();
        }
    }

    private static PsdHeader createHeader(PsdOptions options) {
        PsdHeader header;
        // Version 1 gives the standard header, version 2 the large header, and any other value
        // fails before anything is written.
        switch (options.getPsdVersion()) {
            case 1:
                header = new PsdHeader();
                break;
            case 2:
                header = new PsdLargeHeader();
                break;
            default:
                throw new PsdImageException("Unknown PSD Header version");
        }

        header.setBitsPerChannel(options.getChannelBitsCount());
        header.setChannels(options.getChannelsCount());
        header.setColorMode(options.getColorMode());
        return header;
    }

    private static PsdImage createPsdImage(Object syncObject, PsdOptions options, int width, int height) {
        // Working on a deep clone leaves the caller's options unchanged; the clone is closed once
        // the image exists.
        ImageOptionsBase intermediateOptions = options.deepClone();
        PsdImage result;
        try {
            // A fresh stream source lets Image.create build the PSD in memory instead of writing
            // to the caller's output.
            StreamSource dataSource = new StreamSource();
            intermediateOptions.setSource(dataSource);
            intermediateOptions.setInternalUse(true);
            Image image = Image.create(intermediateOptions, width, height);
            result = (PsdImage) image;
        } finally {
            intermediateOptions.close();
        }
        // The carrier shares the target image's sync object, so both are guarded by the same lock.
        result.setSyncObject(syncObject);
        result.setDataCarrier(true);
        return result;
    }
}
