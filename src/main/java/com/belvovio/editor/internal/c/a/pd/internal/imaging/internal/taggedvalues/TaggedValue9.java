/*
 * Holds its own RectangleF2 as a ValueSource and reports a fixed getCount of 9.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue9 extends ValueSource {
    private RectangleF2 value;

    public TaggedValue9() {
        this.value = new RectangleF2();
    }

    /**
     * Copies the argument into a freshly created rectangle with CloneTo rather than storing it; a
     * null argument throws NullPointerException.
     */
    public TaggedValue9(RectangleF2 value) {
        this.value = new RectangleF2();
        value.CloneTo(this.value);
    }

    @Override
    public Object getValue() {
        // Returns the internal rectangle itself, so a caller that modifies it changes this
        // object's state.
        return this.value;
    }

    @Override
    public int getCount() {
        return 9;
    }
}
