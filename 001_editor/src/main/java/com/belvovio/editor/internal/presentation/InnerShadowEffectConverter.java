/*
 * Static helpers that accept inner-shadow data for writing. The record-and-context variant has an
 * empty body. The two field variants return on null input and otherwise send one debug message
 * through the field's context logging.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class InnerShadowEffectConverter {

    static void writeInnerShadowWithContext(IInnerShadow innerShadow, PictureEffectRecord pictureEffectRecord,
                                            RenderingContext context) {
    }

    static void writeInnerShadow(IInnerShadow innerShadow, AuthorNameField field) {
        // A null shadow ends the call before field is used, so field may be null only in that
        // case.
        if (innerShadow == null) return;

        field.getContext()
                .getLogging()
                .getDebug().writeFormat("Serialization of the InnerShadow effect is not imlemented yet.", 3);
    }

    static void writeInnerShadowEffectiveData(IInnerShadowEffectiveData innerShadowEffectiveData,
                                              AuthorNameField field) {
        if (innerShadowEffectiveData == null) return;

        field.getContext()
                .getLogging()
                .getDebug().writeFormat("Serialization of the InnerShadow effect is not imlemented yet.", 3);
    }
}
