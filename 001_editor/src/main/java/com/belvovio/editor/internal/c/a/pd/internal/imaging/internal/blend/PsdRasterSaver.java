/*
 * Writes raster images as PSD through the export hooks of VectorRenderBase. A PsdImage source with
 * no page selection, or with page mode 4, is written in one pass by exportSingle. That method
 * emits the header, color data, resources, layer-and-mask section and image data, then streams
 * pixels into a codec-backed writer. Other sources go through beginExport, then renderCore for
 * each page, then endExport, and those calls share the canvas, sourceState and multiFrame fields.
 * beginExport must run first, because it creates the canvas that renderCore draws into.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ReplaceColorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.CodecRegistry2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trackers.ProgressTrackerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels4.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.LargePsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff2.ImageCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageSelection;
import com.belvovio.editor.internal.c.a.pd.internal.imageoptions.PsdSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PsdRasterSaver extends VectorRenderBase {
    /**
     * Set true by a fresh beginExport and cleared after every renderCore, so only the first render
     * after a fresh start can take the multi-frame branch.
     */
    private boolean multiFrame;
    /**
     * The output stream remembered at beginExport, handed back to the canvas when an export ends
     * early.
     */
    private Stream2 sourceState;
    /**
     * The PSD image that renderCore draws each exported page into, created by beginExport.
     */
    private PsdImage canvas;

    @Override
    protected boolean supportsBatchExport() {
        return false;
    }

    @Override
    protected String getFormatName() {
        return "Psd";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 options) {
        // Single pass applies only to a PsdImage source whose multi-page options are absent or set
        // to mode 4; every other case goes through beginExport and renderCore.
        return TypeHelper.isInstance(image, PsdImage.class) && (options.getMultiPageOptions() == null || options.getMultiPageOptions().getMode() == 4);
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase,
                                Rectangle2 exportBounds) {
        // Make common checks
        PsdSaveOptions options = TypeHelper.tryCast(optionsBase, PsdSaveOptions.class);
        // Any options object that is not PsdSaveOptions is rejected here, before any output is
        // written.
        if (options == null) {
            throw new ArgumentException("Expected PsdSaveOptions", "optionsBase");
        }
        ColorPalette3 palette = options.getPalette();
        // Color modes 2 and 8 are the duotone and indexed modes named in the message, and both
        // need a palette to build the color data.
        if (palette == null && (options.getColorMode() == 2 || options.getColorMode() == 8)) {
            throw new ArgumentException(
                    "When exporting to duotone or indexed color mode the color palette must be specified.");
        }
        // An empty export rectangle means the whole image, so the caller's rectangle is
        // overwritten with the image bounds.
        if (exportBounds.isEmpty()) {
            image.getBounds().CloneTo(exportBounds);
        }
        StreamContainer2 container = image.getDataStreamContainer();
        // With no source container there is no shared lock, and a fresh object makes the outer
        // synchronized block effectively uncontended.
        Object _sync = container != null ? container.getSyncRoot() : new Object();
        RasterImage4 rasterImage = (RasterImage4) image;
        synchronized (_sync) {
            StreamContainer2 tempContainer = new StreamContainer2(stream);
            try {
                synchronized (tempContainer.getSyncRoot()) {
                    PsdImage psdImage = TypeHelper.tryCast(image, PsdImage.class);
                    // A PsdImage with a locked header and a backing container is copied byte for
                    // byte from position 0, and everything in the else branch is skipped.
                    if (psdImage != null && psdImage.getHeader().isLocked() && container != null) {
                        container.setPosition(0L);
                        StreamHelper2.copyStream(container, tempContainer);
                    } else {
                        // The tracker expects six steps, matching the six reportProgress calls in
                        // this branch, the last of which comes just before the pixels are loaded.
                        ProgressTracker tracker =
                                ProgressTrackerFactory.create(6, optionsBase.getProgressEventHandler());
                        ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                        // createHeader fills in the width and height from the options, but these
                        // are replaced here by the export rectangle's size.
                        PsdHeader header = createHeader(options);
                        header.setHeight(exportBounds.getHeight());
                        header.setWidth(exportBounds.getWidth());
                        header.write(tempContainer);
                        ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                        ColorData colorMode = new ColorData();
                        // For palette modes the palette is converted to PaletteInfo, and that
                        // converted value is used as the palette for resources, layers and
                        // decoding from here on.
                        if (options.getColorMode() == 2 || options.getColorMode() == 8) {
                            PaletteInfo paletteData = PaletteHelper.toPaletteData(options.getPalette());
                            colorMode.setData(paletteData.getPaletteData());
                            palette = paletteData;
                        }
                        colorMode.write(tempContainer);
                        ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                        ImageResources resources = new ImageResources();
                        resources.setResources(PaletteHelper.collectEntries(options.getRecords(), palette, options.getAlignment())
                                .toArray(new EncodedRecord[0]));
                        resources.write(tempContainer, options.getAlignment());
                        PsdDataWriter layerAndMaskInfo = new PsdDataWriter();
                        // By default an empty layer-and-mask section is written; only a PsdImage
                        // source in a non-palette mode reuses its own section.
                        if (TypeHelper.isInstance(image, PsdImage.class) && options.getColorMode() != 2 &&
                                options.getColorMode() != 8) {
                            layerAndMaskInfo = ((PsdImage) image).getLayerAndMaskSection();
                        }
                        if (options.shouldRemoveThumbnails()) {
                            ((PsdImage) image).removeThumbnails();
                        }
                        ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                        // Note that the width passed here comes from the options, not from the
                        // export rectangle.
                        layerAndMaskInfo.write(tempContainer, options.getWidth(), palette, header,
                                options.getCompressionMethod());
                        ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                        ImageData2 data = new ImageData2();
                        data.setCompressionMethod(options.getCompressionMethod());
                        data.write(tempContainer);
                        // The pixel writer is chosen by color mode, compression and bits per
                        // channel, and starts at the stream position just after the image data
                        // header.
                        SpanDecorator spanDecorator =
                                CodecRegistry2.decode(new PixelFormatKey(header.getColorMode(), data.getCompressionMethod(),
                                        header.getBitsPerChannel()), tempContainer, tempContainer.getPosition(), header, palette);
                        boolean isRendererCreated = false;
                        Object writer = spanDecorator;
                        try {
                            if (TypeHelper.isInstance(image, PsdImage.class)) {
                                PsdImage psdImage1 = (PsdImage) image;
                                // Layer rendering is used only when requested and the image
                                // actually has layers; its own tracker counts one step per layer.
                                if (options.shouldRenderLayers() && psdImage1.getLayerArray().length > 0) {
                                    PsdLayer[] layers = psdImage1.getLayers();
                                    ProgressTracker blendTracker = ProgressTrackerFactory.create(layers.length,
                                            optionsBase.getProgressEventHandler());
                                    ImageBlender.Renderer newWriter =
                                            new ImageBlender.Renderer(layers, image.getBounds(),
                                            psdImage1.getHeader(), spanDecorator, blendTracker);
                                    writer = newWriter;
                                    isRendererCreated = true;
                                    newWriter.setState(psdImage1.getLockObject());
                                }
                            }
                            ProgressUtils.reportProgress(tracker, ProgressEventType.RelativeProgress);
                            Rectangle2 intersectRect = Rectangle2.intersect(image.getBounds(), exportBounds);
                            WindowedProcessor wndProcessor =
                                    new WindowedProcessor(rasterImage, exportBounds, spanDecorator, palette, true);
                            try {
                                // Pixels are loaded only for the part of the image inside the
                                // export rectangle, and the transparent color, when set, is
                                // replaced by the background color first.
                                if (intersectRect.getWidth() > 0 && intersectRect.getHeight() > 0) {
                                    if (rasterImage.hasTransparentColor()) {
                                        rasterImage.loadPartialArgb32Pixels(intersectRect, new ReplaceColorFilter(
                                                rasterImage.getTransparentColor().toArgb(),
                                                rasterImage.getBackgroundColor().toArgb(), wndProcessor));
                                    } else {
                                        rasterImage.loadPartialArgb32Pixels(intersectRect, wndProcessor);
                                    }
                                }

                                // Runs even when there was no overlap, so the processor can flush
                                // whatever rows it still holds.
                                wndProcessor.flushRemainingRows();
                            } finally {
                                wndProcessor.close();
                            }
                        } finally {
                            // Only a renderer built above is closed here; the span decorator is
                            // always disposed separately.
                            if (isRendererCreated) {
                                if (writer instanceof DisposableObject2) {
                                    ((DisposableObject2) writer).close();
                                }
                            }
                            if (spanDecorator != null) {
                                spanDecorator.dispose();
                            }
                        }
                    }
                }
            } finally {
                // The temporary container around the output stream is closed whether or not
                // writing succeeded.
                tempContainer.close();
            }
        }
    }

    @Override
    protected void renderCore(ImageExporterBase.ExportPageState state, RasterImage4 image, Stream2 stream,
                              ImageOptionsBase2 optionsBase, Rectangle2 exportBounds) {
        RasterCachedImage2 target;
        // When the exported count is 1, the canvas itself is the target, resized to the export
        // rectangle only if the sizes differ.
        if (state.getExportedCount() == 1) {
            if (Size2.op_Inequality(canvas.getSize(), exportBounds.getSize())) {
                canvas.resize(exportBounds.getWidth(), exportBounds.getHeight());
            }

            target = canvas;
        } else if (multiFrame) {
            canvas.addNamedLayer();
            target = canvas.getLayers()[0];
            PsdLayer[] layers = canvas.getLayers();
            if (layers.length > 1) {
                layers[1].dispose();
                // removeAt replaces the array inside the holder
                PsdLayer[][] layersHolder = {layers};
                ArrayUtils.removeAt(layersHolder, 1);
                layers = layersHolder[0];
                canvas.setLayers(layers);
            }
        } else {
            // Otherwise each page gets a new named layer on the canvas as its target.
            target = canvas.addNamedLayer();
        }
        // Image properties are copied to the target first, then the overlapping pixels are written
        // through an ARGB32 writer with no palette.
        ImageCopier.copy(image, target);
        Rectangle2 intersectRect = Rectangle2.intersect(image.getBounds(), exportBounds);
        if (intersectRect.getWidth() > 0 && intersectRect.getHeight() > 0) {
            Argb32PixelWriter writer = new Argb32PixelWriter(target);
            WindowedProcessor processor = new WindowedProcessor(image, exportBounds, writer, null, true);
            try {
                image.loadPartialArgb32Pixels(intersectRect, processor);
                processor.flushRemainingRows();
            } finally {
                processor.close();
            }
        }
        // Cleared so that later renders in the same export add layers instead of rewriting layer
        // 0.
        multiFrame = false;
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase,
                               ImageExporterBase.ExportPageState state, Rectangle2 exportBounds, boolean continueExport) {
        int width = exportBounds.getWidth();
        int height = exportBounds.getHeight();
        // For a multi-page source exported at full size, the canvas takes the size of one page:
        // page 0, or the only index in a one-entry page selection. For example, selection {2} uses
        // page 2's width and height.
        if (TypeHelper.isInstance(image, MultiPageImage.class) && Size2.op_Equality(exportBounds.getSize(), image.getSize())) {
            int pageNumber = 0;
            PageSelection pages = optionsBase.getMultiPageOptions();
            if (pages != null && pages.getPageIndexes() != null && pages.getPageIndexes().length == 1) {
                pageNumber = pages.getPageIndexes()[0];
            }
            RasterImage2[] pageList = ((MultiPageImage) image).getPages();
            if (pageList != null && pageList.length > 0) {
                width = pageList[pageNumber].getWidth();
                height = pageList[pageNumber].getHeight();
            }
        }
        // A continued export keeps the existing canvas, stream and multiFrame flag.
        if (!continueExport) {
            sourceState = stream;
            canvas = new PsdImage(width, height);
            multiFrame = true;
        }
    }

    @Override
    protected void endExport(boolean isExportCompleted, ImageExporterBase.ExportPageState state) {
        // On an incomplete export the canvas is pointed at the saved output stream and then
        // disposed; a completed export leaves the canvas as it is.
        if (!isExportCompleted) {
            canvas.setSource(sourceState);
            canvas.dispose();
        }
    }

    private static PsdHeader createHeader(PsdSaveOptions options) {
        PsdHeader header;
        // Version 1 gives a standard header and version 2 a large-document header; any other value
        // throws.
        switch (options.getVersion()) {
            case 1:
                header = new PsdHeader();
                break;
            case 2:
                header = new LargePsdHeader();
                break;
            default:
                throw new InvalidDescriptorException("Unknown PSD Header version");
        }

        header.setWidth(options.getWidth());
        header.setHeight(options.getHeight());
        header.setColorMode(options.getColorMode());

        return header;
    }
}
