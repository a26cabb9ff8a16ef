/*
 * Copies glow settings between an IGlow and a markup Glow in both directions: applyGlow pushes the
 * markup color and angle into the target, and applyGlowSupplier pulls the target's color and
 * radius into a supplied glow.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.NamedObject;

class GlowEffectUtils {
    public static void applyGlow(IGlow targetGlow, com.belvovio.editor.internal.markup.elements.Glow glow) {
        // A null glow leaves the target untouched; the target's radius is taken from the glow's
        // angle.
        if (glow == null) {
            return;
        }

        ColorTransforms.applyColor(targetGlow.getColor(), glow.getColor());

        targetGlow.setRadius(glow.getAngle());
    }

    public static void applyGlowSupplier(IGlow targetGlow, final NoArgDelegate<com.belvovio.editor.internal.markup.elements.Glow> glowSupplier) {
        if (targetGlow == null) {
            return;
        }

        // The supplier runs once, after the null check on the target, and must return a glow,
        // since its angle is set afterwards.
        final com.belvovio.editor.internal.markup.elements.Glow glow = glowSupplier.invoke();

        ColorTransforms.applyColor(targetGlow.getColor(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                // The id is built from the glow's identity hash, so each glow instance gets its
                // own color factory id.
                return System.identityHashCode(glow) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GlowEffectElementData.AddColor(System.String)";
            }

            @Override
            public NamedObject create(String name) {
                return glow.parseLong(name);
            }
        });

        glow.setAngle(targetGlow.getRadius());
    }
}
