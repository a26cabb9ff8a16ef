package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

/** 
 Handles serialization of the FillOverlay effect, which is not supported yet.
 
*/
class FillOverlaySerializer {
    /** 
     Writes nothing for the FillOverlay effect.
     
     @param fillOverlay The fill overlay.
     @param owner the owner
     @param effects the effects
    */
    static void serializeNothing(IFillOverlay fillOverlay, PictureEffectRecord effects, ShapeComponentHolder owner) {
    }

    /** 
     Reports a warning that serialization of the FillOverlay effect is not implemented.
     
     @param fillOverlay The fill overlay.
     @param owner the owner
    */
    static void serializeFillOverlay(IFillOverlay fillOverlay, AnimatedShapeElement owner) {
        // A null overlay produces no warning.
        if (fillOverlay == null) {
            return;
        }

        // Nothing is written to the output; each non-null overlay raises its own warning.
        owner.getSerializationContext().getSaveOptions().getWarningHandler().warn(
                "Serialization of the FillOverlay effect is not imlemented yet.",
                3);
    }

    /** 
     Reports a warning that serialization of the FillOverlay effect is not implemented.
     
     @param effective The effective data of the fill overlay.
     @param target the target
    */
    static void serializeFillOverlay(IFillOverlayEffectiveData effective, AnimatedShapeElement target) {
        // Null effective data produces no warning, matching the overload above.
        if (effective == null) {
            return;
        }

        target.getSerializationContext().getSaveOptions().getWarningHandler().warn(
                "Serialization of the FillOverlay effect is not imlemented yet.",
                3);
    }
}
