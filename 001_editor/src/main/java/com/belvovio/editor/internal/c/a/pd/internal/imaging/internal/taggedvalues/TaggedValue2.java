/*
 * Wraps one Region2 as a ValueSource, handing it back from getValue and reporting a fixed getCount
 * of 2; unlike most siblings the class is not final.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public class TaggedValue2 extends ValueSource {
    private Region2 value;

    public TaggedValue2() {
        this.value = new Region2();
    }

    /**
     * Shares the caller's region instead of copying it, so outside changes show through getValue;
     * null is kept unchanged.
     */
    public TaggedValue2(Region2 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
