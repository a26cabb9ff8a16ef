/*
 * Turns one layer-effect resource into an effect object and records it in a layer effects block.
 * The resource key's class name is compared, in a fixed order, with six codes; the first match
 * builds its effect from the resource. It then marks the block enabled, appends the effect to the
 * block's items and returns it. A null resource or an unmatched name returns null and leaves the
 * block unchanged.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

public final class LayerEffectFactory {

    /**
     * The private constructor stops instances from being made, so the class is used only through
     * its static method.
     */
    private LayerEffectFactory() {
    }

    /**
     * The block is changed only when a branch matches; each matching call appends one more item,
     * so calling twice with the same resource adds the effect twice.
     */
    public static Effect createEffect(ResourceItem resource, LayerEffectsBlock layerFxContext) {
        // Returning here means a null resource never reaches the block, so it is not enabled and
        // gets no item.
        if (resource == null) {
            return null;
        }

        // ----------------- pattern fill -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "patternFill")) {
            // The effect is built before the block is touched, so anything the constructor throws
            // leaves the block as it was.
            PatternFill patternFill = new PatternFill(resource);
            layerFxContext.setEnabled(true);

            // The enabled flag is read back after being set; if it still reads false, a
            // PsdImageException is thrown before the effect is added.
            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Pattern overlay resource has not valid fields");
            }

            // The effect is added only after the enabled check passes, so the block's list holds
            // only effects created while it reported enabled.
            layerFxContext.getItems().addItem(patternFill);
            return patternFill;
        }

        // ----------------- inner shadow -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "IrSh")) {
            InnerShadowEffect innerShadow = new InnerShadowEffect(resource);
            layerFxContext.setEnabled(true);

            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Inner shadow resource has invalid field(s)");
            }

            layerFxContext.getItems().addItem(innerShadow);
            return innerShadow;
        }

        // ----------------- drop shadow -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "DrSh")) {
            DropShadowEffect dropShadow = new DropShadowEffect(resource);
            layerFxContext.setEnabled(true);

            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Drop shadow resource has not valid fields");
            }

            layerFxContext.getItems().addItem(dropShadow);
            return dropShadow;
        }

        // ----------------- solid fill (color overlay) -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "SoFi")) {
            ColorOverlayEffect colorOverlay = new ColorOverlayEffect(resource);
            layerFxContext.setEnabled(true);

            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Solid Fill(Color Overlay) resource has not valid fields");
            }

            layerFxContext.getItems().addItem(colorOverlay);
            return colorOverlay;
        }

        // ----------------- gradient fill (overlay) -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "GrFl")) {
            OverlayEffect gradientOverlay = new OverlayEffect(resource);
            layerFxContext.setEnabled(true);

            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Gradient Fill(Gradient Overlay) resource has not valid fields");
            }

            layerFxContext.getItems().addItem(gradientOverlay);
            return gradientOverlay;
        }

        // ----------------- stroke -----------------
        if (StringHelper.areEqual(resource.getKey().getClassName(), "FrFX")) {
            StrokeEffect stroke = new StrokeEffect(resource);
            layerFxContext.setEnabled(true);

            if (!layerFxContext.isEnabled()) {
                throw new PsdImageException("Stroke resource has not valid fields");
            }

            layerFxContext.getItems().addItem(stroke);
            return stroke;
        }

        // An unrecognised class name falls through all six checks and gives null; callers must
        // handle this as well as the null-resource case.
        return null;
    }
}
