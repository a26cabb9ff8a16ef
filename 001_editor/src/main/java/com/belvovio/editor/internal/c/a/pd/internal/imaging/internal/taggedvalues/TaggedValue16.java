/*
 * Wraps one Region2 as a ValueSource, handing it back from getValue and reporting a fixed getCount
 * of 16.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue16 extends ValueSource {
    private Region2 value;

    public TaggedValue16() {
        this.value = new Region2();
    }

    /**
     * Stores the caller's region itself, so it is shared with the caller rather than copied; a
     * null argument is stored as is.
     */
    public TaggedValue16(Region2 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 16;
    }
}
