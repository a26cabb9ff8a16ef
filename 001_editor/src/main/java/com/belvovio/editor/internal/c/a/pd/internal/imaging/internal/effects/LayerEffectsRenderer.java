/*
 * Renders a layer's effects into a region of a pixel array. process skips fully transparent
 * layers. renderLayer shifts the region by the stored offset. applyEffects finds the layer's
 * effects container and checks its master switch, fills a buffer, runs the effect chain and
 * applies the layer mask. The result is then cropped to the shifted region and blended back into
 * the target pixels using the layer's key and alpha. The layer and a private copy of the offset
 * are the only state, both fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Layer effects rendering implementation
 */
public class LayerEffectsRenderer implements ImageProcessor {

    private final PsdLayer layer;
    private final Rectangle2 offset =  new Rectangle2();

    public LayerEffectsRenderer(PsdLayer layer, Rectangle2 offset) {
        this.layer = layer;
        // Copies the values into this renderer's own rectangle, so later changes to the caller's
        // rectangle do not move the effects.
        offset.CloneTo(this.offset);
    }

    @Override
    public final void process(Rectangle2 imageBounds, int[] pixels, Point2 startLine, Point2 endLine) {

        // Masking with 0xff compares only the low 8 bits, so a value held as a signed byte, such
        // as -1, counts as 255 and still renders; only a value of exactly 0 in either alpha skips
        // all work.
        if ((layer.getCombinedAlpha() & 0xff) == 0 || (layer.getAlpha() & 0xff) == 0) return;
        // The update region is spanned by the two points; for example, start (10,20) and end
        // (50,60) give a rectangle at 10,20 sized 40 by 40.
        renderLayer(pixels, new Rectangle2(
                startLine.getX(),
                startLine.getY(),
                endLine.getX() - startLine.getX(),
                endLine.getY() - startLine.getY()), startLine, endLine, layer);
    }

    /**
     * Returns the last LayerEffects block in the array. Returns null when the array is null or
     * holds none, which makes the master-switch check fail.
     */
    private static LayerEffects findEffectsContainer(ResourceBlock[] resourceBlocks) {
        LayerEffects result = null;
        if (resourceBlocks != null){
            for (ResourceBlock resourceBlock : resourceBlocks) {
                LayerEffects effects = TypeHelper.tryCast(resourceBlock, LayerEffects.class);
                if (effects != null)
                    result = effects;

            }
        }

        return result;
    }

    /**
     * True only when the container exists, holds a masterFXSwitch entry whose value is true, and
     * is itself enabled; a missing switch entry counts as off.
     */
    private static boolean isMasterSwitchOn(LayerEffects effects)
    {
        if (effects != null) {
            KeyedResource masterSwitchResource = effects.findEffect("masterFXSwitch");
            if (masterSwitchResource != null){
                boolean masterSwitch = ((BooleanValue) masterSwitchResource).getValue();
                return effects.isEnabled() && masterSwitch;
            }
        }

        return false;
    }

    private void renderLayer(int[] targetPixels, Rectangle2 update, Point2 startLine, Point2 endLine, PsdLayer layer) {

        // Only the position shifts; the size is kept. For example, update (10,20,40,40) with an
        // offset left 5 and top -3 becomes (15,17,40,40).
        Rectangle2 effectsUpdate =  new Rectangle2(
                update.getLeft() + this.offset.getLeft(),
                update.getTop() + this.offset.getTop(),
                update.getWidth(),
                update.getHeight());

        PixelResult<int[], Rectangle2> effectsResult = applyEffects(targetPixels, effectsUpdate, startLine, endLine, layer);
        if (effectsResult != null) {

            // Effects may produce pixels outside the update region; the intersection keeps only
            // the overlapping part for cropping and blending.
            Rectangle2 newBounds = Rectangle2.intersect(effectsResult.getBounds(), effectsUpdate);
            int[] newPixels = PixelBlender.cropPixels((int[]) effectsResult.getPixels(), effectsResult.getBounds(), newBounds);
            PixelBlender.blend(targetPixels, effectsUpdate, newPixels, newBounds, layer.getKey(), layer.getAlpha());
        }
    }

    private PixelResult<int[], Rectangle2> applyEffects(int[] targetPixels, Rectangle2 update, Point2 startLine, Point2 endLine, PsdLayer layer) {

        LayerEffects effects = findEffectsContainer(this.layer.getResources());
        // Returning null tells renderLayer to blend nothing, which leaves the target pixels
        // unchanged.
        if (!isMasterSwitchOn(effects)) return null;

        int[] layerPixels = PixelBlender.createBuffer(update, layer);
        // The loop runs over targetPixels.length, so the new buffer must be at least that long. It
        // copies a target pixel only where the buffer entry is non-zero, and zero entries stay
        // transparent.
        for (int k = 0; k < targetPixels.length; k++) {

            if (layerPixels[k] != 0) {
                layerPixels[k] = targetPixels[k];
            }
        }

        // The canvas is attached before the chain runs, so every effect in it can use the layer.
        effects.attachCanvas(layer);
        // The rectangle and points are cloned so effects can adjust them without altering this
        // method's values.
        PixelResult<int[], Rectangle2> effectsResult = applyEffectChain(layerPixels, effects, update.Clone(), startLine.Clone(), endLine.Clone(), layer);
        // The mask is applied once, after all effects, over whatever bounds the chain ended with.
        PixelBlender.applyMask(effectsResult.getBounds(), this.layer.getMask(), (int[]) effectsResult.getPixels());

        return effectsResult;
    }

    private static PixelResult<int[], Rectangle2> applyEffectChain(
            int[] pixels,
    LayerEffects effects,
    Rectangle2 bounds,
    Point2 startLine,
    Point2 endLine,
    PsdLayer layer) {

        int count = effects.getResources().size();

        PixelResult<int[], Rectangle2> currentPixels = new PixelResult<int[], Rectangle2>(pixels, bounds.Clone());
        // Resources run from the last index down to the first, and each enabled effect receives
        // the previous effect's output pixels and bounds.
        for (int i = count - 1; i >= 0; i--) {

            CachedResource effect = (CachedResource) effects.getResources().get_Item(i);
            if (effect.isEnabled())
            {
                PixelResult<int[], Rectangle2> result = effect.fillPixels((int[]) currentPixels.getPixels(), effects, currentPixels.getBounds().Clone(), startLine.Clone(), endLine.Clone(), layer);
                // A null result from an effect leaves the current pixels and bounds as they were.
                // If every effect is disabled or returns null, the input buffer comes back with a
                // copy of the original bounds.
                if (result != null) {
                    currentPixels = result;
                }
            }
        }

        return currentPixels;
    }
}
