package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class GlowSerializer {

    // Glow serialization is not supported; only a warning is logged
    static void writeGlow(IGlow glow, AnimatedShapeElement context) {
        if (glow == null) {
            return;
        }

        // A null glow logs nothing. A non-null glow is not written at all; only this message at
        // level 3 is logged.
        context.getTextFrameHelper().getDiagnostics().getLogger().log("Serialization of the Glow effect is not imlemented yet.", 3);
    }

    // Glow effective data serialization is not supported; only a warning is logged
    static void writeGlowEffectiveData(IGlowEffectiveData glowEffectiveData, AnimatedShapeElement context) {
        if (glowEffectiveData == null) {
            return;
        }

        context.getTextFrameHelper().getDiagnostics().getLogger().log("Serialization of the Glow effect is not imlemented yet.", 3);
    }

    /**
     * Leaves rec unchanged for any input.
     */
    static void writeGlowDetails(IGlow glow, PictureEffectRecord rec, ShapeComponentHolder context) {
    }
}
