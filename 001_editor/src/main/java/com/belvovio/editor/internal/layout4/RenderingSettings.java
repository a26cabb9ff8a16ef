/*
 * Holds the rendering options read through DmlRenderingOptions: two effects modes, a warning
 * context, text options and a per-shape style map. Each getter returns its stored field, and
 * getFontSettings is the only one that creates a value lazily.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DocumentContext;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import java.util.HashMap;
import java.util.Map;

final class RenderingSettings implements DmlRenderingOptions {
    /**
     * Both effects modes start at 0 until their setters change them.
     */
    private int dmlEffectsMode = 0;
    private DocumentContext effectsRenderer;
    /**
     * There is no default, so getTextOptions returns null until setShapeEffects is called.
     */
    private ShapeFormatting shapeEffects;
    private HashMap<ShapeBase, ShapeElement2> shapeEffectMap;
    private int dml3DEffectsMode;

    RenderingSettings() {
        // The map is created once per instance and never replaced, so every caller of
        // getShapeStyles gets the same map.
        this.shapeEffectMap = new HashMap<ShapeBase, ShapeElement2>();
        this.dml3DEffectsMode = 0;
    }

    @Override
    public final int getDmlEffectsRenderingMode() {
        return this.dmlEffectsMode;
    }

    public final void setDmlEffectsRenderingMode(final int dmlEffectsMode) {
        this.dmlEffectsMode = dmlEffectsMode;
    }

    /**
     * Falls back to an adapter without callback (it drops every warning) on first read when nothing
     * was set; passing null to the setter brings that fallback back on the next read.
     */
    @Override
    public final DocumentContext getFontSettings() {
        if (this.effectsRenderer == null) {
            this.effectsRenderer = new WarningCallbackAdapter(null);
        }
        return this.effectsRenderer;
    }

    public final void setWarningCallback(final DocumentContext fontsSettings) {
        this.effectsRenderer = fontsSettings;
    }

    @Override
    public final ShapeFormatting getTextOptions() {
        return this.shapeEffects;
    }

    public final void setShapeEffects(final ShapeFormatting shapeEffects) {
        this.shapeEffects = shapeEffects;
    }

    @Override
    public final Map<ShapeBase, ShapeElement2> getShapeStyles() {
        // The live map is handed out, so entries one caller adds are seen by later callers.
        return this.shapeEffectMap;
    }

    @Override
    public final int getDml3DEffectsRenderingMode() {
        return this.dml3DEffectsMode;
    }

    public final void setDml3DEffectsRenderingMode(final int dml3DEffectsMode) {
        this.dml3DEffectsMode = dml3DEffectsMode;
    }
}
