/*
 * Loads a layered image by reading its sections in stream order: header, color data, image
 * resources, layer information and finally image data. These are then assembled into a PsdImage. A
 * six-step progress tracker gets one relative-progress event before each stage. The load options
 * decide whether the large layout is used, and they register or remove an opener in OpenerRegistry
 * before the resources are read. If anything fails after the layer reader has produced layers, the
 * finally block disposes them, so no partly loaded layer outlives the failed call.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.OpenerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.progress.ProgressEvents;
import com.belvovio.editor.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RgbBytePalette;
import com.belvovio.editor.internal.c.a.i.internal.psdoptions.PsdLoadOptions;
import com.belvovio.editor.internal.metafile.records2.ColorIndexRecord;
import com.belvovio.editor.internal.metafile.records2.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ColorDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageResourceSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerReader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;

public class StagedImageLoader implements IImageLoader {


    @Override
    public final Image load(StreamContainer sc, LoadOptions loadOptions) {
        // The six steps match the six raiseEvent calls below, one before each stage.
        ProgressTracker tracker = ProgressTracker.create(6, loadOptions);
        // Each section load reads on from where the previous one stopped, so the calls must stay
        // in the same order as the sections in the stream.
        sc.seekBegin();
        ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);
        PsdHeader header = PsdHeader.read(sc);
        ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);
        ColorDataSection colorDataSection = ColorDataSection.load(sc);
        PsdLayerWriter layerWriter = null;
        boolean allPropertiesWasReadCorrect = false;
        // tryCast yields null when the options are not PsdLoadOptions, which keeps isLarge false
        // and takes the removeUnknownOpener branch.
        PsdLoadOptions options = TypeHelper.tryCast(loadOptions, PsdLoadOptions.class);
        boolean isLarge = false;
        if (options != null) {
            isLarge = options.isLarge();
            OpenerRegistry.registerOpener(options);
        } else {
            OpenerRegistry.removeUnknownOpener();
        }
        // The header learns the layout before the resource, layer and image-data reads that depend
        // on it.
        header.setLarge(isLarge);

        ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);
        ImageResourceSection resources = ImageResourceSection.load(sc, isLarge);
        ColorPalette palette = null;
        // A palette is built only for color modes 2 or 8, or when the color data section has
        // bytes; otherwise palette stays null for the layer and image data reads.
        if (header.getColorMode() == 2 || header.getColorMode() == 8 || colorDataSection.getData().length > 0) {
            palette = createPalette(resources, colorDataSection);
        }
        try {
            ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);
            layerWriter = PsdLayerReader.readLayerInfo(sc, header, palette, isLarge, tracker);
            // Each resource block gets the layer writer as its owner before any resource is
            // queried.
            for (ResourceBlock resource : resources.getResources()) {
                resource.setOwner(layerWriter);
            }

            PsdLayer[] layers = layerWriter.getLayers();
            ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);

            // A single-element array acts as an out parameter for tryGetResource, and its slot
            // stays null when the resource is absent.
            ColorIndexRecord[] coloringResources = {null};
            boolean hasColorIndexRecord = resources.tryGetResource(ColorIndexRecord.class, coloringResources);
            ColorIndexRecord indexColoringRecord = coloringResources[0];
            // The layers are updated only after writeToPalette has run on the record.
            if (hasColorIndexRecord) {
                indexColoringRecord.writeToPalette();
                layerWriter.getLayerInfo().updateLayers(layers);
            }

            ProgressEvents.raiseEvent(tracker, EventType.RelativeProgress);
            // The image data section is read last, using the PSB flag from the layer writer, and
            // the final argument tells create whether no layers were found.
            PsdImage result = PsdImage.create(header, colorDataSection, resources, layerWriter,
                    ImageDataSection.load(sc, header, palette, layerWriter.isPsbFormat()), palette, 6, loadOptions, layers.length == 0);

            // When load settings are given, they are applied to the finished image before success
            // is recorded.
            if (loadOptions != null && loadOptions.getLoadSettings() != null)
                result.reloadFromOptions(loadOptions.getLoadSettings());

            // Set only once everything has succeeded; from here the layers belong to the returned
            // image, so the finally block leaves them alone.
            allPropertiesWasReadCorrect = true;
            return result;
        } finally {
            // On failure, layers already read are disposed, skipping null entries and ones already
            // disposed. If the failure came before readLayerInfo returned, layerWriter is null and
            // nothing is disposed.
            if (!allPropertiesWasReadCorrect && layerWriter != null) {
                for (PsdLayer psdLayer : layerWriter.getLayers()) {
                    if (psdLayer != null && !psdLayer.getDisposed())
                        psdLayer.dispose();
                }
            }
        }
    }



    /**
     * Builds an RGB byte palette from the color data, and when the resources hold a ShortRecord,
     * its value is passed as a second argument.
     */
    private static ColorPalette createPalette(ImageResourceSection resources, ColorDataSection colorData) {
        // Create palette
        ShortRecord[] records = {null};
        if (resources.tryGetResource(ShortRecord.class, records)) {
            return new RgbBytePalette(colorData.getData(), records[0].getValue());
        }

        return new RgbBytePalette(colorData.getData());
    }
}
