/*
 * Abstract brush that adds a shading matrix and an integer index, which starts at 0, to the kind
 * held by Brush2.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public abstract class StyledBrush extends Brush2 {

    private Matrix2 shading;
    private int index = 0;

    protected StyledBrush(int kind) {
        super(kind);
    }

    public final Matrix2 getShading() {
        // Creates a default Matrix2 on first read, so getShading never returns null, even after
        // setShading(null).
        if (shading == null) {
            shading = new Matrix2();
        }
        return shading;
    }

    public final void setShading(Matrix2 value) {
        shading = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
