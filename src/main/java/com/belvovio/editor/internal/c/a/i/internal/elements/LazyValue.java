/*
 * Holds a value that the subclass's load method builds on the first getValue call, over a stream
 * segment given to the superclass. Later calls return the stored result without loading again.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class LazyValue<T> extends StreamSegment {
    private boolean isLoaded;
    private T value;

    protected LazyValue(Stream stream, long offset, long length) {
        super(stream, offset, length);
    }

    protected LazyValue(Stream stream, int length) {
        super(stream, length);
    }

    protected LazyValue() {
    }

    public final T getValue() {
        T val = this.value;
        // The flag, not a null check, marks a loaded value, so a null returned by load is cached
        // too.
        if (this.isLoaded)
            return val;

        val = this.load();
        this.isLoaded = true;
        this.value = val;
        return val;
    }

    protected abstract T load();

    public <T extends StreamSegment> T copyTo(T dest) {
        LazyValue ldest = (LazyValue) super.copyTo(dest);
        ldest.isLoaded = this.isLoaded;
        ldest.value = this.value;
        return (T) super.copyTo(dest);
    }
}
