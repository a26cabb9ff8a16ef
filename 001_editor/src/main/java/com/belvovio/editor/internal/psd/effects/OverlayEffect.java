package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.common.graphics.imaging.internal.events.BoundEventHandler;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientEffect;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternPainter;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a gradient overlay layer effect.
 */
public class OverlayEffect implements Effect {
    /**
     * enab – indicates that the effect is enabled.
     * Md   – blend mode.
     * Opct – opacity percent.
     */
    public static final KeywordTable propertyKeys = new KeywordTable("enab", "present", "showInDialog", "Md  ", "Opct");
    private boolean enabled = true;
    private long argb;
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    private GradientEffect pipeline;
    private DescriptorItem2 descriptor;

    /**
     * Constructs from a descriptor.
     * @param resource Descriptor resource of the effect.
     */
    public OverlayEffect(ResourceItem resource) {
        descriptor = (DescriptorItem2) (resource);
        pipeline = new GradientEffect();
        pipeline.changeEvent.add(new RefreshHandler(this));
        loadDescriptor(resource);
    }

    /**
     * Gets the color pipeline of the layer effect.
     * @return Returns Color pipeline for a fill.
     */
    public final GradientEffect getPipeline() {
        return pipeline;
    }

    public final void setPipeline(GradientEffect value) {
        pipeline = value;
    }

    /**
     * Gets a value indicating whether the effect is enabled.
     * @return The value indicating whether the effect is enabled.
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets blend mode encoded with 4 ASCII characters.
     * @return the blend mode encoded with 4 alphabetic/space characters
     */
    @Override
    public final long getArgb() {
        return argb;
    }

    @Override
    public final void setArgb(long value) {
        argb = value;
    }

    /**
     * Gets the opacity.
     * @return The opacity as a byte value.
     */
    @Override
    public final byte getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(byte value) {
        opacity = value;
    }

    /**
     * Gets the kind
     */
    @Override
    public final int getKind() {
        return 3;
    }

    /**
     * Gets the present
     * @return true if present
     */
    @Override
    public final boolean isPresent() {
        return present;
    }

    @Override
    public final void setPresent(boolean value) {
        present = value;
    }

    /**
     * Gets the showInDialog
     * @return true if showInDialog
     */
    @Override
    public final boolean isShowInDialog() {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value) {
        showInDialog = value;
    }

    /**
     * Applies the effect to a region.
     * @param foreground The foreground to apply effect to.
     * @param effects The parent layer effects block.
     * @param foregroundBounds The bounds of the passed foreground.
     * @param canvasSize The size of the canvas containing the region.
     * @param contentSize The size of the image content to apply effect to.
     * @param layer The layer.
     * @return The processed region's pixels.
     */
    @Override
    public final Pair<int[], Rectangle> applyEffect(int[] foreground, LayerEffectsBlock effects, Rectangle foregroundBounds, Point canvasSize, Point contentSize, PsdLayer layer) {
        Pair<int[], Rectangle> pair = renderRegion(foreground, effects, foregroundBounds, canvasSize, contentSize, layer);
        PixelOperations.blendPixels(foreground, foregroundBounds, pair.getFirst(), pair.getSecond(), argb, opacity);
        int[] cut = PixelOperations.cutPixels(foreground, foregroundBounds, pair.getSecond());
        return new Pair<int[], Rectangle>(cut, pair.getSecond());
    }

    /**
     * Renders the effect for the region provided and returns the resultant array of ARGB values.
     * @param foreground The foreground to apply effect to.
     * @param effects The parent layer effects block.
     * @param foregroundBounds The bounds of the passed foreground.
     * @param canvasSize The size of the canvas containing the region.
     * @param contentSize The size of the image content to apply effect to.
     * @param layer The layer.
     * @return The processed region's pixels.
     */
    @Override
    public final Pair<int[], Rectangle> renderRegion(int[] foreground, LayerEffectsBlock effects, Rectangle foregroundBounds, Point canvasSize, Point contentSize, PsdLayer layer) {
        int[] result = new int[layer.getWidth() * layer.getHeight()];

        Rectangle layerBounds = Rectangle.intersect(foregroundBounds, new Rectangle(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight()));
        if (layerBounds.isEmpty()) {
            return new Pair<int[], Rectangle>(foreground, foregroundBounds);
        }

        CachingRasterImage source = new CachingRasterImage(layer, foregroundBounds.getWidth(), foregroundBounds.getHeight());
        try {
            Rectangle interpolationBound = pipeline.isDithered() ? layer.getBounds() : foregroundBounds;
            PatternPainter painter = new PatternPainter(source, interpolationBound, pipeline);
            painter.paint(interpolationBound);
            for (int x = layerBounds.getLeft(); x < layerBounds.getRight(); x++) {
                int sourceX = x - foregroundBounds.getLeft();
                int resultX = x - layerBounds.getLeft();
                for (int y = layerBounds.getTop(); y < layerBounds.getBottom(); y++) {
                    int sourceY = y - foregroundBounds.getTop();
                    int rgb = source.getPixel(sourceX, sourceY).toArgb();
                    // copy alpha from the foreground
                    int index = resultX + (y - layerBounds.getTop()) * layerBounds.getWidth();
                    result[index] = ((foreground[sourceX + sourceY * foregroundBounds.getWidth()] >> 24) & 0xFF) << 24
                            | (((rgb >> 16) & 0xFF) << 16)
                            | (((rgb >> 8) & 0xFF) << 8)
                            | (rgb & 0xFF);
                }
            }

        } finally {
            source.dispose();
        }

        return new Pair<int[], Rectangle>(result, layerBounds);
    }

