/*
 * Wraps one Matrix2 as a ValueSource, handing it back from getValue and reporting a fixed getCount
 * of 13.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;

@Attribute2
public final class TaggedValue13 extends ValueSource {
    private Matrix2 value;

    public TaggedValue13() {
        this.value = new Matrix2();
    }

    /**
     * Keeps the caller's matrix by reference, so later edits to it show through getValue; a null
     * argument is stored as is.
     */
    public TaggedValue13(Matrix2 value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int getCount() {
        return 13;
    }
}
