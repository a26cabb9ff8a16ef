/*
 * Wraps one GraphicsPath3 as a ValueSource, handing it back from getValue and reporting a fixed
 * getCount of 6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue6 extends ValueSource {
    private GraphicsPath3 value;

    public TaggedValue6() {
        this.value = new GraphicsPath3();
    }

    /**
     * Keeps the given path by reference, so changes the caller makes show through getValue; null
     * is stored as is.
     */
    public TaggedValue6(GraphicsPath3 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 6;
    }
}