    /**
     * Applies settings from properties to a descriptor.
     */
    @Override
    public final void applyToDescriptor() {
        for (ResourceItem item : descriptor.getItems()) {
            switch (propertyKeys.indexOf(item.getKey().getClassName())) {
                case 0:
                    ((BooleanItem) item).setValue(enabled);
                    break;

                case 1:
                    ((BooleanItem) item).setValue(present);
                    break;

                case 2:

                    ((BooleanItem) item).setValue(showInDialog);
                    break;

                case 3:

                    ((EnumTypeItem) item).setEnumName(new ClassIdentifier(PsdColorDescriptors.codeToBlendMode(argb)));
                    break;

                case 4:

                    ((NumberRecord) item).setValue(((opacity & 0xFF) / 255.0) * 100);
                    break;

            }
        }

        PsdColorDescriptors.writeGradientDescriptors(pipeline, descriptor);
    }

    /**
     * Loads settings from a descriptor.
     * @param resource The source descriptor.
     */
    public final void loadDescriptor(ResourceItem resource) {
        descriptor = (DescriptorItem2) (resource);
        for (ResourceItem item : descriptor.getItems()) {
            String key = (item.getKey().getClassName());
            switch (propertyKeys.indexOf(key)) {
                case 0:
                    enabled = ((BooleanItem) item).getValue();
                    break;

                case 1:

                    present = ((BooleanItem) item).getValue();
                    break;

                case 2:

                    showInDialog = ((BooleanItem) item).getValue();
                    break;

                case 3:

                    argb = PsdColorDescriptors.blendModeToCode((EnumTypeItem) item);
                    break;

                case 4:

                    opacity = TypeHelper.toByte(((NumberRecord) item).getValue() * 2.55 + 0.5);
                    break;

            }
        }

        PsdColorDescriptors.readGradient(pipeline, resource);
    }

    public static DescriptorItem2 createDescriptor() {
        BooleanItem enabled = new BooleanItem(new ClassIdentifier( "enab"));
        enabled.setValue(true);

        BooleanItem present = new BooleanItem(new ClassIdentifier( "present"));
        present.setValue(true);

        BooleanItem showInDialog = new BooleanItem(new ClassIdentifier( "showInDialog"));
        showInDialog.setValue(true);

        EnumTypeItem blendMode = new EnumTypeItem(new ClassIdentifier( "Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier( PsdColorDescriptors.codeToBlendMode(0x6e6f726dL /*norm*/)));

        DescriptorItem2 color = PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0);

        NumberRecord opacity = new NumberRecord(new ClassIdentifier( "Opct"));
        opacity.setValue(100);

        List<ResourceItem> items = new List<ResourceItem>();
        items.addItem(enabled);
        items.addItem(present);
        items.addItem(showInDialog);
        items.addItem(blendMode);
        items.addItem(color);
        items.addItem(opacity);
        items.addRange(GradientEffect.createDescriptorList());

        return new DescriptorItem2(new ClassIdentifier("GrFl"),
                new ClassIdentifier("GrFl"),
                "\u0000",
                items.toArray(new ResourceItem[0])
        );
    }

    private void refresh() {
        applyToDescriptor();
    }

    private static final class RefreshHandler extends BoundEventHandler<OverlayEffect, EventArgs2> {
        public RefreshHandler(OverlayEffect owner) {
            super(owner);
        }

        @Override
        protected void handle(OverlayEffect owner, Object sender, EventArgs2 args) {
            owner.refresh();
        }
    }
}
