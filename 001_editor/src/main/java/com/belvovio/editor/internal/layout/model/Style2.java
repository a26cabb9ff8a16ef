package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.i.internal.resample.Fill2;

/**
 * Brush and pen are independent and both null until set; setters store the references as given.
 */
public final class Style2 extends Element2 {

    private Fill2 brush;

    private ReferenceRecord pen;

    public final Fill2 getBrush() {
        return this.brush;
    }

    public final void setPen(ReferenceRecord value) {
        this.pen = value;
    }

    public final void setBrush(Fill2 value) {
        this.brush = value;
    }

    public final ReferenceRecord getPen() {
        return this.pen;
    }
}
