/*
 * Container node for a path, holding its own bound box, which is copied on both get and set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class Path2 extends DocumentNode {
    private RectangleF2 boundBox = new RectangleF2();

    public Path2() {
    }

    public final RectangleF2 getBoundBox() {
        return this.boundBox.Clone();
    }

    public final void setBoundBox(RectangleF2 value) {
        this.boundBox = value.Clone();
    }
}
