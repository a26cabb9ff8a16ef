/*
 * Wraps one GraphicsPath3 as a ValueSource, returning it from getValue and reporting a fixed
 * getCount of 0; the field is final, so the path object never changes after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue0 extends ValueSource {
    private final GraphicsPath3 value;

    public TaggedValue0() {
        this.value = new GraphicsPath3();
    }

    /**
     * Keeps the caller's path by reference, so later edits to it show through getValue; a null
     * argument is stored and returned as is.
     */
    public TaggedValue0(GraphicsPath3 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
