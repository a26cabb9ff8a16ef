/*
 * Copies preset-shadow settings between a shadow model and its markup element. applyShadow reads
 * the markup into the model. applyShadowDeferred writes the model out, and it obtains the markup
 * element through a delegate.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShadowEffect;

class PresetShadowFormatter {
    public static void applyShadow(IPresetShadow presetShadow, ShadowEffect shadowData) {
        // A null shadow leaves the model unchanged. presetShadow itself is not checked and must be
        // non-null.
        if (shadowData == null)
            return;

        presetShadow.setDirection(shadowData.getDirection());
        presetShadow.setDistance(shadowData.getDistance());
        ColorTransforms.applyColor(presetShadow.getShadowColor(), shadowData.getColor());
        presetShadow.setPreset(shadowData.getPreset());
    }

    public static void applyShadowDeferred(IPresetShadow presetShadow, NoArgDelegate<ShadowEffect> deferredEffect) {
        if (presetShadow == null)
            return;

        // The delegate is invoked only after the null check, so no markup element is created when
        // there is no shadow to write.
        final ShadowEffect effect = deferredEffect.invoke();
        effect.setDirection(presetShadow.getDirection());
        effect.setDistance(presetShadow.getDistance());

        ColorTransforms.applyColorElement(presetShadow.getShadowColor(), new NamedObject.NamedObjectFactory() {
            @Override
            public NamedObject create(String s) {
                return effect.addColor(s);
            }

            @Override
            public String getDelegateId() {
                // The identity hash of the effect makes the id specific to this markup object.
                return System.identityHashCode(effect)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData.AddColor(System.String)";
            }
        });

        effect.setPreset(presetShadow.getPreset());
    }
}
