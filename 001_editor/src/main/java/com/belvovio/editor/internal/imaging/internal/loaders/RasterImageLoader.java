/*
 * Loads a PSD stream by reading its sections in file order: header, color data, image resources,
 * layers, and last the merged image data. Each section read consumes the next part of the stream,
 * so the order of the calls is fixed. Progress is reported six times to match the tracker's six
 * steps. Render flags in the options decide whether layers are rasterized and how the legacy
 * opener is configured. If anything fails after the layers are read, the layers read so far are
 * disposed in the finally block.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageOpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortArrayBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdLayerReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdimage.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderFlags;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;

/** 
 Represents PSD raster image loader.
 It reads all of the main Psd structures including major structures like Layers and ImageResources.
 
*/
public class RasterImageLoader implements ImageLoader {
    /** 
         Loads raster image from a source stream by given image load options.
         
         @param stream Source stream.
         @param options Image loading options.
         @return Raster image instance for Psd image version.
        
    */
    @Override
    public final RasterImage2 load(StreamContainer2 stream, ImageLoadOptions options) {
        // Six steps, one for each reportProgress call below.
        ProgressTracker progress = ProgressTracker.create(6, options);
        stream.seekBegin();
        ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
        PsdHeader header = PsdHeader.read(stream);
        ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
        ColorData colorData = ColorData.read(stream);
        PsdDataWriter psdImage = null;
        boolean rasterize = false;

        // Each load either configures or removes the legacy opener, depending on whether render
        // flags are present among the options.
        RenderFlags renderOptions = TypeHelper.findOption(options, RenderFlags.class);
        if (renderOptions != null) {
            rasterize = renderOptions.isHovered();
            ImageOpenerRegistry.configureLegacyOpener(renderOptions);
        } else {
            ImageOpenerRegistry.removeLegacyOpener();
        }

        // The header records the rasterize flag before the resources and layers are read with that
        // same flag.
        header.setLocked(rasterize);
        ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
        ImageResources resources = ImageResources.read(stream, rasterize);
        PaletteInfo palette = null;
        // indexed (2) or duotone (8) color mode
        if (header.getColorMode() == 2
                || header.getColorMode() == 8
                || colorData.getData().length > 0) {
            palette = createPalette(resources, colorData);
        }

        // Stays true until the result is built, so the finally block disposes layers only when an
        // exception escaped.
        boolean cleanup = true;
        try {
            ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
            psdImage = PsdLayerReader.readLayers(stream, header, palette, rasterize, progress);
            // Each resource record is linked to the layer data just read, so resources are
            // attached to the document only after its layers exist.
            for (EncodedRecord rec : resources.getResources()) {
                rec.setParent(psdImage);
            }

            PsdLayer[] layers = psdImage.getLayers();
            ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
            ShortArrayBlock[] sOut0 = {null};
            // The one-element array works as an out parameter: the found block is put in its first
            // slot.
            final boolean shortBlockFound = resources.tryGetResource(ShortArrayBlock.class, sOut0);
            final ShortArrayBlock sOut = sOut0[0];
            if (shortBlockFound) {
                // Slot layout and data-block padding are adjusted only when that resource exists;
                // otherwise the layers are used as read.
                sOut.applyToSlots();
                psdImage.getDataBlocks().computePadding(layers);
            }

            ProgressUtils.reportProgress(progress, ProgressEventType.RelativeProgress);
            // The merged image data follows the layer section, so it is read only here, after the
            // layers; the last argument is true when the file has no layers.
            PsdImage result = PsdImage.create(header, colorData, resources, psdImage,
                    ImageData.read(stream, header, palette, psdImage.getAlignedRecords()),
                    palette, 6, options, layers.length == 0);
            if (options != null && options.getData() != null)
                result.setData(options.getData());
            cleanup = false;
            return result;
        } finally {
            if ((cleanup) && (psdImage != null)) {
                // Skips null entries and layers that are already disposed, so a layer is never
                // disposed twice.
                for (PsdLayer layer : psdImage.getLayers()) {
                    if ((layer != null) && !layer.getDisposed()) {
                        layer.dispose();
                    }
                }
            }
        }
    }

    /**
     * Uses the color count from a ShortValueBlock resource when one is present; otherwise the
     * palette is built from the color data alone.
     */
    private static PaletteInfo createPalette(ImageResources resources, ColorData colorData) {
        ShortValueBlock[] colorCountVar = {null};
        if (resources.tryGetResource(ShortValueBlock.class, colorCountVar)) {
            ShortValueBlock colorCount = colorCountVar[0];
            return new ColorPalette(colorData.getData(), colorCount.getValue());
        } else {
            return new ColorPalette(colorData.getData());
        }
    }
}
