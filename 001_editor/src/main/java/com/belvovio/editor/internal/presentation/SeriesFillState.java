/*
 * Adds a fill format and a visibility flag to ReferenceResolver. isVisible7 and setVisible8 read
 * and write the same visible7 field, with no other logic.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.RecolorInfo;

class SeriesFillState extends ReferenceResolver {
    private RecolorInfo fillFormat;
    private boolean visible7;

    public final RecolorInfo getFillFormat() {
        return fillFormat;
    }

    public final void setFillFormat(RecolorInfo value) {
        fillFormat = value;
    }

    public final boolean isVisible7() {
        return visible7;
    }

    public final void setVisible8(boolean value) {
        visible7 = value;
    }
}
