/*
 * Wraps one GraphicsPath3 as a ValueSource, handing it back from getValue and reporting a fixed
 * getCount of 8.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue8 extends ValueSource {
    private GraphicsPath3 value;

    public TaggedValue8() {
        this.value = new GraphicsPath3();
    }

    /**
     * Shares the caller's path rather than copying it, so outside edits are visible here; a null
     * argument is stored unchanged.
     */
    public TaggedValue8(GraphicsPath3 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 8;
    }
}
