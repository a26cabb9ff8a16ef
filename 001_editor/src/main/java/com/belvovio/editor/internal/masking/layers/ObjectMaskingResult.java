package com.belvovio.editor.internal.masking.layers;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.lib.imaging.api.internal.indexmaps.CdrIndexMap;
import com.belvovio.editor.internal.imaging.masking.MaskingUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.lib.imaging.api.masking.result.IMaskingLayer;
import com.belvovio.editor.internal.lib.imaging.api.masking.result.MaskingResult;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents multiple objects segmentation result.
 */
public final class ObjectMaskingResult extends MaskingResult {
    /**
     * This is the label map, read on demand by every layer. It is disposed only in
     * releaseManagedResources, so layer images and masks must be fetched before this result is
     * released.
     */
    private final BandKind source;
    private final CdrIndexMap model;
    private final List<IMaskingLayer> layers;


    /**
     * Initializes new instance of the {@code ObjectMaskingResult} class.
     *
     * @param options     Masking options.
     * @param originImage Initial image.
     * @param label       Labels map.
     */
    private ObjectMaskingResult(MaskingOptions options, Rectangle maskingArea, RasterImage originImage,
                                BandKind label, CdrIndexMap model) {
        super(options, originImage, maskingArea.Clone());
        this.source = label;
        this.model = model;
        this.layers = new List<IMaskingLayer>();
    }


    /**
     * Gets segmented objects layers.
     */
    @Override
    public IMaskingLayer[] getLayers() {
        return layers.toArray(new IMaskingLayer[0]);
    }

    /**
     * Creates new instance of the {@code ObjectMaskingResult} class.
     *
     * @param options     Masking options.
     * @param maskingArea Masking area.
     * @param originImage Initial image.
     * @param label       Labels map.
     * @return Result image.
     */
    public static ObjectMaskingResult create(MaskingOptions options, Rectangle maskingArea, RasterImage originImage,
                                             BandKind label, CdrIndexMap model) {
        return new ObjectMaskingResult(options, maskingArea, originImage, label, model);
    }

    /**
     * Adds segmented object layer.
     */
    public void addLayer() {
        // The layer number is the layer count before adding, and it is used as the label to select
        // in the label map. Layers must therefore be added in label order starting from 0.
        this.layers.addItem(new ObjectLayer(this, this.layers.size()));
    }

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // Only the label map is released here. The model and the origin image are not disposed by
        // this result.
        MemoryBuffers.disposeBuffer(this.source);
    }

    /**
     * Represents image layer of separated object.
     */
    private static class ObjectLayer implements IMaskingLayer {

        /**
         * Parent objects map.
         */
        private final ObjectMaskingResult owner;
        /**
         * Object's label to separate.
         */
        private final int index;

        /**
         * Initializes new instance of the {@code ObjectLayer} class.
         *
         * @param owner         Parent objects map.
         * @param objectNumber Object label.
         */
        public ObjectLayer(ObjectMaskingResult owner, int objectNumber) {
            this.owner = owner;
            this.index = objectNumber;
        }

        /**
         * Gets object number that this layer represents.
         */
        @Override
        public final int getObjectNumber() {
            return this.index;
        }

        /**
         * Gets image highlighing this object on the origin image.
         */
        @Override
        public final RasterImage getImage() {
            // If the model holds an image for this label, that image fills the object's region.
            // Otherwise the origin image does.
            if (this.owner.model.hasImage(this.index)) {
                return MaskingUtils.fillMaskedRegion(
                        this.owner.MaskingOptions, this.owner.MaskingArea, this.owner.source, this.index, this.owner.model.getImage(index));
            } else {
                return MaskingUtils.fillMaskedRegion(
                        this.owner.MaskingOptions, this.owner.MaskingArea, this.owner.source, this.index, this.owner.OriginImage);
            }
        }

        /**
         * Gets image mask for this object.
         */
        @Override
        public final RasterImage getMask() {
            // The mask gets fresh TIFF options with a clone of the owner's masking area and its
            // export source. No other owner settings apply.
            MaskingOptions options = new MaskingOptions();

            options.setExportOptions(MaskingUtils.createTiffOptions());
            options.setMaskingArea(this.owner.MaskingArea.Clone());
            options.getExportOptions().setSource(this.owner.MaskingOptions.getExportOptions().getSource());
            return MaskingUtils.createLabelMask(options, this.owner.source, this.index);
        }
    }

}
