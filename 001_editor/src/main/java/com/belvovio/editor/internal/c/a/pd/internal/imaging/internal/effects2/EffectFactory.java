/*
 * Turns a keyed descriptor into a layer effect object chosen by its key name, registers it with
 * the given LayerEffects and returns it. Each recognised name builds its own effect type, sets the
 * container enabled, checks the flag and appends the effect to the container's resource list. Null
 * content or an unrecognised name returns null and leaves the container untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public final class EffectFactory {
    private EffectFactory() {
    }
    /**
     * effects is used only when the key name matches one of the six names, so for other input it
     * may be null without failing.
     */
    public static CachedResource createEffect(KeyedResource content, LayerEffects effects) {
        if (content == null) {
            return null;
        }

        // Names are compared exactly through StringUtils.areEqual, and each name maps to one
        // class; "GrFl" yields a plain LayerEffect.
        if (StringUtils.areEqual(content.getKey().getName(), "patternFill")) {
            PatternOverlay res = new PatternOverlay(content);
            // The effect is built before the flag is set, so a constructor failure leaves the
            // container's enabled state unchanged.
            effects.setEnabled(true);
            // If isEnabled still reports false after setEnabled(true), the descriptor is rejected
            // before the effect is added to the list.
            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Pattern overlay resource has not valid fields");
            }

            // The effect is both stored in the container and returned, so the caller and the
            // container share the same object.
            effects.getResources().addItem(res);
            return res;
        } else if (StringUtils.areEqual(content.getKey().getName(), "IrSh")) {
            InnerShadowEffect res = new InnerShadowEffect(content);
            effects.setEnabled(true);
            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Inner shadow resource has invalid field(s)");
            }

            effects.getResources().addItem(res);
            return res;
        } else if (StringUtils.areEqual(content.getKey().getName(), "DrSh")) {
            DropShadowEffect res = new DropShadowEffect(content);
            effects.setEnabled(true);

            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Drop shadow resource has not valid fields");
            }

            effects.getResources().addItem(res);
            return res;
        } else if (StringUtils.areEqual(content.getKey().getName(), "SoFi")) {
            ColorOverlay res = new ColorOverlay(content);
            effects.setEnabled(true);

            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Solid Fill(Color Overlay) resource has not valid fields");
            }

            effects.getResources().addItem(res);
            return res;
        } else if (StringUtils.areEqual(content.getKey().getName(), "GrFl")) {
            LayerEffect res = new LayerEffect(content);
            effects.setEnabled(true);

            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Gradient Fill(Gradient Overlay) resource has not valid fields");
            }

            effects.getResources().addItem(res);
            return res;
        } else if (StringUtils.areEqual(content.getKey().getName(), "FrFX")) {
            StrokeEffect res = new StrokeEffect(content);
            effects.setEnabled(true);

            if (!effects.isEnabled()) {
                throw new InvalidDescriptorException("Stroke resource has not valid fields");
            }

            effects.getResources().addItem(res);
            return res;
        }

        // Unknown names fall through to null without throwing an exception.
        return null;
    }
}
