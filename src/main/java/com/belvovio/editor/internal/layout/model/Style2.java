/*
 * Groups a ReferenceItem brush and a ReferenceRecord pen into the style that a Frame points to.
 * Both references are null until set.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public final class Style2 extends Element2 {

    private ReferenceItem brush;

    private ReferenceRecord pen;

    public final ReferenceItem getBrush() {
        return this.brush;
    }

    public final void setPen(ReferenceRecord value) {
        this.pen = value;
    }

    public final void setBrush(ReferenceItem value) {
        this.brush = value;
    }

    public final ReferenceRecord getPen() {
        return this.pen;
    }
}
