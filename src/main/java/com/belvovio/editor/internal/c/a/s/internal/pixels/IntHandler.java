/*
 * A ByteHandler that also accepts an int index through a setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

public interface IntHandler extends ByteHandler {
    void setIndex(int index);
}
