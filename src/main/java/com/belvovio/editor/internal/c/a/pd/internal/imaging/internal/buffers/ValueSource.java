/*
 * Abstract base whose subclasses supply an item count and a value object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class ValueSource {
    public abstract int getCount();

    public abstract Object getValue();
}
