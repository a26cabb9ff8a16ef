package com.belvovio.editor.internal.c.a.i.internal.providers;

/**
 * Something that hands out one value of type T (a codec's chunk or workspace gives its byte
 * buffer). The value comes back as Object, as every implementer returns it.
 */
public interface ValueProvider<T> {
    Object getValue();
}
