/*
 * Container node with its own rectangular bound box. The getter and setter both clone, so neither
 * the caller's rectangle nor the returned one shares state with the stored box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class BoundedElement extends DocumentNode {
    private RectangleF2 boundBox = new RectangleF2();

    public BoundedElement() {
    }

    public final RectangleF2 getBoundBox() {
        return this.boundBox.Clone();
    }

    public final void setBoundBox(RectangleF2 value) {
        this.boundBox = value.Clone();
    }

    @Override
    public String toString() {
        return ObjectDescriber.describe(this);
    }
}
